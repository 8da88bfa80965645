/*
 * Downloads the app APK named by an update entry to the fixed local path from GlobalVer and
 * installs it. downLoadVersion skips the download when the file already holds the wanted version.
 * Otherwise it replaces the file and streams the response through the inherited writeToFile.
 * installVersion hands the file to ApkUtil.
 */
package com.valsavia.videntlibrary.update.task;

import android.content.Context;

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class OsDownLoadTask extends DownloadTask {
    private static final String TAG = "OsDownLoadTask";
    private ResultRemoteVersion.UpdateBean updateBean;
    private Context context;

    public OsDownLoadTask(Context context, ResultRemoteVersion.UpdateBean updateBean) {
        super(updateBean);
        this.updateBean = updateBean;
        this.context=context;
    }

    @Override
    public void finish() {//不需要做
    }

    @Override
    public boolean downLoadVersion() {
        // The progress counters are inherited fields, reset on every attempt.
        downProgress = 0;
        File pathLocalFile = new File(GlobalVer.getApkLocalPath());
        if (VersionUtil.versionCompare(ApkUtil.getApkFileVersion(context, GlobalVer.getApkLocalPath()), updateBean.getVersion()) == 0
       ) return true;//已下载直接跳过

        // An APK with another or unreadable version is deleted before the new download.
        if (pathLocalFile.exists()) {
            if (!pathLocalFile.delete()) {
                DLog.d(TAG, "delete error:" + pathLocalFile.getAbsolutePath());
                return false;
            }
        }
        try {
            if (!pathLocalFile.getParentFile().exists() && !pathLocalFile.getParentFile().mkdirs()) {
                DLog.d(TAG, "mkdirs error:" + pathLocalFile.getParentFile().getAbsolutePath());
                return false;
            }
            if (!pathLocalFile.exists() && !pathLocalFile.createNewFile()) {
                DLog.d(TAG, "createNewFile error:" + pathLocalFile.getAbsolutePath());
                return false;
            }
            Response response = OkHttp.getInstance().downloadVersion(updateBean.getFilePath(), 0);
            downloadCount = response.body().contentLength();
            // If the server's content length equals the local file length, the download counts as
            // complete without writing.
            if (downloadCount == pathLocalFile.length()) {
                response.close();
                return true;
            }
            // When the file already has bytes, progress starts from them and a new request resumes
            // at that offset: 50 of 200 bytes gives 5000 / 200 = 25.
            downProgress += pathLocalFile.length();
            progress = (int) (downProgress * 100 / downloadCount);
            if (pathLocalFile.length() > 0) {
                response.close();//需要关掉
                response = OkHttp.getInstance().downloadVersion(updateBean.getFilePath(), pathLocalFile.length());
            }
            return writeToFile(response, pathLocalFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public boolean installVersion() {
        try {
            File filePath = new File(GlobalVer.getApkLocalPath());
            // Any exception from installation is printed and reported as false; true means only
            // that the install call returned.
            ApkUtil.installApkFile(context, filePath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
