/*
 * Holds a what/value int pair that the private initialize fills from type and val.
 */
package com.valsavia.videntlibrary.diagcore.bean;

public class ViewInitCtrl {
    public int what;
    public int value;

    public ViewInitCtrl(){

    }

    private void initialize(int type, int val){
        this.what = type;
        this.value = val;
    }
}
