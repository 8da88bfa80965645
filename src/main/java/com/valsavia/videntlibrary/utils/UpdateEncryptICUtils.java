/*
 * Tracks the encryption chip on the connected VCI and whether it needs an update, all in static
 * fields shared across the process. checkVciUpdate stages the dat file from assets, then reads the
 * chip type, the dat file version and the chip version through CommController. It then reports the
 * two versions to both registered listeners on the calling thread.
 */
package com.valsavia.videntlibrary.utils;

import android.util.Log;

import com.valsavia.videntlibrary.diagcore.jni.CommController;

public class UpdateEncryptICUtils {


    private static int type = -1;
    private static String chipType;

    private static int datFileVersion;
    private static boolean reading;
    private static boolean needUpdate;

    /**
     * Starts at 1 and is overwritten by checkVciUpdate, or later on a worker thread by
     * getVciICVersion.
     */
    private static int icVerison = 1;

    private static CheckUpdataListener checkUpdataListener;
    private static CheckUpdataListener checkHomeUpdataListener;

    public static String getChipType() {
        return chipType;
    }

    public static void setChipType(String chipType) {
        UpdateEncryptICUtils.chipType = chipType;
    }

    public static boolean isReading() {
        return reading;
    }

    public static void setReading(boolean reading) {
        UpdateEncryptICUtils.reading = reading;
    }


    public static boolean isNeedUpdate() {
        return needUpdate;
    }

    public static void setCheckUpdataListener(CheckUpdataListener checkUpdataListener) {
        UpdateEncryptICUtils.checkUpdataListener = checkUpdataListener;
    }

    public static void setCheckHomeUpdataListener(CheckUpdataListener checkHomeUpdataListener) {
        UpdateEncryptICUtils.checkHomeUpdataListener = checkHomeUpdataListener;
    }

    /**
     * Returns nothing: the chip version is read on a ThreadUtils task and must be picked up
     * afterwards through getIcVerison.
     */
    public static void getVciICVersion() {

        ThreadUtils.putTask(new Runnable() {
            @Override
            public void run() {
                icVerison = CommController.getIcVersion();
            }
        });
    }


    public static int getVciType() {
        return type;
    }

    public static void setType(int type) {
        UpdateEncryptICUtils.type = type;
    }

    public static void checkVciUpdate() {
        FileTools.copyAsset(GlobalVer.getApp(), "valsavia_dat.ctv", GlobalVer.getValsaviaDatPath());
        type = CommController.getEncryptVersion();
        datFileVersion = CommController.getIcDatFileVersion();
        // retry reading the IC version up to 10 times while it reports 0
        for (int i = 0; i < 10 && (icVerison = CommController.getIcVersion()) == 0; i++) ;


        // needUpdate is recomputed only for chip type 1; for other types it keeps its previous
        // value, which is false until first set. For example, dat version 5 against chip version 3
        // flags an update.
        if (type == 1) {
            needUpdate = datFileVersion > icVerison;
            Log.d("wx", "datFileVersion:" + datFileVersion + "___icVerison:" + icVerison);
        }
        if (checkUpdataListener != null) {
            checkUpdataListener.onUpdataListener(icVerison, datFileVersion);
        }
        if (checkHomeUpdataListener != null) {
            checkHomeUpdataListener.onUpdataListener(icVerison, datFileVersion);
        }
    }

    private void checkUpdate() {
    }

    public interface CheckUpdataListener {
        void onUpdataListener(int icVersion, int dateFileVersion);
    }

    public static int getDatFileVersion() {
        return datFileVersion;
    }

    public static String getIcVerison() {
        return "" + icVerison;
    }
}
