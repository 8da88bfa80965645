package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The base of the server's replies: {"MSG_CODE":1,"MSG_INFO":"..."}. The client sets MSG_CODE
 * -999 itself when the request gets no response.
 */
public class ResultBase {

    @SerializedName("MSG_CODE")
    private int msgCode;

    @SerializedName("MSG_INFO")
    private String msgInfo;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
