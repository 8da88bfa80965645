/*
 * Downloads a VCI firmware file over HTTP to a fixed local path, then hands the copied file to
 * native code that flashes it, and reports progress through inherited counters. downLoadVersion
 * must succeed before installVersion, because installVersion reads the file it wrote. During the
 * flash, a background thread polls native progress every half second and posts it through
 * DownloadManager until the native call returns. finish then asks ReadVciInfoUtils to reload the
 * VCI information.
 */
package com.valsavia.videntlibrary.update.task;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.ReadVciInfoUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class VciDownLoadTask extends DownloadTask {
    private static final String TAG = "VCIDownLoadTask";
    /**
     * The same bean is given to the superclass; its file path is the URL requested from OkHttp.
     */
    private ResultRemoteVersion.UpdateBean updateBean;

    public VciDownLoadTask(ResultRemoteVersion.UpdateBean updateBean) {
        super(updateBean);
        this.updateBean = updateBean;
    }

    @Override
    public boolean downLoadVersion() {
        downProgress = 0;
        // Any earlier file is removed first, so each call starts from an empty file, and a failed
        // delete ends the call with false.
        File local_f = new File(GlobalVer.getVCILocalPath());
        if (local_f.exists()) {
            if (!local_f.delete()) {
                DLog.d(TAG, "delete error:" + local_f.getAbsolutePath());
                return false;
            }
        }
        Response response;
        try {
            if (!local_f.getParentFile().exists()) {
                if (!local_f.getParentFile().mkdirs()) {
                    DLog.d(TAG, "mkdirs error:" + local_f.getParentFile().getAbsolutePath());
                    return false;
                }
            }
            if (!local_f.exists()) {
                if (!local_f.createNewFile()) {
                    DLog.d(TAG, "createNewFile error:" + local_f.getAbsolutePath());
                    return false;
                }
            }
            response = OkHttp.getInstance().downloadVersion(updateBean.getFilePath(), 0);
            // The body length of the offset-0 request is the total that progress is measured
            // against.
            downloadCount = response.body().contentLength();
            // With the freshly created file at zero bytes, an empty response body counts as a
            // complete download and nothing is written.
            if (downloadCount == local_f.length()) {
                response.close();
                return true;
            }
            downProgress = downProgress + local_f.length();
            // This is the percentage already on disk; with an empty file it is 0, since 0 * 100 /
            // 2048 = 0.
            progress = (int) ((downProgress * 100) / downloadCount);
            // A non-empty file would repeat the request from its current length, and the first
            // response is closed so its connection is released.
            if (local_f.length() > 0) {
                response.close();
                response = OkHttp.getInstance().downloadVersion(updateBean.getFilePath(), local_f.length());
            }
            return writeToFile(response, local_f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * installVersion clears this once the native update returns, which ends the polling loop on
     * its next pass.
     */
    private volatile boolean readProgress = true;
    @Override
    public boolean installVersion() {
        progress = 0;
        try {
            File local_f = new File(GlobalVer.getVCILocalPath());
            exportCount = local_f.length();
            FileTools.copyFile(local_f.getAbsoluteFile(), GlobalVer.getValsaviaVciDatPath(), null);
            new Thread(() -> {
                while (readProgress) {
                    progress = CommController.getupdateProgress();
                    // Converts the native percentage into bytes of the copied file; for example,
                    // 40 percent of 2,000,000 bytes gives 800,000.
                    exportProgress = (long) (progress / 100.00f * exportCount);
                    DownloadManager.postListener(this);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Blocks until the native update ends, and only a return value of 0 counts as success.
            int returnValue = CommController.updateVciFrameWork();
            readProgress = false;
            return returnValue == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void finish() {
        ReadVciInfoUtils.getInstance().readNewVciInfo();
    }
}
