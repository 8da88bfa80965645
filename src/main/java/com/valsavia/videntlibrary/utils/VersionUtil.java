/*
 * Reads and checks files in the diagnostic data folders: the installed version text, a vehicle
 * code list split on "@@", per-language config files and an auth marker file. It also compares
 * "V"-style version strings, clears version folders and formats byte sizes. Every method is static
 * and keeps no state. Read failures give null or false rather than an exception.
 */
package com.valsavia.videntlibrary.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 版本文件相关工具类
 */

public class VersionUtil {

    private static final String TAG = "VersionUtil";

    /**
     * Name of the vehicle code list that readVehicles looks for inside the given folder under the
     * data root.
     */
    private static String VEHICLES = "valsavia_vehicle_file.ctv";
    /**
     * 读取Version文件中的版本号
     *
     * @param path path
     * @return ver
     */
    public static String readCarVersion(File path) {
        // A missing version file gives null, so callers must handle both a missing file and an
        // unreadable one.
        File file = new File(path, GlobalVer.getVersionFileName());
        if (!file.exists()) {
            return null;
        }
        FileInputStream ins = null;
        try {
            ins = new FileInputStream(file);
            // The buffer is sized from available(), and any short read is treated as a failure
            // rather than retried.
            int size = ins.available();
            byte[] bytes = new byte[size];
            int read = ins.read(bytes);
            if (read != size) {
                return null;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(ins);
        }
        return null;
    }

    /**
     * 比较两个版本号，如果ver1大于ver2，返回1；如果ver1小于ver2返回-1，否则返回0；
     *
     * @param version1       ver1
     * @param version2       ver2
     * @return int
     */
    public static int versionCompare(String version1, String version2) {
        // Both sides go through getVersionFloat, so an unparsable or null version becomes -1 and
        // sorts below any real one.
        float ver1 = getVersionFloat(version1);
        float ver2 = getVersionFloat(version2);
        // Only the sign is meaningful. Because the text is parsed as a float, "V1.10" equals
        // "V1.1" and "V1.9" is greater than "V1.10".
        return Float.compare(ver1, ver2);
    }

    /**
     * 获取版本号的float值
     *
     * @param ver 版本号
     * @return float
     */
    public static float getVersionFloat(String ver) {
        float f = -1.0f;
        try {
            if (ver != null) {
                // The first character is dropped before parsing, for example "V2.35" gives 2.35. A
                // string without a prefix loses its first digit, and an empty string throws and
                // falls back to -1.
                f = Float.valueOf(ver.substring(1));
            }
        } catch (Exception e) {
            DLog.d(TAG, e.getMessage());
        }
        return f;
    }

    /**
     * 删除文件夹内的所有文件
     *
     * @param folder 文件夹
     */
    public static void deleteVersionFiles(File folder) {
        // Only the contents are removed and the folder itself stays. A non-directory or unreadable
        // folder makes listFiles return null, which is a no-op.
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            } else {
                boolean delete = file.delete();
                if (!delete) {
                    DLog.e(TAG, "file.delete error:" + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 删除目录
     *
     * @param folder 文件夹
     */
    private static void deleteDir(File folder) {
        // Recurses depth-first so a directory is emptied before its own delete. Failures are only
        // logged, and a folder that is still non-empty simply fails to delete.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            } else {
                boolean delete = file.delete();
                if (!delete) {
                    DLog.e(TAG, "file.delete error:" + file.getAbsolutePath());
                }
            }
        }
        boolean delete = folder.delete();
        if (!delete) {
            DLog.e(TAG, "file.delete error:" + folder.getAbsolutePath());
        }
    }

    /**
     * 将文件大小转换成M、K、G等
     *
     * @param size 文件大小
     * @return 大小
     */
    public static String changeSizeToString(long size) {
        float show = size;
        String unit = "B";
        // The comparisons are strict, so exactly 1024 stays "1024.00B" while 1536 becomes "1.50K".
        // Each step divides again, up to G.
        if (show > 1024) {
            unit = "K";
            show = show / 1024f;
        }
        if (show > 1024) {
            unit = "M";
            show = show / 1024f;
        }
        if (show > 1024) {
            unit = "G";
            show = show / 1024f;
        }
        // The default locale may print a comma as the decimal separator.
        return String.format(Locale.getDefault(), "%.2f%s", show, unit);
    }

    /**
     * 判断有没有语言包
     *
     * @param languageFile 语言包文件夹
     * @param language     变量
     * @return boolean
     */
    public static boolean hasLangPkg(String languageFile, String language) {
        // Four spellings are tried for "en": "en.cfg", "EN.CFG", "en.CFG" and "EN.cfg". A null
        // language throws.
        String langPkgL = language.trim() + ".cfg";
        String langPkgL1 = language.trim().toLowerCase(Locale.US) + ".CFG";
        String langPkgD = language.trim().toUpperCase(Locale.US) + ".cfg";
        File files1 = new File(GlobalVer.getPathData(), languageFile + "/" + langPkgL.toLowerCase(Locale.US));
        File files2 = new File(GlobalVer.getPathData(), languageFile + "/" + langPkgL.toUpperCase(Locale.US));
        File files3 = new File(GlobalVer.getPathData(), languageFile + "/" + langPkgL1);
        File files4 = new File(GlobalVer.getPathData(), languageFile + "/" + langPkgD);
        return files1.exists() || files2.exists() || files3.exists() || files4.exists();
    }

    /**
     * 读取车系编码文件
     *
     * @param allVehiclePath allVehiclePath
     * @return 车系编码集合
     */
    public static String[] readVehicles(String allVehiclePath) {
        File vehiclesFile = new File(GlobalVer.getPathData(), allVehiclePath + "/" + VEHICLES);
        if (!vehiclesFile.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(vehiclesFile);
            // A single read of at most 2048 bytes is taken, so any content past that is ignored.
            // The bytes are decoded with the platform default charset.
            byte[] size = new byte[2048];
            try {
                int read = fileInputStream.read(size);
                if (read != -1) {
                    String str = new String(size, 0, read);
                    Log.d("readVehicles", str);
                    // An empty file makes read return -1 and the method falls through to null.
                    return str.split("@@");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marker file checked by hasValsaviaAuth. Its whole content must equal authStr exactly, with
     * no trailing newline or BOM.
     */
    private static final String auth = "valsavia_auth.txt";
    private static final String authStr = "valsaviaInfoAuth";

    /**
     * 判断车系目录有没有授权文件
     *
     * @param folder 车系目录
     * @return boolean
     */
    public static boolean hasValsaviaAuth(String folder) {
        // Only the last path segment is tested, and just EOBD or BENZ (any case) can qualify. A
        // path without "/" is rejected outright.
        if (!folder.contains("/")) {
            return false;
        }
        String veicleMainName = folder.substring(folder.lastIndexOf("/") + 1);
        if (!veicleMainName.toUpperCase(Locale.US).equals("EOBD") && !veicleMainName.toUpperCase(Locale.US).equals("BENZ")) {
            return false;
        }
        File file = new File(folder, auth);
        if (!file.exists()) {
            return false;
        }
        FileInputStream ins = null;
        try {
            ins = new FileInputStream(file);
            int size = ins.available();
            byte[] bytes = new byte[size];
            int read = ins.read(bytes);
            if (read != size) {
                return false;
            }
            String s = new String(bytes, StandardCharsets.UTF_8);
            return s.equals(authStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(ins);
        }
        return false;
    }


}
