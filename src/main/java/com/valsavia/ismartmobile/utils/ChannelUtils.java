/*
 * Reads the MTA_CHANNEL string from the app's manifest meta-data and compares it with three fixed
 * channel names. Each is-check reads the package info again and does not cache it.
 */
package com.valsavia.ismartmobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    public static final String master = "master";
    public static final String autoxscan = "autoxscanMobile";
    public static final String SPECIALTY = "specialty";

    /**
     * Returns null for a null context and an empty string when the package cannot be found or has
     * no meta-data. Otherwise it returns whatever getString yields, which is null when the key is
     * absent.
     */
    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("MTA_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static boolean isSPECIALTY(Context context) {
        // The constant is the receiver, so a null channel name compares false instead of throwing.
        return SPECIALTY.equals(getChannelName(context));
    }
    public static boolean isMaster(Context context) {
        return master.equals(getChannelName(context));
    }
    public static boolean isAutoXScan(Context context) {
        return autoxscan.equals(getChannelName(context));
    }

}
