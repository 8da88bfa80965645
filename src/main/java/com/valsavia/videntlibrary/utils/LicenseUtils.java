/*
 * Stores and restores login and device records as encoded text files at paths chosen by GlobalVer,
 * with SecretUtil for encoding and FileUtils for file access. When a vehicle directory has no
 * Licence.dat, device data and a library size are passed to the native controller. Reads never
 * return null: a missing, undecodable or malformed record gives an array of empty strings.
 */
package com.valsavia.videntlibrary.utils;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.model.CarItem;

import java.io.File;
import java.util.Objects;

public class LicenseUtils {
    public static String[] getUserLoginInfo() {
        String[] user = new String[]{"", ""};
        String userInfo = FileUtils.readFile(GlobalVer.getUserFilePath());
        if (null != userInfo) {
            userInfo = SecretUtil.desDecode(userInfo);
            if (userInfo != null) {
                // Exactly one separator is required; a separator inside the name or password, or
                // an empty password ("name==--==" splits to one part), leaves both fields empty.
                String[] userSt = userInfo.split("==--==");
                if (userSt.length == 2) {
                    user[0] = userSt[0];
                    user[1] = userSt[1];
                }
            }
        }
        return user;
    }

    public static void saveUserLoginInfo(String name, String pwd) {
        String srcMsg = name + "==--==" + pwd;
        String encodeMsg = SecretUtil.desEncode(srcMsg);
        if (encodeMsg == null) {
            DLog.e("LicenseUtils", "encodeMsg == null");
            return;
        }
        FileUtils.writeFile(encodeMsg, GlobalVer.getUserFilePath());
    }

    public static void deleteUserLoginInfo() {
        FileUtils.deleteFile(GlobalVer.getUserFilePath());
    }

    public static String[] getDeviceInfo() {
        String[] dev = new String[]{"", "", "", ""};
        String devInfo = FileUtils.readFile(GlobalVer.getSnFilePath());
        if (null != devInfo) {
            devInfo = SecretUtil.desDecode(devInfo);
            if (devInfo != null) {
                // Exactly four fields are required; because split drops trailing empty strings, an
                // empty last field leaves all four blank.
                String[] devSt = devInfo.split("&&");
                if (devSt.length == 4) {
                    dev[0] = devSt[0];
                    dev[1] = devSt[1];
                    dev[2] = devSt[2];
                    dev[3] = devSt[3];
                }
            }
        }
        return dev;
    }

    /**
     * deviceInfo must already be four fields joined with "&&" for getDeviceInfo to read it back.
     */
    public static void saveDeviceInfo(String deviceInfo) {
        String encodeMsg = SecretUtil.desEncode(deviceInfo);
        if (encodeMsg == null) {
            DLog.e("LicenseUtils", "encodeMsg == null");
            return;
        }
        FileUtils.writeFile(encodeMsg, GlobalVer.getSnFilePath());
    }

    /**
     * 判断车型目录不包含license文件后，生成一个license
     * @param item
     */
    public static void compatibleLicenseHandle(CarItem item) {
        File carIconFile = new File(GlobalVer.getPathData(), item.getCarDatePath());
        String path = carIconFile.getAbsolutePath();
        File licenseFile = new File(path, "Licence.dat");
        if (licenseFile.exists()) return;

        // The vehicle directory is given to the native controller with a trailing slash before the
        // size lookup and the authorization call below.
        CommController.instance().SetScanPath(path + "/");
        String[] userInfo = LicenseUtils.getDeviceInfo();
        long fileLenth;
        // Any ABI other than arm64-v8a reads the size of the armeabi-v7a library in the vehicle
        // directory.
        if(Objects.equals("arm64-v8a", ApkUtil.getCpuABI())){
            File softFile = new File(path, "arm64-v8a/libprogram.so");
            fileLenth = FileTools.getFileLength(softFile);
        }else{
            File softFile = new File(path, "armeabi-v7a/libprogram.so");
            fileLenth = FileTools.getFileLength(softFile);
        }

       // Device fields 1 and 2, the vehicle data path and the library size as text go to
       // writeAuthorization, except on channels that ChannelUtils.isSCAN800Class matches.
       if(!ChannelUtils.isSCAN800Class(GlobalVer.getApp()))
            CommController.writeAuthorization(userInfo[1], userInfo[2], item.getCarDatePath(), "" + fileLenth);
    }
}
