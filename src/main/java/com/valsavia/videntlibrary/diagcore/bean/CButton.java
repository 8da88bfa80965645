/*
 * Describes one button: its label, whether it can be pressed, the int reported when it is chosen
 * and whether it is shown.
 */
package com.valsavia.videntlibrary.diagcore.bean;

public class CButton {
    public String name;
    public boolean enable;
    public int retValue;
    public boolean visible;

    /**
     * The three-argument form always makes a visible button.
     */
    public CButton(String name, boolean enable, int retValue)
    {
        this.name = name;
        this.enable = enable;
        this.retValue = retValue;
        this.visible = true;
    }

    public CButton(String name, boolean enable, int retValue, boolean visible)
    {
        this.name = name;
        this.enable = enable;
        this.retValue = retValue;
        this.visible = visible;
    }


    /**
     * Lists all four fields in one line.
     */
    public String toString() {
        return "CButton{"+
                "retValue=" + retValue + ", name='" + name + "', enable=" + enable + ", visible=" + visible + "}";
    }

}
