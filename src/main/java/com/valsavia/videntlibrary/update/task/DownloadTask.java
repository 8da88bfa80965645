/*
 * Runs one update job as a Runnable: a download phase retried up to ten times with growing waits,
 * then an install phase, posting the resulting state and a percentage progress to
 * DownloadManager.postListener at each outcome. Subclasses supply downLoadVersion, installVersion
 * and finish, and share the volatile byte counters that writeToFile and the zip and 7z extractors
 * turn into the progress field. The constructor and addUpdateBeanList split each bean's
 * semicolon-separated file path into a BaseObject naming the base archive, its part archives and
 * an optional append patch. Version helpers compare the installed version on disk with the remote
 * one to decide between a normal and a patch update.
 */
package com.valsavia.videntlibrary.update.task;

import android.text.TextUtils;
import android.util.Log;

import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.model.PatchUpdateModel;
import com.valsavia.videntlibrary.update.task.annotation.DownLoadTaskState;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.CloseableUtil;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.PatchUpdateUtils;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import okhttp3.Response;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public abstract class DownloadTask implements Runnable {
    private static final String TAG = "DownloadTask";
    /**
     * Number of download attempts in startProcess; it also sets the back-off, because after the
     * nth failure the thread sleeps n rounds of TIME_OUT.
     */
    private static final int TRY_TIMES = 10;
    /**
     * Length of one back-off sleep round, 5000 ms.
     */
    private static final long TIME_OUT = 1000 * 5;

    /**
     * Applied by extractFile and countZipFile only when zip4j reports the archive as encrypted.
     */
    protected final String password = "ZIP_PASSWORD_PLACEHOLDER";

    /**
     * Set to true only when every download attempt has failed; startProcess never resets it.
     */
    private boolean isHasFailed;

    private boolean isWaitQueue = false;

    protected String sdcardPath;

    protected List<File> exFiles;

    private String version;

    /**
     * Volatile so a cancel() call from another thread is seen by the copy loops; startProcess
     * clears it at the start of each run.
     */
    volatile boolean cancel = false;

    /**
     * Starts at 1 so the export progress division cannot divide by zero before a subclass stores
     * the real total.
     */
    protected volatile long exportCount = 1;

    protected volatile long exportProgress = 0;

    /**
     * Expected total download bytes; writeToFile divides by it, so it must be nonzero before any
     * write.
     */
    protected volatile long downloadCount = 0;

    protected volatile long appendDownCount = 0;

    /**
     * Accumulates across every writeToFile call and is never reset here, so several part files add
     * up to one overall percentage.
     */
    protected volatile long downProgress = 0;

    protected List<ResultRemoteVersion.UpdateBean> updateBeanList = new ArrayList<>();

    /**
     * One BaseObject per added bean; addUpdateBeanList skips a new entry that equals an existing
     * one.
     */
    private List<BaseObject> baseList = new ArrayList<>();

    private String icon;

    /**
     * Last segment ending in APPEND.zip found in any added bean path; isPatchUpdate returns false
     * while it is empty.
     */
    private String addPatch;

    private String downsavePath;

    public String getAddPatch() {
        return addPatch;
    }

    public void setAddPatch(String addPatch) {
        this.addPatch = addPatch;
    }

    public String getDownsavePath() {
        return downsavePath;
    }

    public void setDownsavePath(String downsavePath) {
        // Keeps only the last ';' segment when there are several, e.g.
        // "d/car_1.zip;d/car_1_APPEND.zip" gives "d/car_1_APPEND.zip"; a null argument throws
        // NullPointerException.
        String[] files = downsavePath.split(";");
        if (files.length > 1) {
            String downSavePath = files[files.length - 1];
            this.downsavePath = downSavePath;
        } else {
            this.downsavePath = downsavePath;
        }

        Log.d("setDownsavePath", this.downsavePath);
    }

    private boolean contentVisible;
    /**
     * Describes one software package: its install directory name, archive path, display name,
     * download path(s) and byte sizes used for progress.
     */
    public static class BaseObject {
        private String sdcardPath;
        private String filePath;
        private String name;
        private long exportSize;
        private Map<String,Long> pathSizeMap;

        private long size;

        private String downLoadPath;
        private List<String> downLoadPaths;

        public BaseObject(String sdcardPath, String filePath, String name, String downLoadPath) {
            this.sdcardPath = sdcardPath;
            this.filePath = filePath;
            this.name = name;

            // With several segments the first one is cut at its last underscore and ".zip"
            // appended, e.g. "d/car_1.zip;d/car.zip" gives "d/car.zip"; a first segment with no
            // underscore makes substring throw StringIndexOutOfBoundsException.
            String[] files = downLoadPath.split(";");
            if (files.length > 1) {
                String downSavePath = files[0];
                int lastIndex = downSavePath.lastIndexOf("_");
                this.downLoadPath = downSavePath.substring(0,lastIndex) + ".zip";
            } else {
                this.downLoadPath = downLoadPath;
            }
        }


        /**
         * Prefixes oldName and "-" to the file name of every ';' segment, e.g. ("d/a.zip;d/b.zip",
         * "v1") gives "d/v1-a.zip;d/v1-b.zip"; a segment without '/' gets the prefix on the whole
         * segment.
         */
        public String getNewFilePath(String filePaths,String oldName) {

            String[] files = filePaths.split(";");
            StringBuilder newFilePath = new StringBuilder();
            for (int i = 0; i < files.length; i++) {
                String filePath = files[i];
                String[] pathSplit = filePath.split("/");
                pathSplit[pathSplit.length - 1] = oldName + "-" + pathSplit[pathSplit.length - 1];
                StringBuilder partPath = new StringBuilder();
                for (int j = 0; j < pathSplit.length; j++) {
                    partPath.append(pathSplit[j]);
                    if (j < pathSplit.length - 1) {
                        partPath.append("/");
                    }
                }

                newFilePath.append(partPath.toString());
                if (i < files.length - 1) {
                    newFilePath.append(";");
                }
            }

            return newFilePath.toString();
        }

        public Map<String, Long> getPathSizeMap() {
            return pathSizeMap;
        }

        public void setPathSizeMap(Map<String, Long> pathSizeMap) {
            this.pathSizeMap = pathSizeMap;
        }

        public String getDownLoadPath() {
            return downLoadPath;
        }

        public List<String> getDownLoadPaths() {
            return downLoadPaths;
        }

        public void setDownLoadPaths(List<String> downLoadPaths) {
            this.downLoadPaths = downLoadPaths;
        }

        public void setDownLoadPath(String downLoadPath) {
            this.downLoadPath = downLoadPath;
        }

        public String getSdcardPath() {
            return sdcardPath;
        }

        public void setSdcardPath(String sdcardPath) {
            this.sdcardPath = sdcardPath;
        }

        public String getFilePath() {
            // Same reduction as the constructor but ending in ".7z": "d/car_1.zip;d/car.7z" gives
            // "d/car.7z", while a single segment is returned unchanged.
            String[] files = filePath.split(";");
            if (files.length > 1) {
                String downSavePath = files[0];
                int lastIndex = downSavePath.lastIndexOf("_");
                return downSavePath.substring(0, lastIndex) + ".7z";
            }
            return filePath;
        }

        /**
         * Returns exactly what getFilePath returns for the same filePath.
         */
        public String getBaseDownFilePath() {
            String[] files = filePath.split(";");
            if (files.length > 1) {
                String downSavePath = files[0];
                int lastIndex = downSavePath.lastIndexOf("_");
                return downSavePath.substring(0,lastIndex) + ".7z";
            }
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }

        public void setExportSize(long exportSize) {
            this.exportSize = exportSize;
        }

        public long getExportSize() {
            return exportSize;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BaseObject that = (BaseObject) o;
            // Only sdcardPath and name decide equality, so addUpdateBeanList treats a second bean
            // for the same directory and software as a duplicate even if its file path differs; a
            // null sdcardPath here throws NullPointerException.
            return sdcardPath.equals(that.sdcardPath) &&
                    name.equals(that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sdcardPath, filePath, name);
        }

        @Override
        public String toString() {
            return "BaseObject{" +
                    "sdcardPath='" + sdcardPath + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    private int state;
    protected int progress;

    protected List<String> vehicles;

    public List<String> getVehicles() {
        // Created lazily so callers can add to the returned list without a null check.
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
        return vehicles;
    }

    public boolean isHasFailed() {
        return isHasFailed;
    }

    public void setHasFailed(boolean hasFailed) {
        isHasFailed = hasFailed;
    }

    public boolean isWaitQueue() {
        return isWaitQueue;
    }

    public long getAppendDownCount() {
        return appendDownCount;
    }

    public void setWaitQueue(boolean waitQueue) {
        isWaitQueue = waitQueue;
    }

    public void setVehicles(List<String> vehicles) {
        this.vehicles = vehicles;
    }

    /**
     * Only when the bean path has an underscore past index 0 are the segments after the first
     * scanned, collecting every "part.zip" segment and taking an "APPEND.zip" segment as the
     * patch. Otherwise baseName stays empty and the paths become ".7z" and ".zip".
     */
    protected DownloadTask(ResultRemoteVersion.UpdateBean bean) {
        int lastIndex = bean.getFilePath().lastIndexOf("_");
        String baseName = "";
        List<String> paths = new ArrayList<>();
        if (lastIndex > 0) {

            String[] files = bean.getFilePath().split(";");

            // Index 0 is the main archive, so it is never treated as a part or a patch.
            for (int i = 1; i < files.length; i++) {
                String segment = files[i];

                if (segment.endsWith("part.zip")) {
                    paths.add(segment);
                } else if (segment.endsWith("APPEND.zip")) {
                    setAddPatch(segment);
                    setDownsavePath(bean.getFilePath());
                }
            }

            // Cut at the last underscore of the whole string, so baseName can still hold ';', e.g.
            // "d/car_1.zip;d/car_1.part.zip" gives "d/car_1.zip;d/car"; BaseObject then reduces
            // "d/car_1.zip;d/car.zip" to "d/car.zip".
            baseName = bean.getFilePath().substring(0, lastIndex);
        }

        String archivePath = baseName + ".7z";
        sdcardPath = bean.getSdPath();
        String name = bean.getSoftware();
        String downloadPath = baseName + ".zip";
        BaseObject baseObject = new BaseObject(sdcardPath, archivePath, name, downloadPath);
        baseObject.setDownLoadPaths(paths);
        baseList.add(baseObject);
        updateBeanList.add(bean);
        // Taken from the first bean only; addUpdateBeanList leaves it unchanged.
        version = bean.getVersion();
    }

    public String sdcardPathString() {
        return sdcardPath;
    }

    /**
     * 下载版本文件
     */
    public abstract boolean downLoadVersion();

    /**
     * 安装版本
     */
    public abstract boolean installVersion();

    public abstract void finish();

    @Override
    public void run() {
        startProcess();
    }

    /**
     * 开始执行下载安装任务
     */
    protected synchronized void startProcess() {
        // Local counter for back-off rounds; it shadows the state field, which is always written
        // through this.state.
        int state = 0;
        cancel = false;
        exFiles = new ArrayList<>();
        // 准备就绪,开始
        this.state = DownLoadTaskState.DOWNLOAD;
        isWaitQueue = false;
        progress = 0;

        // When true, an out_memory state left by downLoadVersion ends the retries at once instead
        // of waiting.
        boolean isNoSDCard = ChannelUtils.isMobile(GlobalVer.getApp());
        // 下载,循环尝试TRY_TIMES次，然后失败

        int i = TRY_TIMES;
        while (i > 0 && !downLoadVersion()) {
            if (isNoSDCard && this.state == DownLoadTaskState.out_memory) {
                // 直接跳出循环
                i = 0;
                break;
            }
            // Retries continue only while FileTools.getDirectoryIsEmpty returns false for the data
            // directory; otherwise the task ends with Failed_path without further attempts.
            if (!FileTools.getDirectoryIsEmpty(new File(GlobalVer.getPathData()))) {
                i--;
                // 每次失败后等待时间逐次增加
                state = TRY_TIMES - i;
                do {
                    try {
                        Thread.sleep(TIME_OUT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    state--;
                } while (!cancel && state > 0);
                DLog.d(TAG, "try " + i);
                continue;
            } else {
                this.state = DownLoadTaskState.Failed_path;
                i = 0;
                break;
            }
        }

        // 取消
        if (cancel) {
            this.state = DownLoadTaskState.CANCEL;
            progress = 0;
            // 发通知
            DownloadManager.postListener(this);
            return;
        }

        // Both break branches set i to 0, so i alone cannot tell them apart; the state left by the
        // loop decides.
        if (i == 0 && this.state == DownLoadTaskState.Failed_path) {
            progress = 0;
            // 发通知
            DownloadManager.postListener(this);
            return;
        }

        // Also reached when retries run out and downLoadVersion last left out_memory, so such a
        // task reports that state rather than FAILED_DOWNLOAD.
        if (i == 0 && this.state == DownLoadTaskState.out_memory) {
            progress = 0;
            // 发通知
            DownloadManager.postListener(this);
            return;
        }

        // Ten failed attempts with no special state end here; it is the only place isHasFailed
        // becomes true.
        if (i == 0) {
            // 全部尝试后，下载失败
            isHasFailed = true;
            this.state = DownLoadTaskState.FAILED_DOWNLOAD;
            progress = 0;
            // 发通知
            DownloadManager.postListener(this);
            return;
        }

        // 开始安装
        this.state = DownLoadTaskState.EXPORT;
        progress = 0;
        if (!installVersion()) {
            // 安装失败
            this.state = DownLoadTaskState.FAILED_EXPORT;
            progress = 0;
            // 发通知
            DownloadManager.postListener(this);
            return;
        }

        // 取消
        if (cancel) {
            this.state = DownLoadTaskState.CANCEL;
            progress = 0;
            // 发通知
            DownloadManager.postListener(this);
            return;
        }

        // 安装成功
        this.state = DownLoadTaskState.SUCCESS;
        progress = 0;
        // 发通知
        DownloadManager.postListener(this);
        // 执行后操作
        finish();
    }

    /**
     * True while the task is waiting, downloading or exporting, i.e. any non-final state.
     */
    public boolean isUpdate() {
        return state == DownLoadTaskState.WAIT || state == DownLoadTaskState.DOWNLOAD ||
                state == DownLoadTaskState.EXPORT;
    }

    /**
     * Reads the installed version from the task's directory under the data path; on an exact match
     * it also requires the first bean's lowercased software name to be in the vehicle list, and
     * accepts when readVehicles returns null.
     */
    protected boolean isNormalVersion() {
        File file = new File(GlobalVer.getPathData(), sdcardPath);
        String cVer = VersionUtil.readCarVersion(file);
        boolean isVersionMatch = VersionUtil.versionCompare(cVer, version) == 0;
        if (isVersionMatch) {
            // 匹配车型
            ResultRemoteVersion.UpdateBean updateBean = updateBeanList.get(0);
            String[] vehicles = VersionUtil.readVehicles(updateBean.getSdPath());
            if (vehicles == null) return true;
            String sofName = updateBean.getSoftware().toLowerCase(Locale.US);
            List<String> list = Arrays.asList(vehicles);
            return list.contains(sofName);
        }
        return false;
    }

    /**
     * A patch applies only when an append patch exists, the remote version is not a whole number,
     * the installed version differs but shares the same whole part, and the installed version is
     * at least the patch config version. If getVersionFloat yields 3.2 for "3.2" and 3.1 for
     * "3.1", then remote 3.2, installed 3.1 and config "3.0" give true, while installed 2.9 gives
     * false because 3 − 2 > 0.
     */
    protected boolean isPatchUpdate() {
        PatchUpdateModel patchUpdateModel = PatchUpdateUtils.getInstance().getUpdateConfigForPath(sdcardPath);
        // Without a patch config the baseline is "0", so the final comparison passes for any
        // installed version not below it.
        String carVersion2 = patchUpdateModel == null ? "0" : patchUpdateModel.getVersion();
        if (TextUtils.isEmpty(getAddPatch())) {
            return false;
        }


        double verNumber = VersionUtil.getVersionFloat(version);

        double fersion = Math.floor(verNumber);

        if (fersion == verNumber) {
            return false;
        }

        File file = new File(GlobalVer.getPathData(), sdcardPath);
        String cVer = VersionUtil.readCarVersion(file);
        boolean isVersionMatch = VersionUtil.versionCompare(cVer, version) == 0;
        if (isVersionMatch) {
            return false;
        }

        double sVerNum = Math.floor(VersionUtil.getVersionFloat(cVer));

        boolean isVersionMatchFersion = Math.floor(verNumber) - sVerNum > 0;


        if (isVersionMatchFersion) {
            return false;
        }


        boolean isBigger = VersionUtil.versionCompare(cVer, carVersion2) >= 0;

        Log.d(TAG, "patchUpdate:" + isBigger);
        return isBigger;

    }

    public String getStateMsg() {
        // Only DEFAULT maps to a readable label; the other states map to fixed string constants,
        // and unknown states give an empty string.
        String icon = "";
        switch (state) {
            case DownLoadTaskState.DEFAULT:
                icon = "需要升级";
                break;
            case DownLoadTaskState.WAIT:
                icon = "0x00,0x00,0x00,0xC3";
                break;
            case DownLoadTaskState.DOWNLOAD:
                icon = "0x00,0x00,0x00,0xBD";
                break;
            case DownLoadTaskState.EXPORT:
                icon = "0x00,0x00,0x00,0xC0";
                break;
            case DownLoadTaskState.CANCEL:
                icon = "0x00,0x00,0x00,0xBE";
                break;
            case DownLoadTaskState.FAILED_DOWNLOAD:
                icon = "0x00,0x00,0x00,0xBF";
                break;
            case DownLoadTaskState.FAILED_EXPORT:
                icon = "0x00,0x00,0x00,0xC1";
                break;
            case DownLoadTaskState.SUCCESS:
                icon = "0x00,0x00,0x00,0xC2";
                break;
            default:
                break;
        }
        return icon;
    }

    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
    }

    public boolean isContentVisible() {
        return contentVisible;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Copy loops and the back-off wait stop on the flag; if startProcess is running, it later
     * overwrites the DEFAULT state set here with CANCEL.
     */
    public void cancel() {
        cancel = true;
        state = DownLoadTaskState.DEFAULT;
    }

    public String getVersion() {
        return version;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public long getExportCount() {
        return exportCount;
    }

    public long getDownProgress() {
        return downProgress;
    }

    public long getExportProgress() {
        return exportProgress;
    }

    public List<ResultRemoteVersion.UpdateBean> getUpdateBeanList() {
        return updateBeanList;
    }

    /**
     * Parses the bean path like the constructor, but replaces sdcardPath with the new bean's and
     * skips a BaseObject or bean that equals one already held; version stays that of the first
     * bean.
     */
    public void addUpdateBeanList(ResultRemoteVersion.UpdateBean bean) {

        int lastIndex = bean.getFilePath().lastIndexOf("_");

        String baseName = "";
        List<String> paths = new ArrayList<>();

        if (lastIndex > 0) {

            String[] files = bean.getFilePath().split(";");

            for (int i = 1; i < files.length; i++) {
                String segment = files[i];

                if (segment.endsWith("part.zip")) {
                    paths.add(segment);
                } else if (segment.endsWith("APPEND.zip")) {
                    setAddPatch(segment);
                    setDownsavePath(bean.getFilePath());
                }
            }

            baseName = bean.getFilePath().substring(0, lastIndex);
        }

        String archivePath = baseName + ".7z";
        sdcardPath = bean.getSdPath();
        String name = bean.getSoftware();
        String downloadPath = baseName + ".zip";
        BaseObject baseObject = new BaseObject(sdcardPath, archivePath, name, downloadPath);
        baseObject.setDownLoadPaths(paths);
        if (!baseList.contains(baseObject)) {
            baseList.add(baseObject);
        }
        if (!updateBeanList.contains(bean)) {
            updateBeanList.add(bean);
        }
    }

    public List<BaseObject> getBaseList() {
        return baseList;
    }

    // 将响应内容追加写入文件
    protected boolean writeToFile(Response response, File outFile) {
        long time;
        OutputStream os = null;
        InputStream is = null;
        DLog.d(TAG, "writeToFile:" + outFile.getAbsolutePath());
        DLog.Debuge(TAG, "writeToFile:" + outFile.getAbsolutePath());
        try {
            // Opens the file in append mode, so successive calls for parts or a resumed download
            // extend one file instead of replacing it.
            boolean isWriteCover = true;
            is = response.body().byteStream();
            os = new FileOutputStream(outFile, isWriteCover);
            byte[] buff = new byte[1024 << 1];
            int len;
            time = System.currentTimeMillis();
            // Stops when read returns 0 or -1. On cancel it leaves the loop, yet still flushes and
            // returns true, so callers must check cancel themselves.
            while ((len = is.read(buff)) > 0) {
                if (cancel)
                    break;
                os.write(buff, 0, len);

                downProgress = downProgress + len;
                // Percentage over the whole download, e.g. 512 of 2048 bytes gives 25; a zero
                // downloadCount raises ArithmeticException, which is not caught here.
                progress = (int) ((downProgress * 100) / downloadCount);
                long currTime = System.currentTimeMillis();
                // Throttles notifications to at most one per second; the final post after the loop
                // reports the end value.
                if (currTime - time > 1000) {// 1S 发一次
                    // 发通知
                    DownloadManager.postListener(this);
                    time = currTime;
                }
                Arrays.fill(buff, (byte) 0);
            }
            os.flush();
            // 发通知
            DownloadManager.postListener(this);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(is);
            CloseableUtil.close(os);
        }
        // Reached only after an IOException from reading, opening or writing.
        return false;
    }

    /**
     * Extracts every non-directory entry except the one named exclude into fileTarget, stopping at
     * the first entry that fails; an archive with only skipped entries returns true.
     */
    boolean exportFile(ZipFile zipFile, File fileTarget, String exclude) {
        long time;
        DLog.d(TAG, "exportFile:" + zipFile.getFile().getAbsolutePath());
        try {
            if (!zipFile.isValidZipFile()) {
                DLog.d(TAG, "zip is not validZipFile():" + zipFile.getFile().getAbsolutePath());
                return false;
            }
            boolean isTerm = true;
            for (Object anO : zipFile.getFileHeaders()) {
                if (!(anO instanceof FileHeader))
                    continue;
                FileHeader fileHeader = (FileHeader) anO;
                if (fileHeader.getFileName().equals(exclude))
                    continue; // 排除
                if (fileHeader.isDirectory())
                    continue; // 如果是文件夹，直接跳过

                boolean result = extractFile(zipFile, fileHeader, fileTarget);
                if (!result) {
                    isTerm = false;
                    break;
                }
            }
            return isTerm;

        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unpacks a 7z archive entry by entry into the destination, stopping at the first entry that
     * fails or resolves outside it. Parent folders of a file are only made by earlier directory
     * entries, so a file whose folder does not exist yet fails to open and the result is false.
     * The archive is closed on every path.
     */
    protected boolean extract7zFile(SevenZFile sevenZFile, String _7zDestFile) {
        File dest = new File(_7zDestFile);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (sevenZFile == null) {
            return false;
        }
        SevenZArchiveEntry entry;
        FileOutputStream outputStream = null;
        BufferedOutputStream bos = null;
        try {
            long time;
            boolean isComplete = true;
            byte[] buff = new byte[1024 << 2];
            while ((entry = sevenZFile.getNextEntry()) != null) {
                String path = entry.getName();
                File entryFile = new File(dest, path);
                // Rejects an entry whose canonical path leaves dest, e.g. a name such as "../x".
                if (!isInsideDir(dest, entryFile)) {
                    isComplete = false;
                    break;
                }
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    int len;
                    try {
                        outputStream = new FileOutputStream(entryFile);
                        bos = new BufferedOutputStream(outputStream);
                        time = System.currentTimeMillis();
                        while ((len = sevenZFile.read(buff)) != -1) {
                            bos.write(buff, 0, len);
                            exportProgress += len;
                            // Export percentage over exportCount, which a caller must set to the
                            // total uncompressed size beforehand.
                            progress = (int) ((exportProgress * 100) / exportCount);
                            long curr = System.currentTimeMillis();
                            if (curr - time > 1000) {// 1S 发一次
                                // 发通知
                                DownloadManager.postListener(this);
                                time = curr;
                            }
                            Arrays.fill(buff, (byte) 0);
                        }
                    } catch (Exception e) {
                        closePutStream(outputStream, bos);
                        isComplete = false;
                        break;
                    } catch (OutOfMemoryError e) {
                        closePutStream(outputStream, bos);
                        isComplete = false;
                        break;
                    } finally {
                        // Runs for each file entry, so its streams are closed and one notification
                        // is posted even on success.
                        closePutStream(outputStream, bos);
                        // 发通知
                        DownloadManager.postListener(this);
                    }
                }
            }

            try {
                if (sevenZFile != null) {
                    sevenZFile.close();
                }
                closePutStream(outputStream, bos);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isComplete;
        } catch (Exception e) {
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        } finally {
            try {
                if (sevenZFile != null) {
                    sevenZFile.close();
                }
                closePutStream(outputStream, bos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flushes and closes the buffered stream first, then the file stream; closing a
     * FileOutputStream a second time has no effect.
     */
    private void closePutStream(FileOutputStream outputStream, BufferedOutputStream bos) {
        try {
            if (bos != null) {
                bos.flush();
                bos.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Compares canonical paths and appends a separator to the base, so "/data/xy" does not
        // count as inside "/data/x" while "/data/x/a" does.
        return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Same walk as extract7zFile, but it creates each file's parent folders, writes without
     * buffering and returns false at the first failing entry instead of recording it.
     */
    protected boolean extract7zFile2(SevenZFile sevenZFile, String _7zDestFile) {
        File dest = new File(_7zDestFile);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (sevenZFile == null) {
            return false;
        }
        SevenZArchiveEntry entry;
        FileOutputStream outputStream = null;

        dest.getUsableSpace();

        try {

            long time;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                byte[] buff = new byte[1024 << 2];

                String path = entry.getName();
                File entryFile = new File(dest, path);
                if (!isInsideDir(dest, entryFile)) {
                    return false;
                }

                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                } else {


                    File file = new File(dest, path);
                    String aPath = file.getAbsolutePath();

                    time = System.currentTimeMillis();

                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    int len;

                    try {
                        outputStream = new FileOutputStream(file);
                        while ((len = sevenZFile.read(buff)) != -1) {
                            outputStream.write(buff, 0, len);
                            exportProgress += len;
                            progress = (int) ((exportProgress * 100) / exportCount);
                            long curr = System.currentTimeMillis();
                            if (curr - time > 1000) {// 1S 发一次
                                // 发通知
                                DownloadManager.postListener(this);
                                time = curr;
                            }
                        }

                        outputStream.flush();
                        outputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return false;
                    }
                    // 发通知
                    DownloadManager.postListener(this);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (sevenZFile != null) {
                    sevenZFile.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the archive before the output stream, then asks the runtime to collect garbage;
     * errors are only printed.
     */
    private void didCloseMemory(FileOutputStream outputStream, SevenZFile sevenZFile) {

        try {
            if (sevenZFile != null) {
                sevenZFile.close();
            }
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }

            Runtime.getRuntime().gc();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean extractFile(ZipFile zipFile, FileHeader fileHeader, File fileTarget) {
        FileOutputStream os = null;
        ZipInputStream is = null;
        try {
            // Charset and password must be set before getInputStream, since the entry stream is
            // decoded with them.
            zipFile.setCharset(StandardCharsets.UTF_8);
            if (zipFile.isEncrypted()) { // 是否被加密
                zipFile.setPassword(password.toCharArray());
            }

            is = zipFile.getInputStream(fileHeader);
            File f = new File(fileTarget, fileHeader.getFileName());
            if (!isInsideDir(fileTarget, f)) {
                DLog.e(TAG, "entry outside target:" + fileHeader.getFileName());
                return false;
            }
            File parent = f.getParentFile();
            if (!parent.exists()) {
                // A failed mkdirs is only logged; the following FileOutputStream then throws
                // IOException and the method returns false.
                if (!parent.mkdirs()) {
                    DLog.e(TAG, "parent.mkdirs failed:" + parent.getAbsolutePath());
                }
            }
            os = new FileOutputStream(f);
            long time;
            byte[] buff = new byte[1024 << 1];
            int len;
            time = System.currentTimeMillis();
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
                exportProgress = exportProgress + len;
                progress = (int) ((exportProgress * 100) / exportCount);
                long curr = System.currentTimeMillis();
                if (curr - time > 1000) {// 1S 发一次
                    // 发通知
                    DownloadManager.postListener(this);
                    time = curr;
                }
            }
            // 发通知
            DownloadManager.postListener(this);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(os);
            CloseableUtil.close(is);
        }
        return false;
    }

    /**
     * Sums uncompressed sizes of non-directory entries and appends their headers to listHeaders,
     * e.g. files of 100 and 300 bytes plus a folder give 400 and two headers, a total suited to
     * exportCount.
     */
    long countZipFile(ZipFile zipFile, List<FileHeader> listHeaders) throws ZipException {
        DLog.d(TAG, "countZipFile:" + zipFile.getFile().getAbsolutePath());
        zipFile.setCharset(StandardCharsets.UTF_8);
        if (zipFile.isEncrypted()) { // 是否被加密
            zipFile.setPassword(password.toCharArray());
        }
        long size = 0;
        List<FileHeader> zipModelCopyList = zipFile.getFileHeaders();
        for (Object anZipModelCopyList : zipModelCopyList) {
            if (!(anZipModelCopyList instanceof FileHeader)) {
                continue;
            }
            FileHeader h = (FileHeader) anZipModelCopyList;
            if (h.isDirectory()) {
                continue;
            }
            size += h.getUncompressedSize();
            listHeaders.add(h);
        }
        return size;
    }
}
