/*
 * Tracks a fault code scan screen: the title, the selected button, the current scan position
 * against the total count, a show-all-codes flag, the result rows, a list of system numbers and
 * the buttons. addButton turns a few fixed keys into localized labels and stores the enable state
 * of the pause and continue buttons in isContinue and isPause. isScaning decides from the last
 * result row only. DtcScanSYSItem is a separate per-system record with a status code and a
 * position.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class DtcScanCtrl{

    public String  mTitle;         //标题
    public int     mCurrentSelectItem; //当前选择的按钮
    public int     mCurrentScanIndex;  //当前扫描
    public int     mTotalScanCount;    //总共要扫描的数目
    public boolean mIsShowAllDtc;                //是否显示所有DTC
    public List<DtcScanItem>     mItems = new ArrayList<DtcScanItem>();
    public List<String>  sysNos = new ArrayList<String>();
    public List<CButton> mButtons;
    public boolean isContinue=false;
    public boolean isPause = false;
    /**
     * Set only by initialize from its isShow argument.
     */
    public boolean isShowMsgBox = false;

    // 扫描码按钮值
    public final static byte SCAN_BTN_ESC      = 0;
    public final static byte SCAN_BTN_OK       = 1;
    public final static byte SCAN_BTN_PAUSE    = 2;
    public final static byte SCAN_BTN_ERASE    = 3;
    public final static byte SCAN_BTN_DIS_DTC  = 4;
    public final static byte SCAN_BTN_SAVE     = 5;

    /**
     * Sets the scalar fields only, so rows, system numbers and buttons from earlier calls stay in
     * place.
     */
    private void initialize(String title, int cur_select, int cur_scan, int total_scan_count, boolean IsShowAllDtc, boolean isShow) {
        mTitle = title;
        mCurrentSelectItem = cur_select;
        mCurrentScanIndex = cur_scan;
        mTotalScanCount = total_scan_count;
        mIsShowAllDtc = IsShowAllDtc;
        this.isShowMsgBox = isShow;
    }

    /**
     * Result rows are kept in insertion order; isScaning looks at the last one.
     */
    private void addItem(String name, String value, boolean hasDtc) {
        DtcScanItem item = new DtcScanItem(name, value, hasDtc);
        if (mItems == null)
            mItems = new ArrayList<DtcScanItem>();
        mItems.add(item);
    }

    private void addButton(String name, int retValue, boolean enable, boolean visible) {
        if(mButtons == null) mButtons = new ArrayList<CButton>();
        // Keys match exactly and case-sensitively: ESC, OK, pause, continue, erase and displayDtc
        // get a localized label, and any other name is used as given. A null name throws at
        // equals.
        if(name.equals("ESC")) name = GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc);
        else if(name.equals("OK")) name = GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok);
        else if(name.equals("pause")) {
            name = GlobalVer.getApp().getString(R.string.diagnosis_btn_pause);
            // The pause button's enable flag is stored in isContinue, and the continue button's
            // flag in isPause.
            this.isContinue = enable;
        }
        else if(name.equals("continue")) {
            name = GlobalVer.getApp().getString(R.string.diagnosis_btn_continue);
            this.isPause = enable;
        }
        else if(name.equals("erase")) name = GlobalVer.getApp().getString(R.string.diagnosis_btn_eraser);
        else if(name.equals("displayDtc")) name = GlobalVer.getApp().getString(R.string.diagnosis_btn_dtc);
        // The fourth argument is the CButton visible flag.
        mButtons.add(new CButton(name, enable, retValue, visible));
    }

    private void addSysNoItem(String name) {
        if (sysNos == null) {
            sysNos = new ArrayList<String>();
        }
        sysNos.add(name);
    }

    /**
     * Writes the scalar fields, then each row as name:value:hasDTC and each system number, one per
     * line; buttons are not included.
     */
    @Override
    public String toString() {
        String tmp = mTitle + ":" + mCurrentSelectItem + ":" + mCurrentScanIndex + ":" + mTotalScanCount + ":" + mIsShowAllDtc + "\n";
        if (mItems != null) {
            for (int i = 0; i < mItems.size(); ++i) {
                tmp += mItems.get(i).name + ":" + mItems.get(i).value + ":" + mItems.get(i).hasDTC + "\n";
            }
        }

        if (sysNos != null) {
            for (int i = 0; i < sysNos.size(); ++i) {
                tmp += sysNos.get(i) + "\n";
            }
        }

        return tmp;
    }

    public List<DtcScanItem> getItems()
    {
        return mItems;
    }

    /**
     * Returns hasDTC of the last row, so rows false then true give true and rows true then false
     * give false. With no rows or a null list it returns true.
     */
    public boolean isScaning() {
        if(mItems!=null && !mItems.isEmpty())
        return mItems.get(mItems.size()-1).hasDTC;
        return true;
    }

    public int getmCurrentSelectItem() {
        return mCurrentSelectItem;
    }

    public void setmCurrentSelectItem(int mCurrentSelectItem) {
        this.mCurrentSelectItem = mCurrentSelectItem;
    }

    public int getmCurrentScanIndex() {
        return mCurrentScanIndex;
    }

    public void setmCurrentScanIndex(int mCurrentScanIndex) {
        this.mCurrentScanIndex = mCurrentScanIndex;
    }

    public int getmTotalScanCount() {
        return mTotalScanCount;
    }

    public void setmTotalScanCount(int mTotalScanCount) {
        this.mTotalScanCount = mTotalScanCount;
    }

    /**
     * pIndex is private, defaults to 0 and is reached only through setpIndex and getpIndex.
     */
    public static class DtcScanItem {
        public String name;
        public String value;
        public boolean hasDTC;

        private int pIndex;

        public DtcScanItem(String name, String value, boolean hasDTC)
        {
            this.name = name;
            this.value = value;
            this.hasDTC = hasDTC;
        }

        public void setpIndex(int pIndex) {
            this.pIndex = pIndex;
        }

        public int getpIndex() {
            return this.pIndex;
        }
    }

    /**
     * status holds HASCODE (2), NOTCODE (1) or NOSCAN (-1), but the constructor stores any int
     * unchecked.
     */
    public static class DtcScanSYSItem {
        public String name;
        public String value;
        public int    status;
        public int      mPos;

        public static final int HASCODE = 0x02;
        public static final int NOTCODE = 0x01;
        public static final int NOSCAN  = -1;

        public DtcScanSYSItem(String name,String value,int status, int pos)
        {
            this.name = name;
            this.value = value;
            this.status = status;
            this.mPos = pos;
        }
    }
}
