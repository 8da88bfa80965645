package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of backstages/WebServices.ashx to a software update, plain JSON: {"success":true}.
 */
public class ResultUpdateSoftware {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "ResultUpdateSoftware{success=" + success + '}';
    }
}
