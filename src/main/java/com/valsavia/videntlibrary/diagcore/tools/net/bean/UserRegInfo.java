/*
 * A mutable bean of sign-up values that callers fill with the setters and then turn into a flat
 * JSON object with toJsonString.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.Gson;

/**
 * 用户注册数据
 */
public class UserRegInfo {

    /**
     * Gson uses these field names as the JSON keys, so renaming a field changes the request.
     */
    private String login_name;
    /**
     * Written into the JSON as it is held, like every other field.
     */
    private String pwd;
    private String email;
    private String first_name;
    private String last_name;
    private String address;
    private String city;
    private String state;
    private String country;
    /**
     * The JSON key is spelled telphone, as the field is, and getTelphone and setTelphone use the
     * same spelling.
     */
    private String telphone;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    /**
     * Builds a new default Gson on each call. A default Gson leaves out null fields, so any field
     * never set is missing from the JSON rather than sent as null.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
