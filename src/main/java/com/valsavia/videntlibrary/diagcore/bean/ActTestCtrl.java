/*
 * Holds the content of a table screen with name, value and unit rows under a title, plus a row of
 * buttons. It also keeps a layout mode, the selected button, three column widths and whether the
 * first row stays fixed. Rows go into mItems through addItem and buttons into mBtns through
 * addBtn, and both lists are created on first use when still null. initialize sets the scalar
 * fields and, only while mBtns is null, puts the escape button first, ahead of any button added
 * later.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class ActTestCtrl {
        public List<ActItem> mItems = null;
        public String  mTitle;         //标题
        public int     mType;          //0.标准车型 1大众车辆
        public int     mCurSelectItem; //当前选择的按钮
        public int     mNameWid;       //第一列宽度
        public int     mValueWid;      //第二列宽度
        public int     mUnitWid;       //第三列宽度
        public List<CButton> mBtns = null;
        public boolean mIsFirstRowFix; //当前第一行是否固定

        /**
         * The button list is built only while it is null, so a second call keeps the existing
         * buttons and adds no second escape button; isEscEnable only matters on that first build,
         * while the scalar fields are overwritten on every call.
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
            }
            if (mItems == null) {
                mItems = new ArrayList<ActItem>();
            }
        }

        /**
         * The IsSelected argument is stored as the row's isUpdated flag.
         */
        public void addItem(String name, String value, String unit, boolean IsSelected) {
            ActItem item = new ActItem(name, value, unit, IsSelected);
            if (mItems == null)
                mItems = new ArrayList<ActItem>();
            mItems.add(item);
        }

        /**
         * The fourth argument goes to the CButton visible parameter, so false adds a hidden
         * button.
         */
        public void addBtn(String name, int retValue, boolean enable, boolean isConStr) {
            CButton item = new CButton(name, enable, retValue, isConStr);
            if (mBtns == null)
                mBtns = new ArrayList<CButton>();
            mBtns.add(item);
        }

        /**
         * Joins the scalar fields with colons, then adds the row count on a second line only when
         * mItems exists; buttons are not included.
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
         * Non-static inner class, so each row holds a reference to its ActTestCtrl and can only be
         * created through an instance of it.
         */
        public class ActItem {
            public String name;
            public String value;
            public String unit;
            public boolean isUpdated;

            public ActItem(String name,String value, String unit, boolean isUpdated) {
                this.name = name;
                this.value = value;
                this.unit = unit;
                this.isUpdated = isUpdated;
            }
        }
    }
