/*
 * Gson target for the login reply, mapping is_right, User_reName and User_Info onto its fields on
 * top of what ResultBase holds.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户登录操作对象
 */
public class ResultLogin extends ResultBase{

    /**
     * Keys absent from the reply leave the Java defaults: false here, null for userReName and 0
     * for userInfo.
     */
    @SerializedName("is_right")
    private boolean right;//是否正确

    @SerializedName("User_reName")
    private String userReName;

    @SerializedName("User_Info")
    private int userInfo;

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserReName() {
        return userReName;
    }

    public void setUserReName(String userReName) {
        this.userReName = userReName;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
