/*
 * Runs one update check on whatever thread executes it. It reads the local update index, asks the
 * server for available versions, and turns each filtered entry that needs updating into a
 * DownloadTask stored in the shared DownloadManager.taskMap, keyed by an icon name. Entries are
 * routed by software name to the host app's own version check (OS-SOFTWARE), tools, VCI firmware,
 * or per-vehicle handling. The finally block always posts to the main thread, which refreshes the
 * task count and reports success and any server message to the optional listener.
 */
package com.valsavia.videntlibrary.update.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.UpdateParser;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CheckTask implements Runnable {
    private Context context;
    private String userName;
    private int serialId;
    private CheckListener listener;

    public CheckTask(Context context, String userName, int serialId, CheckListener listener) {
        this.context = context;
        this.userName = userName;
        this.serialId = serialId;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isSuccess = true;
        String resultMsg = "";
        try {
            // Keys are looked up below with the lowercased sdPath of each remote entry.
            Map<String, UpdateParser.LocalUpdateBean> mapCarUpdate = UpdateParser.parserUpdate(GlobalVer.getApp(), GlobalVer.getUpdateRelativePath());
            ResultRemoteVersion remoteResult = OkHttp.getInstance().getRemoteVersionEX(userName, serialId);
            // A msgCode of 1 counts as success; any other code, or a null result, reports failure
            // with the server's message, or with an empty one when the result is null.
            if (remoteResult != null && remoteResult.getMsgCode() == 1) {
                List<ResultRemoteVersion.UpdateBean> listRawUpdate = remoteResult.getUpdateBeanList();
                List<ResultRemoteVersion.UpdateBean> listUpdate;
                listUpdate = ResultRemoteVersion.filterUpdateBean(listRawUpdate);
                for (ResultRemoteVersion.UpdateBean updateBean : listUpdate) {
                    DLog.d("CheckTask", updateBean.toString());
                    DownloadTask downloadTask = null;
                    switch (updateBean.getSoftware()) {
                        case "OS-SOFTWARE":
                            if (osNeedUpdate(updateBean)) {
                                // At most one app-update task exists, under the fixed key
                                // os_soft.png; an existing task is reused rather than replaced.
                                downloadTask = DownloadManager.taskMap.get("os_soft.png");//只能一个
                                if (downloadTask == null) {
                                    downloadTask = new OsDownLoadTask(context, updateBean);
                                    downloadTask.setIcon("os_soft.png");
                                    List<String> list = new ArrayList<>();
                                    list.add(updateBean.getSoftware());
                                    downloadTask.setVehicles(list);
                                }
                                DownloadManager.taskMap.put("os_soft.png", downloadTask);
                                // When the entry is not flagged isUpdate, the task is still
                                // registered, but the bean is not added to it.
                                if (!updateBean.isUpdate()) {
                                    break;
                                }
                                downloadTask.addUpdateBeanList(updateBean);
                            }
                            break;
                        case "UPDATETOOLS":
                            if (toolsNeedUpdate(updateBean)) {
                                // Every other pending task is cleared first, so only the tools
                                // task remains.
                                DownloadManager.taskMap.clear();
                                downloadTask = new VersionDownloadTask(updateBean);
                                DownloadManager.taskMap.put("tools.png", downloadTask);
                                downloadTask.setIcon("tools.png");
                                // Returning here skips the remaining entries, but the finally
                                // block still posts the completion callback.
                                return;//注意可能需要终止运行，只存在一个tools需要update
                            }
                            break;
                        case "VCI-OS":
                            if (VciNeedUpdate(updateBean)) {
                                // A new VCI task replaces any earlier one stored under os_vci.png
                                // rather than reusing it.
                                downloadTask = new VciDownLoadTask(updateBean);
                                List<String> list = new ArrayList<>();
                                list.add(updateBean.getSoftware());
                                downloadTask.setVehicles(list);
                                DownloadManager.taskMap.put("os_vci.png", downloadTask);
                                downloadTask.setIcon("os_vci.png");
                            }
                            break;
                        default:
                            if (carNeedUpdate(updateBean)) {
                                // Entries whose sdPath is missing from the local index, or whose
                                // local entry has no icon, are skipped.
                                UpdateParser.LocalUpdateBean localUpdate = mapCarUpdate.get(updateBean.getSdPath().toLowerCase(Locale.US));
                                if (localUpdate == null) {
                                    continue;
                                }
                                String icon = localUpdate.getIcon();
                                if (icon == null) {
                                    continue;
                                }
                                // Vehicles sharing an icon share one task: the first bean creates
                                // it, and later beans are appended only while that task's isUpdate
                                // is false.
                                downloadTask = DownloadManager.taskMap.get(icon);
                                if (downloadTask == null) {
                                    downloadTask = new VersionDownloadTask(updateBean);
                                    downloadTask.setIcon(icon);
                                    downloadTask.setVehicles(localUpdate.getCarNameList());
                                    DownloadManager.taskMap.put(icon, downloadTask);
                                } else if (!downloadTask.isUpdate()) {
                                    downloadTask.addUpdateBeanList(updateBean);
                                }
                            }
                    }
                }
            } else {
                isSuccess = false;
                resultMsg = remoteResult != null ? remoteResult.getMsgInfo() : "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            // Copies into effectively final locals so the anonymous Runnable can capture them.
            boolean finalIsSuccess1 = isSuccess;
            String finalResultMsg = resultMsg;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //主线程执行
                    DownloadManager.notifyCountChanged();
                    if (listener != null) {
                        listener.onFinish(finalIsSuccess1, finalResultMsg);
                    }
                }
            });
        }
    }

    //OS版本只有一个有新版本的才返回true
    private boolean osNeedUpdate(ResultRemoteVersion.UpdateBean updateBean) {
        // Skips the version check when the map holds only the app task and that task already
        // targets this version. Otherwise an update is needed when the installed app version
        // compares lower than the remote one.
        if (DownloadManager.taskMap.size() == 1) {//只有一个软件需要升级，而且已经在升级列表里
            DownloadTask downloadTask = DownloadManager.taskMap.get("os_soft.png");
            if (downloadTask != null && updateBean.getVersion().equals(downloadTask.getVersion())) {
                return false;
            }
        }
        String version = ApkUtil.getSelfVersionName(context);
        int result = VersionUtil.versionCompare(version, updateBean.getVersion());
        return result < 0;
    }

    private boolean VciNeedUpdate(ResultRemoteVersion.UpdateBean updateBean) {
        // Index 0 of the device info is used as the VCI version; an update is needed when the
        // remote version compares greater.
        String vciVersion = LicenseUtils.getDeviceInfo()[0];
        return VersionUtil.versionCompare(updateBean.getVersion(), vciVersion) > 0;
    }

    private boolean carNeedUpdate(ResultRemoteVersion.UpdateBean updateBean) {
        // An update is needed only if the entry is flagged, and then when the version read from
        // the data directory is older or the requested language package is missing.
        if (!updateBean.isUpdate()) {
            return false;
        }
        String version = VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), updateBean.getSdPath()));
        int result = VersionUtil.versionCompare(version, updateBean.getVersion());
        return result < 0 || !VersionUtil.hasLangPkg(updateBean.getSdPath(), updateBean.getLanguage());
    }

    private boolean toolsNeedUpdate(ResultRemoteVersion.UpdateBean item) {
        return false;
    }

    /**
     * Called once per run on the main thread, after DownloadManager.notifyCountChanged.
     */
    public interface CheckListener {
        void onFinish(boolean isSuccess, String msg);
    }
}
