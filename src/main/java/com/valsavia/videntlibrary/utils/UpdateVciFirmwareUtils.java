/*
 * Drives firmware checks, updates and restores for the VCI, running each native CommController
 * call on a ThreadUtils task and reporting its integer result through static callbacks. A check
 * first stages the firmware file chosen by the Bluetooth variant into the VCI dat path, preferring
 * a copy in the data directory over the bundled asset. It then stores the native result in
 * checkResult. Update and restore send their result to the shared firmwareUpdataCallBack and then
 * to the callback for that operation. Each callback slot holds one listener, replaced by its
 * setter and invoked on the worker thread.
 */
package com.valsavia.videntlibrary.utils;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.vci.LinkBluetooth;

import java.io.File;

public class UpdateVciFirmwareUtils {

    public static final int HASUPDATE = 0x42;

    private static String firmwareVersion;

    /**
     * -1 while a check is pending or before any check; otherwise the last value returned by the
     * native check.
     */
    private static int checkResult;

    private static FirmwareUpdataCallBack firmwareUpdataCallBack;

    private static FirmwareUpdataCallBack upFirmwareCallBack;
    private static FirmwareUpdataCallBack reFirmwareCallBack;
    private static CheckFirmwareUpdataCallBack checkFirmwareUpdataCallBack;


    public static void checkVciFirmWareUpdate() {
        // The Bluetooth variant is read on the calling thread before the task is queued, so the
        // task uses the link state as it was at the time of the call.
        boolean vdmBlue = LinkBluetooth.getInstance(GlobalVer.getApp()).getIsVDMBlue();
        checkResult = -1;
        ThreadUtils.putTask(() -> {
            String fileName;
            if (vdmBlue) {
                fileName = "VidentmBle.ctv";
            } else {
                fileName = "Valsavia_Ble.ctv";
            }

            File file = new File(GlobalVer.getPathData(), fileName);
            //优先使用数据目录中的文件
            if (file.exists()) {
                // The copy runs before the native check within the same task, so the check sees
                // the file just staged.
                FileTools.copyFile(file.getAbsoluteFile(), GlobalVer.getValsaviaVciDatPath(), null);
            } else {
                FileTools.copyAsset(GlobalVer.getApp(), fileName, GlobalVer.getValsaviaVciDatPath());
            }
            checkResult = CommController.checkUpdateVciFrameWork();
            if (checkFirmwareUpdataCallBack != null) {
                checkFirmwareUpdataCallBack.onCheckCallBack(checkResult);
            }
        });
    }



    /**
     * Same flow as checkVciFirmWareUpdate, but the caller supplies the Bluetooth variant and a
     * one-off callback, which is notified after the registered check callback.
     */
    public static void checkNewVciFirmWareUpdate(boolean vdmBlue,CheckFirmwareUpdataCallBack callBack) {
        checkResult = -1;
        ThreadUtils.putTask(() -> {
            String fileName;
            if (vdmBlue) {
                fileName = "VidentmBle.ctv";
            } else {
                fileName = "Valsavia_Ble.ctv";
            }

            File file = new File(GlobalVer.getPathData(), fileName);
            //优先使用数据目录中的文件
            if (file.exists()) {
                FileTools.copyFile(file.getAbsoluteFile(), GlobalVer.getValsaviaVciDatPath(), null);
            } else {
                FileTools.copyAsset(GlobalVer.getApp(), fileName, GlobalVer.getValsaviaVciDatPath());
            }
            checkResult = CommController.checkUpdateVciFrameWork();
            if (checkFirmwareUpdataCallBack != null) {
                checkFirmwareUpdataCallBack.onCheckCallBack(checkResult);
            }

            if (callBack!=null){
                callBack.onCheckCallBack(checkResult);
            }
        });
    }


    public static String readVciVersion() {
        firmwareVersion = CommController.getVciFirmwareVersion();
        // Spaces are stripped before caching, so "1. 2" becomes "1.2"; the native read runs
        // synchronously on the caller's thread.
        firmwareVersion = firmwareVersion.replaceAll(" ", "");
        return firmwareVersion;
    }

    public static void setFirmwareVersion(String firmwareVersion) {
        UpdateVciFirmwareUtils.firmwareVersion = firmwareVersion;
    }

    public static String getFirmwareVersion() {
        return firmwareVersion;
    }

    public static int getCheckResult() {
        return checkResult;
    }

    public static void setCheckResult(int checkResult) {
        UpdateVciFirmwareUtils.checkResult = checkResult;
    }

    public static void updateFrimWare() {
        ThreadUtils.putTask(new Runnable() {
            @Override
            public void run() {
                // The same result reaches firmwareUpdataCallBack first and upFirmwareCallBack
                // second; the shared callback also receives restore results, so the value alone
                // does not tell the two operations apart.
                int i = CommController.updateVciFrameWork();
                if (firmwareUpdataCallBack != null) {
                    firmwareUpdataCallBack.onUpdateCallBack(i);
                }

                if (upFirmwareCallBack != null) {
                    upFirmwareCallBack.onUpdateCallBack(i);
                }

            }
        });

    }

    public static void setFirmwareUpdataCallBack(FirmwareUpdataCallBack firmwareUpdataCallBack) {
        UpdateVciFirmwareUtils.firmwareUpdataCallBack = firmwareUpdataCallBack;
    }


    public static void setCheckFirmwareUpdataCallBack(CheckFirmwareUpdataCallBack checkFirmwareUpdataCallBack) {
        UpdateVciFirmwareUtils.checkFirmwareUpdataCallBack = checkFirmwareUpdataCallBack;
    }


    public static void setUpFirmwareCallBack(FirmwareUpdataCallBack upFirmwareCallBack) {
        UpdateVciFirmwareUtils.upFirmwareCallBack = upFirmwareCallBack;
    }

    public static void setReFirmwareCallBack(FirmwareUpdataCallBack reFirmwareCallBack) {
        UpdateVciFirmwareUtils.reFirmwareCallBack = reFirmwareCallBack;
    }

    public static void restoreFrimWare() {
        boolean vdmBlue = LinkBluetooth.getInstance(GlobalVer.getApp()).getIsVDMBlue();
        ThreadUtils.putTask(() -> {
            String fileName;
            if (vdmBlue) {
                fileName = "Valsavia_mbleBak.ctv";
            } else {
                fileName = "Valsavia_bleBak.ctv";
            }
            // Restores always take the backup image from assets, with no data-directory override,
            // and stage it in the separate backup path.
            FileTools.copyAsset(GlobalVer.getApp(), fileName, GlobalVer.getValsaviaVciBakDatPath());
            int i = CommController.reStoreVciFrameWork();
            if (firmwareUpdataCallBack != null) {
                firmwareUpdataCallBack.onUpdateCallBack(i);
            }
            if (reFirmwareCallBack != null) {
                reFirmwareCallBack.onUpdateCallBack(i);
            }
        });
    }


    /**
     * Same restore flow, with the Bluetooth variant supplied by the caller instead of read from
     * LinkBluetooth.
     */
    public static void restoreNewFrimWare(boolean vdmBlue) {
        ThreadUtils.putTask(() -> {
            String fileName;
            if (vdmBlue) {
                fileName = "Valsavia_mbleBak.ctv";
            } else {
                fileName = "Valsavia_bleBak.ctv";
            }
            FileTools.copyAsset(GlobalVer.getApp(), fileName, GlobalVer.getValsaviaVciBakDatPath());
            int i = CommController.reStoreVciFrameWork();
            if (firmwareUpdataCallBack != null) {
                firmwareUpdataCallBack.onUpdateCallBack(i);
            }
            if (reFirmwareCallBack != null) {
                reFirmwareCallBack.onUpdateCallBack(i);
            }
        });
    }

    public interface FirmwareUpdataCallBack {
        void onUpdateCallBack(int result);
    }

    public interface CheckFirmwareUpdataCallBack {
        void onCheckCallBack(int result);
    }
}
