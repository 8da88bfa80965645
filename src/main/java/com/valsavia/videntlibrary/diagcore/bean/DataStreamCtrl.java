/*
 * Holds the content of a live data screen: a title, a type that is DS_STD or DS_VW, an auto-unit
 * flag, the button row and the DataStreamItem rows. initialize builds the default buttons in a
 * fixed order, and AddBtn appends further buttons after them. AddItem numbers each row by its
 * position in mList, which is the index DataStreamItem.equals uses.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class DataStreamCtrl {
    public List<CButton> mButtons;

    public List<DataStreamItem>  mList = new ArrayList<DataStreamItem>();

    public String mTitle;
    public int    mType; //DS_STD 或 DS_VW
    public boolean mEableAutoUnit = false;

    /**
     * Button return values; 0xff is 255, 0xfd is 253, 0xfc is 252 and 0xfe is 254, and the
     * previous, next and select buttons use 2000 to 2002.
     */
    public static final int UI_BUTTON_TO_TOP = 0xff;
    public static final int UI_BUTTON_RECORD = 0xfd;
    public static final int UI_BUTTON_REPLAY = 0xfc;
    public static final int UI_BUTTON_HELP = 0xfe;
    public final static int UI_BUTTON_PRE = 2000;
    public final static int UI_BUTTON_NEXT = 2001;
    public final static int UI_BUTTON_SELECT = 2002;

    public static final int DS_STD = 0;
    public static final int DS_VW  = 1;

    /**
     * Replaces mButtons on every call, so buttons added with AddBtn before it are lost. Escape,
     * help, to top and record are always added; previous and next are added only when type equals
     * DS_VW, and any other value behaves like DS_STD.
     */
    public void initialize(String title, int type, boolean enableAutoUnit) {
        mTitle = title;
        mType = type;
        mEableAutoUnit = enableAutoUnit;
        mButtons = new ArrayList<CButton>();
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, BaseCtrl.ESC_BUTTON_RET_VALUE));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_data_btn_help), true, UI_BUTTON_HELP));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_data_btn_top), true, UI_BUTTON_TO_TOP));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.record), true, UI_BUTTON_RECORD));

        if(mType == DS_VW) {
            mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_btn_pre), true, UI_BUTTON_PRE));
            mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_btn_next), true, UI_BUTTON_NEXT));
        }
    }

    public void AddItem(String name, String unit, String refrenceValuel, String value, boolean valueColor, boolean isHelpAble, String helpName) {
        if(mList == null)
            mList = new ArrayList<DataStreamItem>();
        // The index is mList.size() before the add, so rows get 0, 1, 2 in insertion order. If
        // mList is reassigned, numbering restarts at 0.
        DataStreamItem item = new DataStreamItem(mList.size(), name, unit, refrenceValuel, value, valueColor, isHelpAble,helpName);
        mList.add(item);
    }

    public void AddBtn(String name, int value, boolean enable, boolean isContent) {
        CButton item = new CButton(name, enable, value, isContent);
        if(mButtons == null) mButtons = new ArrayList<CButton>();
        mButtons.add(item);
    }

    public String getString() {
        return mTitle;
    }

    public int getType(){ return mType; }
    public boolean getEnableAutoUnit() { return mEableAutoUnit; }

    List<DataStreamItem> getItems()
    {
        return mList;
    }

    /**
     * When mList is null it returns an empty string rather than the title line.
     */
    @Override
    public String toString() {
        String tmp = mTitle + ":" + mType + ":" + mEableAutoUnit + "\n";
        if (mList == null) {
            return "";
        }
        tmp += "mList size:" + mList.size();

        return tmp;
    }
}
