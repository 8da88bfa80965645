/*
 * Keeps a 12-hex-digit identifier stored under KEY_MacAddress, created once from a random UUID. It
 * passes this value together with the user id from LicenseUtils to DiagnosisUtils.
 */
package com.valsavia.ismartmobile.utils;

import android.content.Context;

import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.SPUtils;

import java.util.UUID;

public class UUIDManager {

    public static String getMacAddress(Context context) {
        // A stored value is reused, so the identifier stays the same across calls and restarts.
        String mac = SPUtils.getEx("KEY_MacAddress", "");
        if (mac == null || mac.isEmpty()) {
            String tmp = UUID.randomUUID().toString();
            mac = stringToHex(tmp);
            SPUtils.put("KEY_MacAddress", mac);
        }

        return mac;
    }

    /**
     * Hex-encodes each character and keeps the first 12 digits, which cover the first six UUID
     * characters; for example, "3f2a9c..." gives "336632613963".
     */
    private static String stringToHex(String string) {
        StringBuilder buf = new StringBuilder();
        for (char ch : string.toCharArray()) {
            buf.append(String.format("%02x", (int) ch));
        }

        return buf.substring(0, 12);
    }

    public static void installMacAddress(Context context) {
        getMacAddress(context);
        setSocketBaseData();
    }

    /**
     * Does nothing until an identifier has been stored and device info has at least two entries.
     * installMacAddress ensures the identifier exists by generating it first.
     */
    public static void setSocketBaseData() {
        String mac_address = SPUtils.getEx("KEY_MacAddress", "");
        if (mac_address.isEmpty()){
            return;
        }

        String[] deviceInfo = LicenseUtils.getDeviceInfo();
        if (deviceInfo != null) {
            if (deviceInfo.length >= 2) {
                String strUserID = deviceInfo[1];
                String strMac = mac_address;
                DiagnosisUtils.getInstance().setUSerialAndStrMac(strUserID, strMac);
            }
        }
    }
}
