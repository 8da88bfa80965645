/*
 * Holds the content of a battery screen that shows a flat row list and a list of titled row
 * groups. mList takes plain BatteryCtrl.BatteryItem rows through addItem. bList holds
 * BatteryListItem groups, and each group owns its own row list, filled by addBItem. initialize
 * records the title and isTemp and resets the buttons to just the escape button. Call it before
 * addBtn so the added buttons are kept.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class BatteryListCtrl {
        public List<BatteryCtrl.BatteryItem> mList = new ArrayList<BatteryCtrl.BatteryItem>();
        public List<BatteryListItem> bList = new ArrayList<BatteryListItem>();
        public List<CButton> mButtons; //按钮数组
        public String        mTitle;   //代表的标题,可以为null
        /**
         * Set only by initialize; nothing in this class reads it.
         */
        public boolean isTemp = false;


        public final static int UI_BUTTON_RECORD = 0xfd;
        public final  static int UI_BUTTON_PRE = 2000;
        public final  static int UI_BUTTON_NEXT = 2001;
        public final static int UI_BUTTON_SELECT = 2002;


        public void initialize(String title, boolean isTemp) {
            mTitle = title;
            this.isTemp = isTemp;
            mButtons = new ArrayList<CButton>();
            mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, BaseCtrl.ESC_BUTTON_RET_VALUE));
        }

        public void addItem(String name, String value, int isStatus) {
            if(mList == null)
                mList = new ArrayList<BatteryCtrl.BatteryItem>();
            BatteryCtrl.BatteryItem item = new BatteryCtrl.BatteryItem(name, value, isStatus);
            mList.add(item);
        }

        /**
         * Only builds and returns a row; nothing is added to mList or bList.
         */
        public BatteryCtrl.BatteryItem setSubItem(String name, String value, int isStatus) {
            BatteryCtrl.BatteryItem item = new BatteryCtrl.BatteryItem(name, value, isStatus);
            return item;
        }

        /**
         * The index selects a group. When bList.size() > index, the row is appended to that group
         * and title is ignored. Otherwise a new group is appended at the end, at position size()
         * and not at index; with 2 groups, index 5 creates group 2. A null name or value throws at
         * isEmpty.
         */
        public void addBItem(String title, int index, String name, String value, int isStatus) {
            if(bList == null)
                bList = new ArrayList<BatteryListItem>();

            boolean isNULL = false;
            // A row with both name and value empty is dropped. The new-group branch still runs, so
            // this call can create a titled group with no rows.
            if(name.isEmpty() && value.isEmpty()) isNULL = true;
            BatteryCtrl.BatteryItem item = new BatteryCtrl.BatteryItem(name, value, isStatus);
            if(bList.size() > index) {
                List<BatteryCtrl.BatteryItem> list = bList.get(index).mList;
                if(!isNULL) list.add(item);
                bList.get(index).mList = list;
            } else {
                List<BatteryCtrl.BatteryItem> list = new ArrayList<BatteryCtrl.BatteryItem>();
                BatteryListItem item1 = new BatteryListItem(title, list);
                if(!isNULL) list.add(item);

                bList.add(item1);
            }
        }

        /**
         * Appends after whatever initialize put there; the fourth argument is the CButton visible
         * flag.
         */
        public void addBtn(String name, int value, boolean enable, boolean isContent) {
            CButton item = new CButton(name, enable, value, isContent);
            if(mButtons == null) mButtons = new ArrayList<CButton>();
            mButtons.add(item);
        }

        public String getString() {
            return mTitle;
        }

        /**
         * Package-private accessors returning the live lists.
         */
        List<BatteryCtrl.BatteryItem> getItems() { return  mList; }

        List<BatteryListItem> getBItems() { return bList; }

    /**
     * The group's mList is the same list object that addBItem appends to, so getMList shows later
     * additions.
     */
    public static class BatteryListItem {
            public String name;
            public List<BatteryCtrl.BatteryItem> mList;

            public BatteryListItem(String name, List<BatteryCtrl.BatteryItem> mList) {
                this.name = name;
                this.mList = mList;
            }

            public List<BatteryCtrl.BatteryItem> getMList() {
                return mList;
            }
        }
}
