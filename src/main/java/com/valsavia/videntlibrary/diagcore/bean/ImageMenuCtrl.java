/*
 * Collects image menu entries, each a path, name, text and button string, together with a title
 * and a list of buttons. initialize sets the title and replaces mButtons with a new list holding
 * only the escape button, so it must run before addBtn or the added buttons are lost. addItem and
 * addBtn append in call order.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class ImageMenuCtrl {
    public List<ImageMenuItem> mList = new ArrayList<>();

    public List<CButton> mButtons;

    public String mTitle = null;


    public static final int UI_BUTTON_PRE = 2000;
    public static final int UI_BUTTON_NEXT = 2001;
    public static final int UI_BUTTON_SELECT = 2002;

    public static final int UI_BUTTON_RECORD = 253;



    public static class ImageMenuItem {
        public String path;

        public String name;
        public String text;

        public String btn;

        public ImageMenuItem(String p, String n, String t, String b) {
            this.path = p;
            this.name = n;
            this.text = t;
            this.btn = b;
        }

    }

    public void initialize(String timeTitle) {
        this.mTitle = timeTitle;
        mButtons = new ArrayList<CButton>();
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, -1));
    }

    public void addItem(String path, String name, String text, String btn) {
        if (mList == null) {
            mList = new ArrayList<ImageMenuItem>();
        }
        ImageMenuItem item = new ImageMenuItem(path, name, text, btn);
        mList.add(item);
    }

    public void addBtn(String text, int id, boolean enable, boolean add) {
        // The CButton arguments come in the order text, enable, id, add, which differs from this
        // method's parameter order of text, id, enable, add.
        CButton button = new CButton(text, enable, id, add);
        if (mButtons == null) {
            mButtons = new ArrayList<CButton>();
        }
        mButtons.add(button);
    }

    public String getString() {
        return mTitle;
    }

    List<ImageMenuItem> getItems() {
        return mList;
    }
}
