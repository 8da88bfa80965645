/*
 * Holds a titled list of name, value and unit rows plus a single escape button, and renders them
 * as text. initialize sets the title, type and button list, and addItem creates the row list on
 * first use, so mItems stays null until a row is added, which toString tolerates.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class FreezeFrameCtrl {
    public  String mTitle;
    public  int mType;
    public List<FreezeItem> mItems = null;
    public List<CButton> mButtons = null;


    private void initialize(String szCaption, int nType) {
        mTitle = szCaption;
        mType = nType;
        mButtons = new ArrayList<CButton>();

       // The escape button returns -1, the same value ImageMenuCtrl and MultiSelectCtrl give their
       // escape buttons.
       mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, -1));



    }


    private void addItem(String name, String value, String unit) {
        FreezeItem item = new FreezeItem(name, value, unit);
        if (mItems == null) {
            mItems = new ArrayList<FreezeItem>();
        }
        mItems.add(item);
    }




    @Override
    public String toString() {
        // With title "A", type 1 and one row ("x", "3", "V") the result is "A:1\nx:3:V\n".
        String string = mTitle + ":" + mType + "\n";
        if (mItems != null) {
            for (int i = 0; i < mItems.size(); i++) {
                string = string + mItems.get(i).name + ":" + mItems.get(i).value + ":" + mItems.get(i).unit + "\n";
            }
        }
        return string;
    }



    /**
     * A non-static inner class, so each FreezeItem is created through an enclosing FreezeFrameCtrl
     * instance.
     */
    public class FreezeItem {
        public String name;
        public String value;
        public String unit;

        public FreezeItem(String n, String v, String u) {
            name = n;
            value = v;
            unit = u;
        }
    }

}
