/*
 * Holds a multi-select list: a title, a maximum selection count, an initial all-selected flag, and
 * items that each carry a name, an index and a selected state. initialize builds the fixed
 * four-button row. AddItem creates the item list on first use, so mItems stays null until an item
 * is added.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectCtrl {
    public boolean isZeroSelected;

    public String mTitle;
    public boolean mIsInitAllSelected;
    public int mMaxSelectCount;
    public List<CButton> mButtons = null;

    public List<MulItem> mItems = null;

    /**
     * Button return values. Escape uses -1, as the escape buttons in FreezeFrameCtrl and
     * ImageMenuCtrl do.
     */
    public static final int BTN_RET_ESC = -1;
    public static final int BTN_RET_SELECT_ALL = 2;
    public static final int BTN_RET_CLEAR_ALL = 3;
    public static final int BTN_RET_OK = 4;


    private void initialize(String nameString, int selectCount, boolean isSelected, boolean isLockLeastSelect) {
        mTitle = nameString;
        mMaxSelectCount = selectCount;
        mIsInitAllSelected = isSelected;
        isZeroSelected = isLockLeastSelect;
        mButtons = new ArrayList<CButton>();
        // Buttons are listed Esc, Clear all, Select all, OK, which is not the numeric order of
        // their values (-1, 3, 2, 4).
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, BTN_RET_ESC));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_clear_all), true, BTN_RET_CLEAR_ALL));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_select_all), true, BTN_RET_SELECT_ALL));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok), true, BTN_RET_OK));
    }


    private void AddItem(String name, int id, boolean isSelect) {
        if (mItems == null) {
            mItems = new ArrayList<MulItem>();
        }
        MulItem item = new MulItem(name, id, isSelect);
        mItems.add(item);
    }

    @Override
    public String toString() {
        // With no items, only the first line is returned, for example "T:5:true\n". Otherwise the
        // item count is appended with no trailing newline.
        String str = mTitle + ":" + mMaxSelectCount + ":" + mIsInitAllSelected + "\n";
        if (mItems != null) {
            str = str + "mItems size:" + mItems.size();
        }
        return str;
    }


    /**
     * A non-static inner class, so each MulItem is created through an enclosing MultiSelectCtrl
     * instance.
     */
    public class MulItem {
        public String name;
        public int idx;
        public boolean isSelected;

        public MulItem(String name, int idx, boolean selected) {
            this.name = name;
            this.idx = idx;
            this.isSelected = selected;
        }

        @Override
        public String toString() {
            return "MulItem{" +
                    "name='" + name + '\'' +
                    ", idx=" + idx +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
