/*
 * Finds storage volume paths and reports free space on the removable card. getStoragePaths reaches
 * StorageManager's getVolumeList and each StorageVolume's path and removable flag through
 * reflection. getStoragePath then returns the first volume whose flag matches, and getExSdCardPath
 * caches the removable one. setContext must be called before any lookup because getStoragePaths
 * reads the stored Context. Sizes are shown with 1024-based units.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SDcardTools {

    /**
     * Cache for the removable path; a null result is not cached, so the lookup is retried on each
     * call until a path is found.
     */
    private static String sdExSdCardPath;
    private static Context context;
    public static String getExSdCardPath() {
        if(sdExSdCardPath!=null){
            return sdExSdCardPath;
        }else{
            sdExSdCardPath = getStoragePath(true);
            return sdExSdCardPath;
        }
    }
    /**
     * 获取手机内部和外部存储卡的path
     */
    public static Map<String, Boolean> getStoragePaths() {

        // Runs outside the try, so a null stored Context throws NullPointerException here instead
        // of returning null.
        StorageManager storageManager = (StorageManager) getAppContext()
                .getSystemService(Context.STORAGE_SERVICE);
        // Any reflection failure, such as a missing method or an invoke error, is printed and the
        // method returns null.
        try {
            Class<?> storageVolumeClazz = Class
                    .forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            // LinkedHashMap keeps the order StorageManager returned, so getStoragePath's first
            // match follows that order; a repeated path keeps one entry.
            Map<String, Boolean> mVolumeMap = new LinkedHashMap<>();
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                mVolumeMap.put(path, removable);
            }
            return mVolumeMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static void setContext(Context context) {
        SDcardTools.context = context;
    }

    public static Context getAppContext() {
        return context;
    }


    /**
     * true: external false: internal
     */
    public static String getStoragePath(boolean is_removale) {

        Map<String, Boolean> mVolumeMap = getStoragePaths();
        if (mVolumeMap != null && !mVolumeMap.isEmpty()) {
            for (String path : mVolumeMap.keySet()) {
                // On boards whose ro.board.platform property is "mt6753", ignoring case, a fixed
                // path replaces whichever volume matched.
                if (is_removale == mVolumeMap.get(path)) {
                    if(getprop("ro.board.platform","").toLowerCase(Locale.US).equals("mt6753")){
                        return "/storage/sdcard1/";
                    }
                    return path;
                }
            }
        }
        // Reached when reflection failed, no volumes came back, or no volume has the requested
        // removable flag.
        return null;
    }

    /**
     * 读取系统属性字符串
     *
     * @param propName 系统属性名称
     * @param defValue 默认返回字符串值
     * @return 返回字符串值
     */
    public static String getprop(String propName, String defValue) {
        // Reads the hidden SystemProperties.get(name, default) by reflection; any failure is
        // printed and defValue is returned.
        String value;
        try {
            //利用反射调用此方法的函数为：name="android.os.SystemProperties"
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            Object obj=clz.newInstance();
            return (String) method.invoke(obj, propName, defValue);

        } catch (Exception e) {
            e.printStackTrace();
            value = defValue;
        }
        return value;
    }

    /**
     * Returns 0 when no removable volume is found; otherwise StatFs reports the bytes available to
     * this app on that path.
     */
    public static long getSDCardAvailableSizeB() {
        String path = SDcardTools.getExSdCardPath();
        if (path == null) {
            return 0;
        }
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBytes();
    }

    public static String getSDCardAvailableFormat() {
        return FormatSize(getSDCardAvailableSizeB());
    }

    /**
     * Picks the largest unit below 1024 of the next: 1536 bytes gives 1.5 K, shown as "1.50K"; 512
     * gives "512.00B". Zero is handled first because the "#.00" pattern would print ".00".
     */
    public static String FormatSize(long size) {
        String unit;
        double res;
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) return "0B";
        if (size < 1024) {
            unit = "B";
            res = size;
        } else if (size < 1024 * 1024) {
            unit = "K";
            res = size * 1.0 / 1024;
        } else if (size < 1024 * 1024 * 1024) {
            unit = "M";
            res = size * 1.0 / (1024 * 1024);
        } else {
            unit = "G";
            res = size * 1.0 / (1024 * 1024 * 1024);
        }
        return df.format(res) + unit;
    }
}
