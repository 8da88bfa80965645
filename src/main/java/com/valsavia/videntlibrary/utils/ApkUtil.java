/*
 * Static helpers for the package manager and system intents: they read version names of installed
 * apps or APK archives, start installer activities for an APK file, check whether a package is
 * installed, read the system font scale, and send broadcasts. Version lookups return "v0" when the
 * package or archive cannot be resolved. The broadcast helpers only send an action and have no
 * effect unless some receiver handles it.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkUtil {

    /**
     * Returns "v0" instead of throwing when the app's own package cannot be found.
     */
    public static String getSelfVersionName(Context mContext){
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v0";
    }
    /**
     * Returns "v0" when the named package is not installed.
     */
    public static String getAppVersionName(Context mContext ,String pkg){
        PackageManager packageManager = mContext.getPackageManager();
        /* getPackageInfo()的第2个参数是一个附加flag标志。
         * 0 代表得到包名，获取版本信息
         */
        PackageInfo packageInfo;
        try{
            packageInfo = packageManager.getPackageInfo(pkg, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v0";
    }
//    获取apk文件的版本号：
    public static String getApkFileVersion(Context context,String file_path) {
        String apk_version="v0";
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file that cannot be parsed as an APK, and the
        // "v0" default then stands.
        PackageInfo info = pm.getPackageArchiveInfo(
                file_path, PackageManager.GET_ACTIVITIES);
        if(info != null){
            apk_version = info.versionName;
        }
        return apk_version;
    }
    public static void installApkFile(Context context, File file){
        // The fixed authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        installApkFileWithAuth(context,file,"com.valsavia.fileprovider");
    }
    public static void installApkFileWithAuth(Context context,File file,String authName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, authName, file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static void installApkFileWithAuth2(final Context context, File file, String authName){
        // This string is the value of Intent.ACTION_INSTALL_PACKAGE; the rest of the setup matches
        // installApkFileWithAuth.
        Intent installIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//7.0是24
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, authName, file);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    public static String getCpuABI(){
        // Gives only the primary ABI, not the full list found in Build.SUPPORTED_ABIS.
        return Build.CPU_ABI;
    }

    // 判断设备是否安装指定包名的应用
    public static boolean hasAppliction(Context context, String pn){
        // 首先，拿到包管理者,通过它，获取所有安装包表
        final PackageManager pkManager = context.getPackageManager();
        // 得到安装的包清单，调用getInstalledPackages会得到一个数组，数组的元素为包信息PackageInfo
        List<PackageInfo> pkgs = pkManager.getInstalledPackages(0);
        // 遍历数组，收集包名
        List<String> pNames = new ArrayList<String>();
        if(pkgs != null){
            for(int i = 0; i < pkgs.size(); i++){
                PackageInfo pkinfo = pkgs.get(i);
                pNames.add(pkinfo.packageName);
            }
        }
        // The lookup is an exact, linear match on package names, and a null package list gives
        // false.
        return pNames.contains(pn);
    }
    //获取原字体大小
    public static float getFontSize(){
        // Starts empty, so if both reads below failed, fontScale would keep the default that
        // Configuration sets.
        Configuration c = new Configuration();        
          
        try {        
            Class<?> amnTypeClz = Class.forName("android.app.ActivityManagerNative");        
            Log.i("amnType", amnTypeClz.toString());
            // Reflection on the hidden ActivityManagerNative reaches the global configuration; a
            // missing class or method throws and falls through to the catch.
            Object amnType = amnTypeClz.getMethod("getDefault").invoke(amnTypeClz);        
            Log.i("amType", amnType.getClass().toString());
            c.updateFrom((Configuration) amnType.getClass().getMethod("getConfiguration").invoke(amnType));        
        } catch (Exception e) {        
            Log.w("amType", "Unable to retrieve font size", e);
            // The fallback reads the system resources' configuration instead.
            c.setTo(Resources.getSystem().getConfiguration());
        }        
        Log.w("amType", "getFontSize(), Font size is " + c.fontScale);
        return c.fontScale;        
    } 
    //设置新字体大小 
    public static void setFontSize(Context context, float size){        
        Intent intent = new Intent();        
        //设置intent的Action属性        
        intent.setAction("com.mrk.setfont");        
        // The scale is sent as a float extra, and this method does not check whether anything
        // applies it.
        intent.putExtra("font_size", size);        
        //发送广播        
        context.sendBroadcast(intent);                 
    }     
      
    //关机        
    public static void closeApp(Context context){        
        Intent intent = new Intent();        
        //设置intent的Action属性        
        intent.setAction("shutdown.zysd.now");
        // This only broadcasts the action, so whatever it triggers depends on a receiver
        // registered elsewhere.
        context.sendBroadcast(intent);        
    }
    //重启        
    public static void resetApp(Context context){        
        Intent intent = new Intent();        
        //设置intent的Action属性        
        intent.setAction("reboot.zysd.now");
        context.sendBroadcast(intent);        
    }
    // 升级系统
    public static void updateOtaApp(Context context) {
        // Like the other broadcast helpers, this sends the action with no extras.
        Intent intent = new Intent();
        intent.setAction("mrk.android.ota.update.system");
        context.sendBroadcast(intent);
    }
}
