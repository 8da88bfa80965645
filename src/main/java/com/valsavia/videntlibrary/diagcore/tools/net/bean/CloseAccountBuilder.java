/*
 * Holds a login name and password and serializes them with Gson under the keys VidUserLoginName
 * and VidUserPassWods, the field names as written.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.Gson;

public class CloseAccountBuilder {

    private String VidUserLoginName;
    private String VidUserPassWods;

    public String getVidUserLoginName() {
        return VidUserLoginName;
    }

    public void setVidUserLoginName(String loginName) {
        this.VidUserLoginName = loginName;
    }

    public String getVidUserPassWods() {
        return VidUserPassWods;
    }

    public void setVidUserPassWods(String passWords) {
        this.VidUserPassWods = passWords;
    }

    /**
     * A null field is omitted from the JSON, since Gson skips nulls by default.
     */
    public String toJsonString(){
        return new Gson().toJson(this);
    }
}
