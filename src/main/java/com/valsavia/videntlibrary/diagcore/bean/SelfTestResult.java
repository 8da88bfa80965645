/*
 * Holds one self-test entry, a channel text with its error text, and collects such entries in a
 * static list that addTestResult appends to.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import java.util.ArrayList;
import java.util.List;

public class SelfTestResult {
    /**
     * Static, so entries pile up across all callers; nothing here clears the list, and duplicates
     * are kept.
     */
    public static List<SelfTestResult> SelfTestInfos = new ArrayList<>();
    private String ChannelInfo,errorInfor;

    public SelfTestResult() {
        super();
    }

    public SelfTestResult(String channelInfo, String errorInfor) {
        super();
        ChannelInfo = channelInfo;
        this.errorInfor = errorInfor;
    }
    public String getChannelInfo() {
        return ChannelInfo;
    }
    public void setChannelInfo(String channelInfo) {
        ChannelInfo = channelInfo;
    }

    public String getErrorInfor() {
        return errorInfor;
    }
    public void setErrorInfor(String errorInfor) {
        this.errorInfor = errorInfor;
    }

    public static void addTestResult(String ChannelInfo,String ErrorInfo){
        SelfTestInfos.add(new SelfTestResult(ChannelInfo,ErrorInfo));
    }
}
