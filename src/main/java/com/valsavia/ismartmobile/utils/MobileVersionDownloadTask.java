/*
 * Finishes a batch of downloaded diagnostic packages. For each package directory it creates a
 * completion marker, merges the vehicle list and measures the native library. It then writes an
 * authorization through CommController and deletes the package archive. The vehicle list is a file
 * of lowercase names, each followed by "@@"; readVehiclestring reads it and writeVehicles rewrites
 * it. One ProductMrg check decides which authorization call is used and whether writeVehicles
 * keeps the old list.
 */
package com.valsavia.ismartmobile.utils;

import android.util.Log;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.update.task.DownloadTask;
import com.valsavia.videntlibrary.update.task.VersionDownloadTask;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MobileVersionDownloadTask extends VersionDownloadTask {

    public MobileVersionDownloadTask(ResultRemoteVersion.UpdateBean bean) {
        super(bean);
    }

    @Override
    public void finish() {
        for (DownloadTask.BaseObject bean : getBaseList()) {
            File fileZip = new File(GlobalVer.getPathData(), bean.getFilePath());
            File license = new File(GlobalVer.getPathData(), bean.getSdcardPath() +"/"+ DiagnosisUtils.COMPLETEFILENAME);
            try {
                if (!license.exists())
                    license.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // device must have at least three entries, because indexes 1 and 2 are read below.
            String[] device = LicenseUtils.getDeviceInfo();

            writeVehicles(bean,device[1]);

            // The length of libprogram.so for the running ABI is passed on as a decimal string.
            // Any ABI other than arm64-v8a uses the armeabi-v7a copy.
            long fl = 0;
            if(Objects.equals("arm64-v8a", ApkUtil.getCpuABI())){
                fl = FileTools.getFileLength(new File(license.getParent(), "arm64-v8a/libprogram.so"));
            }else{
                fl = FileTools.getFileLength(new File(license.getParent(), "armeabi-v7a/libprogram.so"));
            }
            GlobalVer.copyFrameworkFile(bean.getSdcardPath());//将framework下的需要东西copy到文件夹中

            String scanPath = license.getParent() +  "/";

            // In this mode the scan path is set on the controller, and the stored registration
            // time (default: a single space) is written with the authorization. Otherwise the scan
            // path is passed directly to writePAuthorization.
            if (ProductMrg.Companion.checkIsISmartDiag500Fee("default")) {
                CommController.instance().SetScanPath(scanPath);
                String strTime = SPUtils.getEx("Reg_DateTime", " ");
                CommController.writeUserAuthorization(device[1], device[2], bean.getSdcardPath(), "" + fl, strTime);
            } else {
                CommController.writePAuthorization(scanPath, device[1], device[2], bean.getSdcardPath(), "" + fl);
            }
            if (fileZip.exists())
                if (!fileZip.delete())
                    Log.e("VersionDownloadTask", "file.delete error:" + fileZip.getAbsolutePath());
        }

        for (ResultRemoteVersion.UpdateBean updateBean : updateBeanList) {
            File fileZip = new File(GlobalVer.getPathData(), updateBean.getFilePath());
            if (fileZip.exists())
                if (!fileZip.delete())
                    Log.e("VersionDownloadTask", "file.delete error:" + fileZip.getAbsolutePath());
        }
        // exFiles are deleted on a worker thread, so they may still exist when finish returns.
        ThreadUtils.putTask(() -> {
            for (File file : exFiles) {
                file.delete();
                Log.e("downloadFile Basedelete", file.getAbsolutePath());
            }
        });

    }

    private void writeVehicles(DownloadTask.BaseObject bean,String device) {
        String vehicleString = readVehiclestring(bean.getSdcardPath());
        if(ProductMrg.Companion.checkIsISmartDiag500Fee("default")){
            // If the saved user authorization does not match this device id and registration time,
            // the stored list is dropped and rebuilt from vehicles alone.
            if(!CommController.checkSameUserAuth(device,SPUtils.getEx("Reg_DateTime"," "))){
                vehicleString = "";
            }
        }

        List<String> vehicleList = Arrays.asList(vehicleString.split("@@"));

        for (String v : vehicles) {
            if (vehicleList.contains(v.toLowerCase(Locale.US))) {
                continue;
            }
            vehicleString = vehicleString + v.toLowerCase(Locale.US) + "@@";
        }

        File file = new File(GlobalVer.getPathData(), bean.getSdcardPath() + "/valsavia_vehicle_file.ctv");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(vehicleString.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the file contents from one read of at most 2048 bytes, decoded with the default
     * charset. A missing file, an empty file or an I/O error gives an empty string.
     */
    public static String readVehiclestring(String sdcardPath) {
        File file = new File(GlobalVer.getPathData(), sdcardPath + "/valsavia_vehicle_file.ctv");
        if (!file.exists())
            return "";

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[2048];
            int len = fileInputStream.read(bytes);
            if (len == -1) {
                return "";
            }
            return new String(bytes, 0, len);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
