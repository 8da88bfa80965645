/*
 * Holds the content of an ECU information table: a title, flags for the menu, OK and clear
 * actions, EcuItem rows with a name and an array of column values, buttons, and column widths as
 * percentages. initialize must run before AddButton, because mButtons starts null and AddButton
 * does not create it. Unlike the other screen controls, initialize adds no escape button; buttons
 * come only from AddButton, which turns the ESC, ClearAll and OK keys into localized labels.
 * setColWid writes one width at a time into a fixed 20-slot array and moves mColCount.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EcuInfoCtrl {

        public String mTitle = null;           // title
        public boolean isMenuEnable = false;      // menu enable
        public boolean isOkEnable = false;
        public boolean isClaerEnable = false;
        public List<EcuItem> mList = new ArrayList<EcuItem>();
        public List<CButton> mButtons = null;
        public int     mColCount = 0;         // Col count
        /**
         * Room for 20 columns; setColWid ignores any index of 20 or more.
         */
        public int [] mColPercen = new int[20];    // Col percent
        public int type;

        /**
         * Resets mButtons to an empty list on every call; mList and mColPercen keep their
         * contents, and the array is recreated only if it is null.
         */
        public void initialize(String title, int type, boolean isMenuEnable, boolean isOkEnable, boolean isClaerEnable) {
            this.isMenuEnable = isMenuEnable;
            this.isOkEnable = isOkEnable;
            this.isClaerEnable = isClaerEnable;
            mTitle = title;
            this.type = type;
            mButtons = new ArrayList<CButton>();
            if(mColPercen == null) mColPercen = new int[20];
        }

        /**
         * The row's type argument is stored on the row and is separate from this object's type
         * field.
         */
        public void addItem(String name, String[] value, int type, int index) {
            if(mList == null)
                mList = new ArrayList<EcuItem>();
            EcuItem item = new EcuItem(name, value, type, index);
            mList.add(item);
        }

        /**
         * Throws NullPointerException if initialize has not run yet, and also on a null name.
         * Names other than the three keys are used as given.
         */
        private void AddButton(String name, int retValue, boolean enable, boolean isContent) {
            if(name.equals("ESC")) name = GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc);
            else if(name.equals("ClearAll")) name = GlobalVer.getApp().getString(R.string.diagnosis_clear_all);
            else if(name.equals("OK")) name = GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok);
            CButton item = new CButton(name, enable, retValue, isContent);
            mButtons.add(item);
        }

        /**
         * mColCount becomes col + 1 of the latest call, not the highest column set: setColWid(3,
         * 25) then setColWid(1, 40) leaves mColCount at 2. A negative col passes the length check
         * and throws ArrayIndexOutOfBoundsException.
         */
        private void setColWid(int col, int per) {
            if(mColPercen.length > col) {
                mColPercen[col] = per;
                mColCount = col + 1;
            }
        }

        public String getTitle() {
            return mTitle;
        }

        List<EcuItem> getList() {
            return mList;
        }

        /**
         * Non-static inner class, so rows need an EcuInfoCtrl instance to be created; value holds
         * the cells of the row.
         */
        public class EcuItem {
           public String name;
           public String[] value;
           public int type;
           public int index = 0;

            public EcuItem(String name, String[] value, int type, int index) {
                this.name = name;
                this.value = value;
                this.type = type;
                this.index = index;
            }

            @Override
            public String toString() {
                return "EcuItem{" +
                        "name='" + name + '\'' +
                        ", value=" + Arrays.toString(value) +
                        ", type=" + type +
                        ", index=" + index +
                        '}';
            }
        }

        /**
         * Includes rows and buttons through their own toString, plus all 20 width slots, with
         * unset slots shown as 0.
         */
        @Override
        public String toString() {
            return "EcuInfoCtrl{" +
                    "mTitle='" + mTitle + '\'' +
                    ", isMenuEnable=" + isMenuEnable +
                    ", isOkEnable=" + isOkEnable +
                    ", isClaerEnable=" + isClaerEnable +
                    ", mList=" + mList +
                    ", mButtons=" + mButtons +
                    ", mColCount=" + mColCount +
                    ", mColPercen=" + Arrays.toString(mColPercen) +
                    ", type=" + type +
                    '}';
        }
    }
