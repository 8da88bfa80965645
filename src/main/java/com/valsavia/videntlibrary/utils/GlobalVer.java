/*
 * Holds process-wide static configuration: the storage roots, an app-type code, a shared Gson
 * instance, fixed relative paths under the menu tree, device memory figures and a product-type
 * flag. init must run first, because it stores the Application that many getters dereference,
 * switches the second path segment on OEM channels, creates both data directories and picks the
 * vehicle-icon prefix. Two roots are kept: PATH_DATA under a configurable base that setDataPath
 * can change, and PATH_DATA1 under external storage. The feedback, screenshot and credential-file
 * getters choose between them through ChannelUtils, and both data paths end with a slash so
 * callers can append relative names directly.
 */
package com.valsavia.videntlibrary.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GlobalVer {
    /**
     * Resolved once at class load from external storage; PATH_DATA1 and the apk and VCI paths are
     * built on it, and setDataPath leaves it unchanged.
     */
    private static final String PATH_SD_CARD1 = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String SECONDPATH = "valsavia/";
    private static String PATH_SD_CARD = "/ismart";
    /**
     * Ends with "/" (the base "/ismart" plus SECONDPATH), which getMaintenanceODOPath and
     * copyFrameworkFile rely on when concatenating names.
     */
    private static String PATH_DATA = PATH_SD_CARD + "/" + SECONDPATH;
    private static String PATH_DATA1 = PATH_SD_CARD1 + "/" + SECONDPATH;
    /**
     * A value of 1 enables copyFrameworkFile; it is set through setProductType or
     * setProductTypeWithName.
     */
    private static int productType = 0;

    private final static String allFileName = "3231386566646339656337313830353436366565613439353134636461636661";
    private final static String streamFileName = "6262386539396637396261333166356239333766666235326263663965313630";
    private static final String actFileName = "3266643435363466353466393163303732396662616435323831333363343562";
    private static Application app;
    private static List<String> actList;
    /**
     * App-type code returned by getAppType: 0 until init runs, then 1 by default, or 2 or 3 for
     * the two image channels tested in initIconMenu.
     */
    private static int isValsavia = 0;
    private static String iconMenu = "";

    public static void init(Application application) {
        // OEM channels swap the second segment to "data/" and rebuild both data paths before the
        // directories below are created.
        if (ChannelUtils.isOEM(application)) {
            SECONDPATH = "data/";
            PATH_DATA = PATH_SD_CARD + "/" + SECONDPATH;
            PATH_DATA1 = PATH_SD_CARD1 + "/" + SECONDPATH;
        }
        app = application;
        File fileScan = new File(PATH_DATA);
        File fileScan1 = new File(PATH_DATA1);
        if (!fileScan.exists()) {
            fileScan.mkdirs();
        }
        if (!fileScan1.exists()) {
            fileScan1.mkdirs();
        }
        initIconMenu(app);
    }

    private static void initIconMenu(Application application) {
        // The default prefix and code 1 are set first and then overridden by the first channel
        // check that matches, so the earlier check wins if both would match.
        iconMenu = "Scan/menu/vehicle_png/";
        isValsavia = 1;
        if (ChannelUtils.isUDIAGIMG(application)) {
            isValsavia = 2;
            iconMenu = "Scan/menu/udiag/vehicle_png/";
        } else if (ChannelUtils.isNEUTRALLIMG(application)) {
            isValsavia = 3;
            iconMenu = "Scan/menu/neutral.vehicle_png/";
        }
    }

    public static int getAppType() {
        return isValsavia;
    }

    /**
     * Only the configurable root changes, and PATH_DATA1 stays on external storage; the current
     * SECONDPATH is reused, so after init on an OEM channel the new path still ends in "data/".
     */
    public static void setDataPath(String path) {
        PATH_SD_CARD = path;
        PATH_DATA = PATH_SD_CARD + "/" + SECONDPATH;
        File fileScan = new File(PATH_DATA);
        if (!fileScan.exists()) {
            fileScan.mkdirs();
        }
    }

    public static Application getApp() {
        return app;
    }

    public static String getPathSdCard() {
        return PATH_SD_CARD;
    }

    public static String getPathData() {
        return PATH_DATA;
    }

    public static String getDevicePath() {
        return PATH_DATA1;
    }

    public static String getSoFileName() {
        return ApkUtil.getCpuABI() + "/libprogram.so";
    }


    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }


    public static String getActFileName() {
        return actFileName;
    }


    public static String getManyUpdateRelativePath() {
        return "Scan/menu/update_many.xml";
    }

    public static String getUpdateRelativePath() {
        return "Scan/menu/update.xml";
    }

    /**
     * External-storage channels use PATH_DATA1 and others use PATH_DATA; the mkdirs result is
     * ignored, so the returned path may not exist.
     */
    public static String getFeedBackLogPath() {
        File file;
        if (ChannelUtils.onExternalStorageType(getApp())) {
            file = new File(PATH_DATA1, "feedback/");
        } else {
            file = new File(PATH_DATA, "feedback/");
        }
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String getVersionFileName() {
        return "version.txt";
    }

    public static String getApkLocalPath() {
        File file = new File(PATH_SD_CARD1, "os_install.apk");
        return file.getAbsolutePath();
    }

    public static String getVCILocalPath() {
        File file = new File(PATH_SD_CARD1, "Valsavia_Ble.ctv");
        return file.getAbsolutePath();
    }

    public static String getMenuRelativePath(String fileName) {
        return "Scan/menu/menu_" + fileName + ".xml";
    }

    public static String getManyUpdateRelativePath(String brand) {
        return "Scan/menu/" + brand + "/update_many.xml";
    }

    /**
     * Joins name onto the prefix chosen in initIconMenu, giving a relative path such as
     * "Scan/menu/vehicle_png/" plus name; before init the prefix is empty.
     */
    public static String getVehicleIconAbsPath(String name) {
        return iconMenu + name;
    }


    public static String getTestReportPath() {
        File file = new File(getApp().getFilesDir() + "/report");
        file.mkdirs();
        return file.getAbsolutePath();
    }


    public static File getShootScreenDir() {
        File file;
        if (ChannelUtils.onExternalStorageType(getApp())) {
            file = new File(PATH_DATA1, "shootscreen/");
        } else {
            file = new File(PATH_DATA, "shootscreen/");
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                DLog.e("GlobalVer", "mkdirs fail:" + file.getAbsolutePath());
            }
        }
        return file;
    }


    /**
     * OEM is checked first, so an OEM channel always gets PATH_DATA1 with the .info name whatever
     * the storage type; otherwise the storage type picks the root.
     */
    public static String getSnFilePath() {
        File file;
        if (ChannelUtils.isOEM(getApp())) {
            file = new File(PATH_DATA1, "deviceTmp.info");
        } else if (ChannelUtils.onExternalStorageType(getApp())) {
            file = new File(PATH_DATA1, "deviceTmp.valsavia");
        } else {
            file = new File(PATH_DATA, "deviceTmp.valsavia");
        }
        return file.getAbsolutePath();
    }

    /**
     * The root and file name are chosen in the same order as getSnFilePath; LicenseUtils reads and
     * writes login records at this path.
     */
    public static String getUserFilePath() {
        File file;
        if (ChannelUtils.isOEM(getApp())) {
            file = new File(PATH_DATA1, "userTmp.info");
        } else if (ChannelUtils.onExternalStorageType(getApp())) {
            file = new File(PATH_DATA1, "userTmp.valsavia");
        } else {
            file = new File(PATH_DATA, "userTmp.valsavia");
        }
        return file.getAbsolutePath();
    }

    /**
     * Builds a path under the app's private files directory, so app must already have been set by
     * init.
     */
    public static String getVinFilePath() {
        return app.getFilesDir().getAbsolutePath() + "/" + "AutoVinCfg.ctv";
    }

    public static String getValsaviaDatPath() {
        return app.getFilesDir().getAbsolutePath() + "/valsavia_dat.ctv";
    }

    public static String getValsaviaVciDatPath() {
        return app.getFilesDir().getAbsolutePath() + "/valsavia_ble.ctv";
    }

    public static String getValsaviaVciBakDatPath() {
        return app.getFilesDir().getAbsolutePath() + "/valsavia_bleBak.ctv";
    }


    public static String getMaintenanceODOPath() {
        String path = GlobalVer.getPathData() + "Scan/Vehicles/Maintenance/ODOMETER";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static void makeNomedia() {
        File file = new File(GlobalVer.getPathData(), ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getInnerSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    /**
     * Available RAM in whole megabytes, truncated: 3,221,225,472 bytes gives 3072.
     */
    public static int getDeviceUsbMemory() {
        ActivityManager am = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return (int) (mi.availMem / (1024 * 1024));
    }

    public static Double getDeviceRomSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The product of block size and available blocks is computed as a long and only then
        // widened to double, so the division below keeps fractional megabytes.
        double sdAvailSize = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        // 单位为 M
        return (sdAvailSize) / (1024 * 1024);
    }

    /**
     * Null or empty input and any parse failure return defaultValue: "1.5" gives 1.5, while "abc"
     * gives defaultValue.
     */
    public static double convertToDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * Runs only when productType is 1, copying the asset named by getActFileName to PATH_DATA +
     * brand + "/" + that name.
     */
    public static void copyFrameworkFile(String brand) {
        if (productType == 1) {
            String fileSrc = getActFileName();
            String target = GlobalVer.getPathData() + brand + "/" + fileSrc;
            FileTools.copyAsset(app, fileSrc, target);
        }
    }

    public static void setProductType(int productType) {
        GlobalVer.productType = productType;
    }

    /**
     * Exact, case-sensitive membership in the product list sets type 1; any other name, including
     * null, resets it to 0.
     */
    public static void setProductTypeWithName(String proName) {
        if (getProductList().contains(proName))
            setProductType(1);
        else
            setProductType(0);
    }


    /**
     * Built on the first call and cached in actList, so later calls return the same list instance.
     */
    private static List getProductList() {
        if (actList == null) {
            List<String> productList = new ArrayList<>();
            productList.add("GOLO PRO");
            productList.add("R800PRO");
            productList.add("X-30");
            productList.add("X30-AU");
            productList.add("X30-OEM");
            productList.add("i810im");
            productList.add("i810im-AU");
            productList.add("i800Pro-BT IM");
            productList.add("i800ProBT IM-AU");
            productList.add("i800ProIM");
            productList.add("i800ProIM-AU");
            productList.add("iSmartDiag510");
            productList.add("iSmartDiag510-AU");
            productList.add("iSmartDiag510Pro");
            productList.add("iSmartDiag510Pro-AU");
            productList.add("iSmartDiag510Pro-NL");
            productList.add("iSmartDiag510Pro-PL");
            productList.add("iSmart600");
            productList.add("iSmart600Lite");
            productList.add("iSmart600PRO");
            actList = productList;
        }
        return actList;
    }
}
