/*
 * Holds a titled list of menu item strings, the starting selection and an optional custom button
 * label. initialize must be called before addOneItem, because it creates the item list. getList
 * then returns either the items in insertion order or a sorted copy, depending on the order flag.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuCtrl {


    private boolean mIsShowByOrder;
    private boolean mIsShowCustomBtn;

    private List<String> mItems;

    private String mTitle;
    private int mCurPos;
    private String mCustomBtnTxt;


    public void initialize(String caption, int pos, boolean isShow, boolean isShowCustomBtn, String customBtnTxt) {
        mTitle = caption;
        mCurPos = pos;
        mIsShowByOrder = isShow;
        mItems = new ArrayList<String>();
        mIsShowCustomBtn = isShowCustomBtn;
        mCustomBtnTxt = customBtnTxt;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getSelectItem() {
        return mCurPos;
    }

    public void addOneItem(String str) {
        mItems.add(str);
    }

    public void setCustemBtn(String str) {
        mIsShowCustomBtn = true;
        mCustomBtnTxt = str;

    }

    public boolean isShowByOrder() {
        return mIsShowByOrder;
    }

    public boolean isShowCustomBtn() {
        return mIsShowCustomBtn;
    }

    public String getCustomBtnTxt() {
        return mCustomBtnTxt;
    }

    public List<String> getList() {
        if (isShowByOrder())
            return getOrderList();
        else
            return getUnOrderList();
    }


    public List<String> getUnOrderList() {
        // Returns the live list, so changes made by the caller alter the menu's items.
        return mItems;
    }


    public List<String> getOrderList() {
        // Sorts a copy in natural String order, which is case-sensitive: ["b", "a", "B"] becomes
        // ["B", "a", "b"], while mItems keeps its insertion order.
        List<String> items = new ArrayList<String>();
        items.addAll(mItems);
        Collections.sort(items);
        return items;
    }

    @Override
    public String toString() {
        String string = mTitle + "\n";
        if (mItems != null) {
            for (int i = 0; i < mItems.size(); i++) {
                string = string + mItems.get(i) + "\n";
            }
        }
        return string;
    }
}
