/*
 * Gson fills it from the reply: MSG_CODE goes into msgCode, and the nested MSG_INFO object goes
 * into ProInfo. Unlike in ResultBase, MSG_INFO is read here as an object, not a string.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply naming the account a serial number is bound to:
 * {"MSG_CODE":1,"MSG_INFO":{"user_name":"..."}}.
 */
public class ResultProInfo {

    @SerializedName("MSG_CODE")
    private int msgCode;

    @SerializedName("MSG_INFO")
    private ProInfo msgInfo;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Null when the reply has no MSG_INFO object.
     */
    public ProInfo getMsgInfo() {
        return msgInfo;
    }

    public static class ProInfo {
        @SerializedName("user_name")
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
