/*
 * Outer envelope of a server reply: an integer MSG_CODE plus a MSG_INFO payload whose shape
 * varies.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

public class ResultMsgBase {

    @SerializedName("MSG_CODE")
    private int msgCode;
    /**
     * 1. 服务器返回 MSG_INFO 数据类型为 JSON 数组时，查看 ResultRemoteVersion使用。
     * 2. 服务器返回 MSG_INFO 数据类型为 JSON 对象时，查看 ResultBase使用。
     */
    @SerializedName("MSG_INFO")
    private Object msgInfo;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Typed as Object, so Gson fills it with its generic form: a String for text, a List for an
     * array, a Map for an object, a Double for a number.
     */
    public Object getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(Object msgInfo) {
        this.msgInfo = msgInfo;
    }
}
