package com.valsavia.videntlibrary.diagcore.tools.net.bean;

/**
 * The location service's reply for this network: {"status":"success","country":"..."}.
 */
public class ResultWifiInfo {
    private String status;
    private String country;

    public String getStatus() {
        return status;
    }

    public String getCountry() {
        return country;
    }
}
