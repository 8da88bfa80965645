/*
 * Holds a named group of car items with an id and icon, ordered by group id and passed between
 * Android components as a Parcelable. The parcel constructor reads name, id, icon and then the
 * typed item list in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.valsavia.videntlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CarGroup implements Comparable<CarGroup>, Parcelable {
    private String groupName;
    private String groupId;
    private String icon;
    /**
     * Starts empty; the parcel constructor and resetCarItemList replace the list reference rather
     * than add to it.
     */
    private List<CarItem> carItemList = new ArrayList<>();

    public CarGroup() {

    }

    protected CarGroup(Parcel in) {
        groupName = in.readString();
        groupId = in.readString();
        icon = in.readString();
        carItemList = in.createTypedArrayList(CarItem.CREATOR);
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public List<CarItem> getCarItemList() {
        return carItemList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getCarItemList.
     */
    public void resetCarItemList(List<CarItem> carItemList) {
        this.carItemList = carItemList;
    }

    @Override
    public int compareTo(CarGroup o) {
        // Plain string order on ids, so "10" sorts before "9"; a null id on either side throws.
        return this.getGroupId().compareTo(o.getGroupId());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeString(groupId);
        dest.writeString(icon);
        dest.writeTypedList(carItemList);
    }

    public static final Creator<CarGroup> CREATOR = new Creator<CarGroup>() {
        @Override
        public CarGroup createFromParcel(Parcel in) {
            return new CarGroup(in);
        }

        @Override
        public CarGroup[] newArray(int size) {
            return new CarGroup[size];
        }
    };
}
