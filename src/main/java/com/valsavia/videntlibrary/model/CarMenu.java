/*
 * Pairs a menu id with a mutable list of car groups that callers fill through getGroupList.
 */
package com.valsavia.videntlibrary.model;

import java.util.ArrayList;
import java.util.List;

public class CarMenu {
    private String menuId;
    private List<CarGroup> groupList = new ArrayList<>();

    public CarMenu() {
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuId() {
        return menuId;
    }

    public List<CarGroup> getGroupList() {
        return groupList;
    }
}
