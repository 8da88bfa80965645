/*
 * Describes a page found by a path, with a title and a bit-mask type that decides which standard
 * buttons it shows. initialize stores the three values and turns the type into a fresh list of
 * CButton entries by testing each bit in mButtonTypes. The parallel static arrays supply each
 * button's label and return value by the same index. The setters only change the stored fields, so
 * changing the type after initialize leaves the button list as it was.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class HtmlCtrl {
    public static final int DF_MB_NOBUTTON = 0x00;
    public static final int DF_MB_YES = 0x01;
    public static final int DF_MB_NO = 0x02;
    public static final int DF_MB_YESNO = 0x03;
    public static final int DF_MB_OK = 0x04;
    public static final int DF_MB_CANCEL = 0x08;
    public static final int DF_MB_OKCANCEL = 0x0C;
    public static final int DF_MB_START = 0x10;
    public static final int DF_MB_BACK = 0x20;
    /**
     * Button bits combine with |. START_BACK is 0x30, which differs from DF_MB_FREE (0x70) only by
     * the 0x40 bit.
     */
    public static final int DF_MB_START_BACK = DF_MB_START | DF_MB_BACK;

    public static final int DF_MB_FREE = 0x70;
    public static final int DF_MB_ANYKEYRETURN = 0x40;
    public static final int DF_MB_HAVEBUTTON_DRAW_THEN_RETURN = 0x80;
    public static final int DF_MB_BACKHELP = 0x100;

    public static final int DF_MB_ICON_WARNING = (0x00010000);
    public static final int DF_MB_ICON_INFO = (0x00020000);
    public static final int DF_MB_ICON_ERROR = (0x00040000);
    public static final int DF_MB_ICON_QUESTION = (0x00030000);

    public static final int DF_IDUP = 1;
    public static final int DF_IDDOWN = 2;
    public static final int DF_IDLEFT = 3;
    public static final int DF_IDRIGHT = 4;

    public static final int DF_TIMER = 100;

    public static final int DF_ID_FREEBTN_0 = (DF_TIMER + 0);
    public static final int DF_ID_FREEBTN_1 = (DF_TIMER + 1);
    public static final int DF_ID_FREEBTN_2 = (DF_TIMER + 2);
    public static final int DF_ID_FREEBTN_3 = (DF_TIMER + 3);
    public static final int DF_ID_FREEBTN_4 = (DF_TIMER + 4);
    public static final int DF_ID_FREEBTN_5 = (DF_TIMER + 5);


    public static final int KEY_PRESS_UP = DF_IDUP;
    public static final int KEY_PRESS_DOWN = DF_IDDOWN;
    public static final int KEY_PRESS_LEFT = DF_IDLEFT;
    public static final int KEY_PRESS_RIGHT = DF_IDRIGHT;
    public static final int KEY_PRESS_F1 = 5;
    public static final int KEY_PRESS_F2 = 6;
    public static final int KEY_PRESS_F3 = 7;
    public static final int KEY_PRESS_HELP = 8;

    /**
     * Several result values coincide: OK, Yes and Start all report 5 (F1), and No, Back and Cancel
     * all report 7 (F3). A returned value therefore tells the key position, not which label was
     * shown.
     */
    public static final int DF_IDOK = KEY_PRESS_F1;
    public static final int DF_IDYES = KEY_PRESS_F1;
    public static final int DF_IDNO = KEY_PRESS_F3;
    public static final int DF_IDBACK = KEY_PRESS_F3;
    public static final int DF_IDCANCEL = KEY_PRESS_F3;
    public static final int DF_IDSTART = KEY_PRESS_F1;
    public static final int DF_IDHELP = KEY_PRESS_HELP;

    public static final int MAX_NUM_BTN_SHOW = 6;

    private String mTitle;
    private String mPath;
    private int mType;

    /**
     * mButtonTypes, mButtonNames and mBttonValues are parallel by index and must keep the same
     * length and order. Buttons are added in this order.
     */
    public static int[] mButtonTypes = {DF_MB_NO, DF_MB_YES, DF_MB_CANCEL, DF_MB_OK, DF_MB_START, DF_MB_BACK,};

    /**
     * These labels are looked up once, when the class is initialised. The application returned by
     * GlobalVer.getApp() must already exist then, and the strings are not looked up again.
     */
    public static String[] mButtonNames = {
            GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_no),
            GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_yes),
            GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_cancel),
            GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok),
            GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_start),
            GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_back),};

    public static int[] retValue = {DF_ID_FREEBTN_0, DF_ID_FREEBTN_1, DF_ID_FREEBTN_2, DF_ID_FREEBTN_3, DF_ID_FREEBTN_4, DF_ID_FREEBTN_5,};

    public static int[] mBttonValues = {DF_IDNO, DF_IDYES, DF_IDCANCEL, DF_IDOK, DF_IDSTART, DF_IDBACK,};


    private List<CButton> mCustoms;

    private void initialize(String szCaption, String szID, int nType) {
        mTitle = szCaption;
        mPath = szID;
        mType = nType;

        mCustoms = new ArrayList<CButton>();
        // free-button and no-button types get no predefined buttons
        if (((mType & 0x70) == DF_MB_FREE) || (mType == DF_MB_NOBUTTON)) {


        } else {
            for (int i = 0; i < mButtonTypes.length; i++) {
                // A button is added only when all of its bits are present. For DF_MB_YESNO (0x03),
                // No (0x02) and Yes (0x01) both match, giving No then Yes with values 7 and 5.
                if ((mButtonTypes[i] & mType) == mButtonTypes[i]) {

                    String name = mButtonNames[i];

                    CButton button = new CButton(name, true, mBttonValues[i]);
                    mCustoms.add(button);
                }
            }
        }

    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public List<CButton> getCustoms() {
        return mCustoms;
    }


}
