/*
 * Process-wide singleton that holds the registered activity classes, the UI language, a serial/MAC
 * pair and an optional auth interceptor, and uses them to launch vehicle diagnosis. startDiagnosis
 * writes the car's data path to data.path and then checks the completion marker. If the marker is
 * missing, it offers an update that deletes version.txt. Otherwise it checks for libprogram.so for
 * the CPU ABI, consults the interceptor only when a VIN is given, and starts the diagnosis
 * activity. Finally it clears CommController history and forwards the serial/MAC.
 * registeredDiagnosisActivity must be called before startDiagnosis, and registeredUpdateActivity
 * before the incomplete-data dialog's OK is pressed.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp;
import com.valsavia.videntlibrary.model.CarItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiagnosisUtils {

    public static String VERSIONFILE = "version.txt";
    public static String COMPLETEFILENAME = "finish";//如果存在则表示数据完整

    /**
     * Intent extra keys read by the diagnosis activity; startOldDiagnosis always sends an empty
     * VIN.
     */
    public static String CARITEM = "CarItem";
    public static String VIN = "VINCode";
    public static String RECORDID = "RecordId";

    /**
     * volatile is required by the double-checked locking in getInstance, so that another thread
     * cannot see a partly built instance.
     */
    private static volatile DiagnosisUtils instance;
    private Class<?> diagActivitycls;
    private Class<?> updateActivitycls;
    private String curLanguage = "cn";

    /**
     * Both values are used only at the end of startDiagnosis, and only when both are non-empty.
     */
    public void setUSerialAndStrMac(String USerial, String strMac) {
        this.uSerial = USerial;
        this.strMac = strMac;
    }

    private String uSerial = "";
    private String strMac = "";

    /**
     * Returning false aborts the launch; it is asked only when startDiagnosis receives a non-empty
     * VIN.
     */
    public interface CheckAuthInterceptors {
        boolean onCheckAuth(CarItem carItem);

    }

    private CheckAuthInterceptors interceptors;

    public void setInterceptors(CheckAuthInterceptors interceptors) {
        this.interceptors = interceptors;
    }

    private DiagnosisUtils() {
    }

    public static DiagnosisUtils getInstance() {
        if (instance == null) {
            synchronized (DiagnosisUtils.class) {
                if (instance == null) {
                    instance = new DiagnosisUtils();
                }
            }
        }
        return instance;
    }

    public void setCurLanguage(String curLanguage) {

        this.curLanguage = curLanguage;
    }

    public String getCurLanguage() {

        return curLanguage;
    }

    public boolean isChinese() {
        // Both "cn" and "hk" count as Chinese; setCurLanguage(null) would make this throw
        // NullPointerException.
        return curLanguage.equals("cn") || curLanguage.equals("hk");
    }

    public boolean hasProgram(String carDatePath) {
        // Built by string concatenation, e.g. getPathData "/sdcard/data/" and carDatePath "BMW"
        // give /sdcard/data/BMW/<ABI>/libprogram.so, where the ABI comes from ApkUtil.getCpuABI.
        File program = new File(GlobalVer.getPathData() + carDatePath + "/" + ApkUtil.getCpuABI(), "libprogram.so");
        return program.exists();
    }

    public boolean checkProgramComplete(String carDatePath) {
        File finishFile = new File(GlobalVer.getPathData() + carDatePath, COMPLETEFILENAME);
        return finishFile.exists();
    }

    public Class<?> getDiagActivitycls() {
        return diagActivitycls;
    }

    public void registeredDiagnosisActivity(Class<?> cls) {
        diagActivitycls = cls;
    }

    public void registeredUpdateActivity(Class<?> cls) {
        updateActivitycls = cls;
    }

    public void startDiagnosis(Context context, CarItem carItem) throws Exception {
        startDiagnosis(context, carItem, "");
    }

    /**
     * Reopens diagnosis for the CarItem held by CommController when an old sub-thread exists; it
     * skips the registration, completeness, program and interceptor checks.
     */
    public void startOldDiagnosis(final Context context) throws Exception {
        if (CommController.isHasOldSubThread()) {
            CarItem carItem = CommController.getCarItem();
            Intent intent = new Intent(context, diagActivitycls);
            intent.putExtra(CARITEM, carItem);
            intent.putExtra(VIN, "");
            context.startActivity(intent);
        }
    }

    public void startDiagnosis(final Context context, CarItem carItem, String VINCode) throws Exception {

        if (diagActivitycls == null) {
            throw new Exception("unregistered  diagActivity");
        }
        // Rewritten on every call before any check, so it is updated even when the launch is later
        // refused.
        File path = new File(context.getFilesDir().getAbsolutePath() + "/Scan/Vehicles", "data.path");
        if (!path.getParentFile().exists()) {
            path.getParentFile().mkdirs();
        }
        try {
            // Ends with "/", e.g. "/sdcard/data" and "BMW" give "/sdcard/data/BMW/"; write
            // failures are only printed and the flow continues.
            String dataPath = new File(GlobalVer.getPathData(), carItem.getCarDatePath()).getAbsolutePath() + "/";

            Log.d("diagnosisUtils", path.getAbsolutePath());
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(dataPath.getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("diagnosisUtils", GlobalVer.getPathData());
        // Returns without launching and without the history clear at the end.
        if (!DiagnosisUtils.getInstance().checkProgramComplete(carItem.getCarDatePath())) {
            AlertDialog dialog = (AlertDialog) ValsaviaDialogFactoryImp.getInstance().builderDiaglog(context);
            dialog.setMessage(context.getString(R.string.data_is_incomplete_tips));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.diagnosis_menu_btn_ok), (dialog1, which) -> {
                //删除版本文件
                File versionFile = new File(GlobalVer.getPathData(), carItem.getCarDatePath() + "/" + DiagnosisUtils.VERSIONFILE);
                if (versionFile.exists()) {
                    versionFile.delete();
                }
                Intent startIntent = new Intent(context, updateActivitycls);
                context.startActivity(startIntent);

            });
            // An empty listener, so Cancel only dismisses the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.diagnosis_menu_btn_cancel), (dialog1, which) -> {
            });
            dialog.show();
            return;
        }
        if (DiagnosisUtils.getInstance().hasProgram(carItem.getCarDatePath())) {

            // A false result returns early, skipping both the launch and the history/serial steps
            // below.
            if (!TextUtils.isEmpty(VINCode) && interceptors != null) {
                if (!interceptors.onCheckAuth(carItem)) {
                    return;
                }
            }

            Intent intent = new Intent(context, diagActivitycls);
            intent.putExtra(CARITEM, carItem);
            intent.putExtra(VIN, VINCode);
            context.startActivity(intent);
        } else {
            ToastHelper.show(context, context.getString(R.string.vehicle_data_not_exist_tips));
        }

        //每次启动诊断时
        CommController.instance().clearHistoryRecord();
        if (!uSerial.isEmpty() && !strMac.isEmpty()) {
            CommController.instance().setSerialNum(uSerial, strMac);
        }
    }
}
