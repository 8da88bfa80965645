/*
 * Holds a three-column action table screen: a title, a layout mode, the selected button, the
 * widths of the name, value and unit columns and whether the first row stays fixed. addItem
 * appends rows to mItems and addBtn appends buttons to mBtns, creating either list if it is null.
 * While mBtns is still null, initialize fills it with four default buttons in a fixed order:
 * escape, save, email and upload PDF. Buttons added before that call leave mBtns non-null, so the
 * defaults are then skipped.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class ActTestObfCtrl {
        public List<ActObfItem > mItems = null;
        public String  mTitle;         //标题
        public int     mType;          //0.标准车型 1大众车辆
        public int     mCurSelectItem; //当前选择的按钮
        public int     mNameWid;       //第一列宽度
        public int     mValueWid;      //第二列宽度
        public int     mUnitWid;       //第三列宽度
        public List<CButton> mBtns = null;
        public boolean mIsFirstRowFix; //当前第一行是否固定

        /**
         * Overwrites the scalar fields on every call, but the default buttons are added only when
         * mBtns is null. isEscEnable only sets the escape button; the other three defaults are
         * always enabled.
         */
        private void initialize(String title, int type, int cur_select, int name_wid, int value_wid,
                                int unit_wid, boolean IsFirstRowFix, boolean isEscEnable)
        {
            mTitle = title;
            mType = type;
            mCurSelectItem = cur_select;
            mNameWid = name_wid;
            mValueWid = value_wid;
            mUnitWid = unit_wid;
            mIsFirstRowFix = IsFirstRowFix;
            if (mBtns == null) {
                mBtns = new ArrayList<CButton>();
                mBtns.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), isEscEnable, BaseCtrl.ESC_BUTTON_RET_VALUE));
                // Save, email and upload PDF report 3, 4 and 5, and escape reports
                // BaseCtrl.ESC_BUTTON_RET_VALUE. A button added later with one of these values
                // cannot be told apart from the default by its return value.
                mBtns.add(new CButton(GlobalVer.getApp().getString(R.string.save), true, 3));
                mBtns.add(new CButton(GlobalVer.getApp().getString(R.string.email), true, 4));
                mBtns.add(new CButton(GlobalVer.getApp().getString(R.string.upload_pdf), true, 5));
            }
            if (mItems == null) {
                mItems = new ArrayList<ActObfItem >();
            }
        }

        public void addItem(String name, String value, String unit, boolean IsSelected) {
            ActObfItem item = new ActObfItem(name, value, unit, IsSelected);
            if (mItems == null)
                mItems = new ArrayList<ActObfItem >();
            mItems.add(item);
        }

        /**
         * The fourth argument is the CButton visible flag.
         */
        public void addBtn(String name, int retValue, boolean enable, boolean isConStr) {
            CButton item = new CButton(name, enable, retValue, isConStr);
            if (mBtns == null)
                mBtns = new ArrayList<CButton>();
            mBtns.add(item);
        }

        /**
         * Reports the scalar fields joined by colons and, when mItems exists, the row count on a
         * second line.
         */
        @Override
        public String toString() {
            String tmp = mTitle + ":" + mType + ":" + mCurSelectItem + ":" + mNameWid + ":"
                    + mValueWid + ":" + mUnitWid + ":" + mIsFirstRowFix + "\n";
            if (mItems == null) {
                return tmp;
            }
            tmp += "mItems size:" + mItems.size();

            return tmp;
        }

       /**
        * Static nested class, unlike ActTestCtrl.ActItem, so rows can be built without an outer
        * instance.
        */
       public static class ActObfItem  {
            public String name;
            public String value;
            public String unit;
            public boolean isUpdated;

            public ActObfItem(String name,String value, String unit, boolean isUpdated) {
                this.name = name;
                this.value = value;
                this.unit = unit;
                this.isUpdated = isUpdated;
            }
        }
    }
