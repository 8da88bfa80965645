/*
 * Request body for creating an order, turned into JSON by Gson with login_name, serial_id,
 * software and Renewals as keys.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.Gson;

/**
 * 官网-创建订单 请求序列化
 */
public class CreateOrderBuilder {

    private String login_name;
    private int serial_id;
    private String software;
    /**
     * Defaults to 0, so the Renewals key is present even when setRenewals is never called.
     */
    private int Renewals = 0;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public int getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(int serial_id) {
        this.serial_id = serial_id;
    }

    public String getSoftware() {
        return software;
    }

    public void setSoftware(String software) {
        this.software = software;
    }

    public int getRenewals() {
        return Renewals;
    }

    public void setRenewals(int renewals) {
        Renewals = renewals;
    }

    /**
     * Example: login_name "u", serial_id 7 and software unset give
     * {"login_name":"u","serial_id":7,"Renewals":0}.
     */
    public String toJsonString(){
        return new Gson().toJson(this);
    }
}
