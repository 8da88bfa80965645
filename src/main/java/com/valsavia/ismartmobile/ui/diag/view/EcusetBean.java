package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;

import com.valsavia.ismartmobile.R;

/**
 * One system (or one bus) on the graphic DTC-scan page. status: -1 not reached, 0 being scanned,
 * 1 no DTC, 2 has DTC. scanPos is the system's index in the scan list.
 */
public class EcusetBean {
    public final int bus;
    public final String name;
    public final String id;
    public final String value;
    public final int status;
    public final int scanPos;

    public EcusetBean(int bus, String name, String id, String value, int status, int scanPos) {
        this.bus = bus;
        this.name = name;
        this.id = id;
        this.value = value;
        this.status = status;
        this.scanPos = scanPos;
    }

    /** The colour that shows a scan status in the graphic DTC-scan views. */
    static int statusColor(Context context, int status) {
        int res;
        switch (status) {
            case 0:
                res = R.color.color_btn_blue_bg;
                break;
            case 1:
                res = R.color.main_font_green;
                break;
            case 2:
                res = R.color.main_hint_red;
                break;
            default:
                res = R.color.main_font_gray;
        }
        return context.getResources().getColor(res);
    }
}
