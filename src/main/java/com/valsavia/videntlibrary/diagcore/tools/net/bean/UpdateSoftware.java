/*
 * Software-update request body: user and serial credentials, a Renewals count and a verify digest
 * computed from them, serialized by Gson under the field names.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.Gson;
import com.valsavia.videntlibrary.utils.SecretUtil;

/**
 * 软件更新请求序列化
 */
public class UpdateSoftware {
    private String user; //用户名
    private String user_verify;//User verify
    private String serial;
    private String serial_verify;
    private String verify; // MD5验证码
    private int Renewals = 0;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser_verify() {
        return user_verify;
    }

    public void setUser_verify(String user_verify) {
        this.user_verify = user_verify;
    }

    public int getRenewals() {
        return Renewals;
    }

    public void setRenewals(int renewals) {
        Renewals = renewals;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial_verify() {
        return serial_verify;
    }

    public void setSerial_verify(String serial_verify) {
        this.serial_verify = serial_verify;
    }

    public String getVerify() {
        return verify;
    }

    /**
     * The argument is a software name, not the digest. The digest covers the values held at this
     * call, so set the other fields first; later setters leave verify stale. Example: user a,
     * user_verify b, serial c, serial_verify d, software e and Renewals 0 hash
     * "user=a&user_verify=b&serial=c&serial_verify=d&software=e&Renewals=0". Unset fields appear
     * as "null".
     */
    public void setVerify(String software) {
        String md5levl = "user="+getUser()+"&"+
                "user_verify="+getUser_verify()+"&"+
                "serial="+getSerial()+"&"+
                "serial_verify="+getSerial_verify()+"&"+
                "software="+software+"&"+
                "Renewals="+getRenewals();
        this.verify = SecretUtil.getMd5ForString(md5levl);
    }

    public String toJsonString(){
        return new Gson().toJson(this);
    }
}
