package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The single-series sibling of MobileLineChartViewMergeNew: its first series, named. A new name
 * starts a new series, so a recycled row does not join two streams.
 */
public class MobileLineChartView extends MobileLineChartViewMergeNew {
    private String lineName;

    public MobileLineChartView(Context context) {
        super(context);
    }

    public MobileLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineName(String name) {
        if (lineName != null && !lineName.equals(name)) {
            clear();
        }
        lineName = name;
    }
}
