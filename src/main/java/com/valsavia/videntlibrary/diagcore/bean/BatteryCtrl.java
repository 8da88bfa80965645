/*
 * Holds the content of a battery screen: a title, two free texts vContent and tContent, three
 * separate row lists and a button list. addItem, addBItem and addTItem each append a row to their
 * own list, recreating that list first if it has been set to null. The row lists exist from
 * construction, but mButtons stays null until initialize or addBtn runs. initialize replaces
 * mButtons with a new list holding only the escape button, so call it before addBtn or the added
 * buttons are lost.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class BatteryCtrl  {
        public List<BatteryItem> mList = new ArrayList<BatteryItem>();
        public List<BatteryItem> bList = new ArrayList<BatteryItem>();
        public List<BatteryItem> tList = new ArrayList<BatteryItem>();
        public List<CButton> mButtons; //按钮数组
        public String        mTitle;   //代表的标题,可以为null
        public String vContent;
        public String tContent;

        /**
         * 0xfd is 253; this value and 2000 to 2002 are the same as the record, previous, next and
         * select values in DataStreamCtrl.
         */
        public final static int UI_BUTTON_RECORD = 0xfd;
        public final  static int UI_BUTTON_PRE = 2000;
        public final  static int UI_BUTTON_NEXT = 2001;
        public final static int UI_BUTTON_SELECT = 2002;


        /**
         * Sets the title and both texts, then starts a fresh button list with the enabled escape
         * button at index 0.
         */
        public void initialize(String title, String v, String t) {
            mTitle = title;
            vContent = v;
            tContent = t;
            mButtons = new ArrayList<CButton>();
            mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, BaseCtrl.ESC_BUTTON_RET_VALUE));
        }

        public void addItem(String name, String value, int isStatus) {
            if(mList == null)
                mList = new ArrayList<BatteryItem>();
            BatteryItem item = new BatteryItem(name, value, isStatus);
            mList.add(item);
        }

        public void addBItem(String name, String value, int isStatus) {
            if(bList == null)
                bList = new ArrayList<BatteryItem>();
            BatteryItem item = new BatteryItem(name, value, isStatus);
            bList.add(item);
        }

        public void addTItem(String name, String value, int isStatus) {
            if(tList == null)
                tList = new ArrayList<BatteryItem>();
            BatteryItem item = new BatteryItem(name, value, isStatus);
            tList.add(item);
        }

        public void addBtn(String name, int value, boolean enable, boolean isContent) {
            CButton item = new CButton(name, enable, value, isContent);
            if(mButtons == null) mButtons = new ArrayList<CButton>();
            mButtons.add(item);
        }

        public String getString() {
            return mTitle;
        }

        /**
         * Package-private accessors that return the live lists, so changes made through them alter
         * this object.
         */
        List<BatteryItem> getItems() { return  mList; }

        List<BatteryItem> getBItems() { return bList; }

        List<BatteryItem> getTItems() { return tList; }

    /**
     * Each row keeps isStatus as the int it was given; no range is checked here.
     */
    public static class BatteryItem {
            public String name;
            public String value;
            public int isStatus;

            public BatteryItem(String name,String value, int isStatus) {
                this.name = name;
                this.value = value;
                this.isStatus = isStatus;
            }
        }
}
