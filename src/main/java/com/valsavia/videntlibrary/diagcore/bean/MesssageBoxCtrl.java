/*
 * Describes a message box: title, content, a busy flag, a bit-mask type, a text alignment, a
 * percentage and the list of buttons to show. initialize stores these values, maps the alignment
 * code to an Android Gravity value, and fills mCustoms from the type bits using the parallel
 * static arrays, optionally relabelling OK and Cancel. With the DF_MB_FREE type no standard
 * buttons are made, and addCustomBtn instead appends buttons numbered from DF_ID_FREEBTN_0. The
 * focus index is stored on its own and is not checked against the button list.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import android.view.Gravity;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class MesssageBoxCtrl {
    public static final int DT_LEFT = 0;
    public static final int DT_CENTER = 1;
    public static final int DT_RIGHT = 2;

    public static final int DF_MB_NOBUTTON = 0x00;
    public static final int DF_MB_YES = 0x01;
    public static final int DF_MB_NO = 0x02;
    public static final int DF_MB_YESNO = 0x03;
    public static final int DF_MB_OK = 0x04;
    public static final int DF_MB_CANCEL = 0x08;
    public static final int DF_MB_OKCANCEL = 0x0C;
    public static final int DF_MB_START = 0x10;
    public static final int DF_MB_BACK = 0x20;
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
     * OK, Yes and Start share 5, and No, Back and Cancel share 7, so the returned value identifies
     * the key rather than the label.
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
    private String mContent;
    private int mType;
    private boolean mIsBusy;

    public static int[] mButtonTypes = {DF_MB_NO, DF_MB_YES, DF_MB_CANCEL, DF_MB_OK, DF_MB_START, DF_MB_BACK,};
    /**
     * Resolved once at class initialisation, so GlobalVer.getApp() must return the application
     * before this class is first used.
     */
    public static String[] mButtonNames = {GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_no), GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_yes), GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_cancel), GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok), GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_start), GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_back),};
    /**
     * Return values for free buttons, handed out in the order addCustomBtn is called.
     */
    public static int[] retValue = {DF_ID_FREEBTN_0, DF_ID_FREEBTN_1, DF_ID_FREEBTN_2, DF_ID_FREEBTN_3, DF_ID_FREEBTN_4, DF_ID_FREEBTN_5,};
    public static int[] mBttonValues = {DF_IDNO, DF_IDYES, DF_IDCANCEL, DF_IDOK, DF_IDSTART, DF_IDBACK,};

    private int mFormat;
    private int mPercen;
    /**
     * Created at construction, so getCustoms returns an empty list rather than null before
     * initialize runs.
     */
    private List<CButton> mCustoms = new ArrayList<CButton>();

    private int mCustomFocusIndex = 0;

    private void initialize(String szCaption, String szContent, boolean bBusy, int ntype, int format, int percen, String customOk, String customCancel) {
        // The list is not cleared, so calling initialize again appends a second set of buttons to
        // the first.
        if (mCustoms == null) {
            mCustoms = new ArrayList<CButton>();
        }

        mTitle = szCaption;
        mContent = szContent;
        mIsBusy = bBusy;
        mType = ntype;
        // Alignment codes 0, 1 and 2 map to LEFT, CENTER and RIGHT, and any other value falls back
        // to LEFT.
        switch (format) {
            case DT_LEFT:
                mFormat = Gravity.LEFT;
                break;
            case DT_CENTER:
                mFormat = Gravity.CENTER;
                break;
            case DT_RIGHT:
                mFormat = Gravity.RIGHT;
                break;
            default:
                mFormat = Gravity.LEFT;
                break;
        }
        mPercen = percen;

        // free-button and no-button types get no predefined buttons
        if (((mType & 0x70) == DF_MB_FREE) || (mType == DF_MB_NOBUTTON)) {


        } else {
            for (int i = 0; i < mButtonTypes.length; i++) {
                // For DF_MB_OKCANCEL (0x0C), the Cancel entry (0x08) matches and then the OK entry
                // (0x04), giving Cancel with value 7 followed by OK with value 5.
                if ((mButtonTypes[i] & mType) == mButtonTypes[i]) {

                    String name = mButtonNames[i];
                    // customOk is read only for the OK button and customCancel only for Cancel, so
                    // each must be non-null only when its button is present. An empty string keeps
                    // the default label.
                    if (((mButtonTypes[i]) & DF_MB_OK) == DF_MB_OK && !customOk.isEmpty()) {
                        name = customOk;
                    } else if (((mButtonTypes[i]) & DF_MB_CANCEL) == DF_MB_CANCEL && !customCancel.isEmpty()) {
                        name = customCancel;
                    }

                    CButton button = new CButton(name, true, mBttonValues[i]);
                    mCustoms.add(button);
                }
            }
        }

    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public int getButtonType() {
        return mType;
    }

    public int getFormat() {
        return mFormat;
    }

    public int getmPercen() {
        return mPercen;
    }

    public boolean isBusy() {
        return mIsBusy;
    }


    public void addCustomBtn(String text, boolean focus) {
        // Ignored unless all three 0x70 bits are set in the type. The button added at list
        // position n gets retValue[n], from 100 to 105, and from the seventh button onward the
        // value is 999.
        if (mCustoms != null && (mType & 0x70) == DF_MB_FREE) {
            int value = mCustoms.size() < retValue.length ? retValue[mCustoms.size()] : 999;
            mCustoms.add(new CButton(text, focus, value));
        }
    }

    public List<CButton> getCustoms() {
        return mCustoms;
    }

    public void setCustomFocusIndex(int mCustomFocusIndex) {
        this.mCustomFocusIndex = mCustomFocusIndex;
    }

    public int getCustomFocusIndex() {
        return mCustomFocusIndex;
    }

    @Override
    public String toString() {
        String customBtns = "customBtns:";
        if (mCustoms != null && mCustoms.size() > 0) {
            for (int i = 0; i < mCustoms.size(); i++) {
                customBtns += mCustoms.get(i).name + "\n";
            }
        }

        // The button names follow mPercen with no separator, and each name ends in a newline.
        return "title:" + getTitle() + "," + "content:" + getContent() + "," + "buttonType:" + getButtonType() + "," + "format:" + getFormat() + "," + "mPercen:" + getmPercen() + customBtns;
    }
}
