/*
 * Holds -1, the return value of the escape button on each of these screen controls.
 */
package com.valsavia.videntlibrary.diagcore.bean;

public class BaseCtrl {
    public static final int ESC_BUTTON_RET_VALUE = -1;
}
