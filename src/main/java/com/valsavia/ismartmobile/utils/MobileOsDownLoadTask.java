/*
 * Downloads an app APK update to the fixed local APK path and installs it. It fills the base
 * task's downloadCount and progress fields before passing the response to the inherited
 * writeToFile. If the APK already on disk has the target version, that APK is installed and no
 * download happens.
 */
package com.valsavia.ismartmobile.utils;

import android.content.Context;

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.update.task.DownloadTask;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class MobileOsDownLoadTask extends DownloadTask {
    private static final String TAG = "OsDownLoadTask";

    private Context context;
    private ResultRemoteVersion.UpdateBean updateBean;

    public MobileOsDownLoadTask(Context context, ResultRemoteVersion.UpdateBean bean) {
        super(bean);
        updateBean = bean;
        this.context = context;
    }

    @Override
    public boolean downLoadVersion() {
        File osFile = new File(GlobalVer.getApkLocalPath());
        String criticalVer = ApkUtil.getApkFileVersion(context,GlobalVer.getApkLocalPath());
        // A compare result of 0 means the versions are equal; the download is skipped and the
        // existing file is installed.
        if (VersionUtil.versionCompare(criticalVer, updateBean.getVersion()) == 0) {
            ApkUtil.installApkFileWithAuth(context, osFile,"com.data.ism.fileprovider");
            return true;
        }
        // Any other existing file is removed first; if deletion fails, the method returns false
        // instead of writing into the old file.
        if (osFile.exists()) {
            if (!osFile.delete()) {
                DLog.d(TAG, "delete error:" + osFile.getAbsolutePath());
                return false;
            }
        }

        try {
            if (!osFile.getParentFile().exists()
                    && !osFile.getParentFile().mkdirs()) {
                DLog.d(TAG, "mkdirs error:" + osFile.getParentFile().getAbsolutePath());
                return false;
            }
            if (!osFile.exists()) {
                if (!osFile.createNewFile()) {
                    DLog.d(TAG, "createNewFile error:" + osFile.getAbsolutePath());
                    return false;
                }
            }


            // The first request starts at offset 0, and its contentLength gives the full size.
            Response response = OkHttp.getInstance().downloadVersion(updateBean.getFilePath(), 0);

            downloadCount = response.body().contentLength();

            // Equal lengths count as complete. For example, both being 0 returns true before the
            // percentage division below.
            if (downloadCount == osFile.length()) {
                response.close();
                return true;
            }

            downProgress = downProgress + osFile.length();
            //更新进度
            progress = (int) ((downProgress * 100) / downloadCount);

            // If bytes are already on disk, the first response is closed and a second request
            // resumes from the current file length.
            if (osFile.length() > 0) {
                response.close();
                response = OkHttp.getInstance().downloadVersion(updateBean.getFilePath(), osFile.length());
            }


            return writeToFile(response, osFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean installVersion() {
        try {
            File osFile = new File(GlobalVer.getApkLocalPath());

            ApkUtil.installApkFileWithAuth(context, osFile, "com.data.ism.fileprovider");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }


    @Override
    public void finish() {
    }
}
