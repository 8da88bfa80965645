/*
 * Holds one row of live data: name, unit, reference value, current value, a value color flag,
 * whether help exists and its help name, and the row's position. getDisplay exposes the name for
 * list display, and the class is Serializable so rows can be written out.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.valsaviaInterface.ListDisplayInterface;

import java.io.Serializable;

public class DataStreamItem implements Serializable, ListDisplayInterface {
    @Override
    public String getDisplay() {
        return name;
    }

    public String name;
    public String unit;
    public String refrenceValuel;
    public String value;
    public boolean valueColor;
    public boolean isHelpAble;
    public int index;
    public String helpName;
    public DataStreamItem(int index, String name, String unit, String refrenceValuel, String value, boolean valueColor, boolean isHelpAble, String helpName)
    {
        this.name = name;
        this.unit = unit;
        this.refrenceValuel = refrenceValuel;
        this.value = value;
        this.valueColor = valueColor;
        this.isHelpAble = isHelpAble;
        this.index = index;
        this.helpName = helpName;

    }

    /**
     * Two rows are equal when they share both index and name, so row 3 matches only another row 3
     * with the same name; unit and value are ignored, and null gives false.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj == null)return false;
        DataStreamItem item = (DataStreamItem)obj;
        if(this.index == item.index && this.name.equals(item.name))
            return true;
        return false;
    }
}
