/*
 * Request body for the order-lookup call, serialized by Gson with the field names as JSON keys.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.Gson;

/**
 * 官网获取订单请求序列化
 */
public class BackServertModel {

    private String login_name;
    private int serialid;
    private String software;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSoftware() {
        return software;
    }

    public void setSoftware(String software) {
        this.software = software;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    /**
     * Gson leaves out null fields by default, so an unset login_name or software is absent from
     * the output. serialid is always written, as 0 if unset.
     */
    public String toJsonString(){
        return new Gson().toJson(this);
    }
}
