/*
 * Downloads and installs password-protected 7z update archives in one of three modes: patch update
 * (patch archive plus language packs), normal version (language packs only) and full install (base
 * packages plus language packs). downLoadVersion first probes each remote file's content length to
 * fill downloadCount, then downloads resumably by appending from each local file's current length,
 * updating downProgress and progress. installVersion then sums the archives' uncompressed sizes
 * into exportCount and records the archives to extract in zipFileMap before extracting them, so
 * the count step must run before its export step. finish writes completion markers and
 * authorization data and deletes the archives, with the files queued in exFiles deleted on a
 * background thread.
 */
package com.valsavia.videntlibrary.update.task;

import android.util.Log;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;
import com.valsavia.videntlibrary.update.task.annotation.DownLoadTaskState;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.ThreadUtils;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class VersionDownloadTask extends DownloadTask {
    protected static final String TAG = "VersionDownloadTask";
    /**
     * Maps each archive save path to itself; the count7z methods fill it, and the export methods
     * extract only archives found here, which ties each export step to a preceding count step.
     */
    protected Map<String, String> zipFileMap = new HashMap<>();

    public VersionDownloadTask(ResultRemoteVersion.UpdateBean bean) {
        super(bean);
    }

    /**
     * Each step is guarded as (cancel || step()), so once cancel is set the remaining steps are
     * skipped and the chain returns true, while a step returning false stops the chain and makes
     * the whole download fail.
     */
    @Override
    public boolean downLoadVersion() {
        // Both counters are reset because each size probe adds to downloadCount and each download
        // step adds to downProgress.
        downloadCount = 0;
        downProgress = 0;

        if (isPatchUpdate()) {
            return (cancel || getAddUpdateSizeAndInitResponse()) &&
                   (cancel || getAddUpdatePackage()) &&
                   (cancel || getAddLanguagePackage());
        } else if (isNormalVersion()) {
            return (cancel || getAddLanSizeAndInitResponse()) &&
                   (cancel || getAddLanguagePackage());
        } else {
            // Only the full install checks free space, and only after the size probe has filled
            // downloadCount and only on mobile channels.
            boolean ok =  (cancel || getSizeAndInitResponse());
            if (ok && ChannelUtils.isMobile(GlobalVer.getApp())) {
                Double romSpace = GlobalVer.getDeviceRomSpace();
                Double downloadSize = downloadCount / (1024.0 * 1024);
                // The estimate is five times the download in MiB, or one and a half times above
                // 500 MiB, and at least 500 must remain afterwards. For example 200 MiB gives
                // 1000, so romSpace must be at least 1500, while 600 MiB gives 900, so romSpace
                // must be at least 1400.
                Double estimatedComsumption = downloadSize * 5;
                if (downloadSize > 500) {
                    estimatedComsumption = downloadSize * 1.5;
                }
                boolean low = romSpace - estimatedComsumption < 500;
                if (low) {
                    setState(DownLoadTaskState.out_memory);
                    return false;
                }
            }

            // Base packages are downloaded before language packs, and neither runs if the size
            // probe failed.
            ok = ok && (cancel || getBasePackage()) && (cancel || getLanguagePackage());
            return ok;
        }
    }

    /**
     * Install mirrors download: each mode first counts export sizes, which also registers archives
     * in zipFileMap, then extracts, using the same cancel-guarded chaining.
     */
    @Override
    public boolean installVersion() {
        exportCount = 0;
        exportProgress = 0;

        if (isPatchUpdate()) {
            return (cancel || count7zAddExportCount()) &&
                   (cancel || export7zAddFile()) &&
                   (cancel || export7zAddLangFile());
        } else if (isNormalVersion()) {
            return (cancel || count7zLanExportCount()) &&
                   (cancel || export7zLangFile());
        } else {
            boolean ok = (cancel || count7zAllExportCount());
            // The space check runs on mobile regardless of the count result, estimating
            // consumption as the total uncompressed size in MiB with no multiplier and requiring
            // 500 to remain.
            if (ChannelUtils.isMobile(GlobalVer.getApp())) {
                Double romSpace = GlobalVer.getDeviceRomSpace();
                Double estimatedComsumption = exportCount / (1024.0 * 1024);
                boolean low = romSpace - estimatedComsumption < 500;
                if (low) {
                    setState(DownLoadTaskState.out_memory);
                    return false;
                }
            }
            ok = ok && (cancel || export7zBaseFile()) &&
                       (cancel || export7zLangFile());
            return ok;
        }
    }

    /**
     * For every base package the completion marker is created first, because its parent directory
     * locates the native library and is passed as the authorization directory. A failure to create
     * the marker is only printed, and the loop continues.
     */
    @Override
    public void finish() {
        for (BaseObject baseObject : getBaseList()) {
            File oldFile = new File(GlobalVer.getPathData(), baseObject.getFilePath());
            File newFile = new File(GlobalVer.getPathData(), baseObject.getSdcardPath() + "/" + DiagnosisUtils.COMPLETEFILENAME);
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] deviceInfo = LicenseUtils.getDeviceInfo();
            String currentCPU = ApkUtil.getCpuABI();
            File libSoFile;
            // Any ABI other than arm64-v8a falls back to the armeabi-v7a library; its length, or
            // whatever FileTools returns for a missing file, is passed as a string to
            // writePAuthorization together with deviceInfo[1] and deviceInfo[2].
            if (Objects.equals("arm64-v8a", currentCPU)) {
                libSoFile = new File(newFile.getParent(), "arm64-v8a" + "/libprogram.so");
            } else {
                libSoFile = new File(newFile.getParent(), "armeabi-v7a" + "/libprogram.so");
            }
            long length = FileTools.getFileLength(libSoFile);
            GlobalVer.copyFrameworkFile(baseObject.getSdcardPath());
            CommController.writePAuthorization(newFile.getParent()+"/", deviceInfo[1], deviceInfo[2], baseObject.getSdcardPath(), length + "");
            // The downloaded base file is removed only after authorization has been written; a
            // failed delete is logged, not reported as an error.
            if (oldFile.exists()) {
                if (!oldFile.delete()) {
                    Log.d(TAG, "file.delete error:" + oldFile.getAbsolutePath());
                }
            }
        }

        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            File oldFile = new File(GlobalVer.getPathData(), bean.getFilePath());
            if (oldFile.exists()) {
                if (!oldFile.delete()) {
                    Log.d(TAG, "file.delete error:" + oldFile.getAbsolutePath());
                }
            }
        }

        // The extracted archives queued in exFiles are deleted on a background task, so finish
        // returns before they are gone; the delete results are ignored.
        ThreadUtils.putTask(() -> {
            for (File file : exFiles) {
                file.delete();
                Log.d("downloadFile Basedelete", file.getAbsolutePath());
            }
        });
    }

    boolean pwdNeeded = false;

    /**
     * Patch-mode size probe: a request at offset 0 reads the patch's content length, which is
     * stored in appendDownCount as the patch's own total and added to downloadCount before the
     * language sizes are added.
     */
    private boolean getAddUpdateSizeAndInitResponse() {
        downloadCount = 0;
        try {
            String filePath = getAddPatch();
            Response resp = OkHttp.getInstance().downloadVersion(filePath, 0);
            long size = resp.body().contentLength();
            resp.close();
            appendDownCount = size;
            downloadCount += size;
            return getAddLanSizeAndInitResponse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sums the remote sizes of language packs still needed. A pack counts as installed when its
     * .cfg file, named from the language with spaces removed, exists in the bean's SD path; such
     * packs are skipped and their downSize is left unset here.
     */
    private boolean getAddLanSizeAndInitResponse() {
        try {
            for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
                String filePath = bean.getFilePath();

                File carFile = new File(GlobalVer.getPathData(), bean.getSdPath());
                String configFileName = bean.getLanguage().replace(" ", "");
                File configFile = new File(carFile, configFileName + ".cfg");
                if (configFile.exists()) {
                    continue;
                }

                // Only the first ';'-separated entry of the file path is downloaded.
                String[] split = filePath.split(";");
                if (split.length > 0) {
                    filePath = split[0];
                }

                // Each probe opens a full response only to read its Content-Length, then closes
                // it; one IOException aborts the whole probe with false.
                Response resp = OkHttp.getInstance().downloadVersion(filePath, 0);
                long size = resp.body().contentLength();
                resp.close();

                downloadCount += size;
                bean.setDownSize(size);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Converts byte progress to a whole percentage, returning 0 before any size is known to avoid
     * dividing by zero; for example 30 MiB of 120 MiB gives 25.
     */
    private int getFileProcess() {
        if (downloadCount == 0) {
            return 0;
        }
        return (int) (downProgress * 100 / downloadCount);
    }

    /**
     * Resumable patch download: bytes already on disk count as progress and the request starts at
     * that offset. For example, with a 10 MiB patch and 4 MiB on disk, only the remaining 6 MiB
     * are fetched and appended. A file already at or past appendDownCount is left as is.
     */
    private boolean getAddUpdatePackage() {
        DownloadManager.postListener(this);
        String patchName = getAddPatch();
        try {
            File file = new File(GlobalVer.getPathData(), getDownsavePath());
            // The parent directory and an empty file are created first, so file.length() is a
            // valid resume offset of 0 on a fresh start.
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    return false;
                }
            }
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return false;
                }
            }
            long length = file.length();
            downProgress += length;
            progress = getFileProcess();

            if (appendDownCount > length) {
                if (!writeToFile(OkHttp.getInstance().downloadVersion(patchName, length), file)) {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Downloads language packs for patch and normal modes. A pack whose .cfg already exists adds
     * its probed downSize to progress without downloading, keeping the percentage consistent with
     * downloadCount.
     */
    private boolean getAddLanguagePackage() {
        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            File car = new File(GlobalVer.getPathData(), bean.getSdPath());
            Log.d("LanguagePackageCarFile", car.getAbsolutePath());
            String configFileName = bean.getLanguage().replace(" ", "");
            File configFile = new File(car, configFileName + ".cfg");
            if (configFile.exists()) {
                long size = bean.getDownSize();
                downProgress += size;
                progress = getFileProcess();
                continue;
            }

            try {
                File file = new File(GlobalVer.getPathData(), bean.getSavePath());
                if (!file.getParentFile().exists()) {
                    if (!file.getParentFile().mkdirs()) {
                        return false;
                    }
                }
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        return false;
                    }
                }

                // Resumes from the local length, just as for the patch, and downloads only while
                // the probed size exceeds what is on disk.
                long length = file.length();
                downProgress += length;
                progress = getFileProcess();

                if (bean.getDownSize() > length) {
                    String filePath = bean.getFilePath();
                    String[] split = filePath.split(";");
                    if (split.length > 0) {
                        filePath = split[0];
                    }
                    if (!writeToFile(OkHttp.getInstance().downloadVersion(filePath, length), file)) {
                        return false;
                    }
                }
                // Cancel is checked only after a pack has finished, so an in-progress file is
                // completed or fails before the loop stops.
                if (cancel) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Fails, and zeroes exportCount, when the downloaded patch archive is missing. Otherwise it
     * adds the patch's uncompressed size, then the language packs' sizes, and registers the patch
     * so export7zAddFile can find it.
     */
    private boolean count7zAddExportCount() {
        File baseFile = new File(GlobalVer.getPathData(), getDownsavePath());
        if (!baseFile.exists()) {
            exportCount = 0;
            return false;
        }

        exportCount += countOutLength(baseFile);
        count7zLanExportCount();
        zipFileMap.put(getDownsavePath(), getDownsavePath());
        return true;
    }

    /**
     * Adds the uncompressed size of each language archive still needed and registers it in
     * zipFileMap. Packs with an existing .cfg are neither counted nor registered, so the export
     * step cannot extract them. It always returns true.
     */
    private boolean count7zLanExportCount() {
        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            String savePath = bean.getSavePath();
            File file = new File(GlobalVer.getPathData(), savePath);
            // A missing archive stops the loop only when cancel is set; otherwise a missing file
            // still reaches countOutLength.
            if (cancel && !file.exists()) {
                break;
            }
            File car = new File(GlobalVer.getPathData(), bean.getSdPath());
            String configFileName = bean.getLanguage().replace(" ", "");
            File configFile = new File(car, configFileName + ".cfg");
            if (configFile.exists()) {
                continue;
            }
            bean.setExportSize(countOutLength(file));
            exportCount += bean.getExportSize();
            zipFileMap.put(savePath, savePath);
        }

        return true;
    }

    /**
     * The patch is extracted only when the remote version is newer than the version read from the
     * local sdcardPath directory; otherwise the method returns true without extracting and without
     * queuing the patch for deletion.
     */
    private boolean export7zAddFile() {
        String downsavePath = zipFileMap.get(getDownsavePath());
        File baseFile = new File(GlobalVer.getPathData(), downsavePath);

        // The archive password bytes are the UTF-16LE encoding of the fixed string, the encoding
        // SevenZFile expects for its byte-array password.
        byte[] pwd = "ARCHIVE_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_16LE);
        SevenZFile sevenZFile = null;
        try {
            sevenZFile = new SevenZFile(baseFile, pwd);
            File csu = new File(GlobalVer.getPathData(), sdcardPath);
            String localCSUVersion = VersionUtil.readCarVersion(csu);
            int iCompare = VersionUtil.versionCompare(getVersion(), localCSUVersion);
            if (iCompare > 0) {
                DownloadManager.postListener(this);
                // Extraction targets the parent of the sdcardPath directory, so the archive's
                // top-level folder lands on that directory. On success the patch file is queued in
                // exFiles for deletion in finish.
                if (extract7zFile(sevenZFile, csu.getParentFile().getAbsolutePath())) {
                    File ex = new File(GlobalVer.getPathData(), getAddPatch());
                    exFiles.add(ex);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (sevenZFile != null) {
                try {
                    sevenZFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Extracts each language archive unless the pack is already present, shown by either a .txt
     * file named with the raw language (spaces kept) or a .cfg file named with spaces removed. A
     * skipped pack still adds its exportSize to the export percentage.
     */
    private boolean export7zAddLangFile() {
        boolean result = true;
        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            File car = new File(GlobalVer.getPathData(), bean.getSdPath());
            String languageFileName = bean.getLanguage() + ".txt";
            String configFileName = bean.getLanguage().replace(" ", "") + ".cfg";
            File languageFile = new File(car, languageFileName);
            File configFile = new File(car, configFileName);
            if (languageFile.exists() || configFile.exists()) {
                exportProgress += bean.getExportSize();
                if (exportCount != 0) {
                    progress = (int) (exportProgress * 100 / exportCount);
                }
                continue;
            }
            // The archive path comes from zipFileMap, which count7zLanExportCount fills during the
            // preceding count step.
            String saveFilePath = zipFileMap.get(bean.getSavePath());
            File baseFile = new File(GlobalVer.getPathData(), saveFilePath);


            byte[] pwd = "ARCHIVE_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_16LE);
            SevenZFile sevenZFile = null;
            try {
                sevenZFile = new SevenZFile(baseFile, pwd);
                if (extract7zFile(sevenZFile, car.getParentFile().getAbsolutePath())) {
                    File ex = new File(GlobalVer.getPathData(), bean.getSavePath());
                    exFiles.add(ex);
                    // A successful extraction followed by cancel returns true, so the remaining
                    // packs are left unextracted without a failure.
                    if (cancel) {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (IOException e) {
                result = false;
            } finally {
                if (sevenZFile != null) {
                    try {
                        sevenZFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

        /**
         * Full-install size probe. It resets downloadCount and sums the base package sizes, then
         * the language pack sizes, storing each size on its object for the resume checks in
         * getBasePackage and getLanguagePackage.
         */
        private boolean getSizeAndInitResponse() {
        downloadCount = 0;
        try {
            for (BaseObject baseObject : getBaseList()) {
                long size;
                // A package with any split paths has each part probed, and its per-part sizes are
                // kept in pathSizeMap so getBasePackage can work out which part a partial file
                // stops in.
                if (baseObject.getDownLoadPaths() != null && baseObject.getDownLoadPaths().size() > 0) {
                    // 分包
                    size = 0;
                    Map<String, Long> pathSizeMap = new HashMap<>();
                    for (String path : baseObject.getDownLoadPaths()) {
                        Response resp = OkHttp.getInstance().downloadVersion(path, 0);
                        long contentLength = resp.body().contentLength();
                        pathSizeMap.put(path, contentLength);
                        size += contentLength;
                        resp.close();
                        Log.d("Basepath", path + "  size:" + contentLength);
                    }
                    baseObject.setPathSizeMap(pathSizeMap);
                } else {
                    Response resp = OkHttp.getInstance().downloadVersion(baseObject.getDownLoadPath(), 0);
                    size = resp.body().contentLength();
                    resp.close();
                    Log.d("Basepath", baseObject.getDownLoadPath() + "  size:" + size);
                }

                downloadCount += size;
                baseObject.setSize(size);
            }

            for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
                String filePath = bean.getFilePath();

                String[] split = filePath.split(";");
                if (split.length > 0) {
                    filePath = split[0];
                }
                Response resp = OkHttp.getInstance().downloadVersion(filePath, 0);
                long size = resp.body().contentLength();
                resp.close();

                downloadCount += size;
                bean.setDownSize(size);

                // Cancel is checked after each language probe; the method still returns true, and
                // the chained call in downLoadVersion then skips the later steps.
                if (cancel) {
                    break;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Downloads the base packages for a full install. Split packages are appended part by part
     * into one archive at baseDownFilePath, while single packages are resumed from the local file
     * length.
     */
    private boolean getBasePackage() {
        DownloadManager.postListener(this);
        for (BaseObject baseObject : getBaseList()) {
            String downPath = baseObject.getSdcardPath();
            String localCSUVersion = VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), downPath));
            List<String> downLoadPaths = baseObject.getDownLoadPaths();
            // The split branch needs more than one path, although the probe treats one or more
            // paths as split; with exactly one path the single-file branch below is used.
            if (downLoadPaths != null && downLoadPaths.size() > 1) {
                // 分包
                File baseFile = new File(GlobalVer.getPathData(), baseObject.getBaseDownFilePath());
                if (!baseFile.getParentFile().exists()) {
                    if (!baseFile.getParentFile().mkdirs()) {
                        return false;
                    }
                }
                long length = baseFile.length();
                long size = 0;
                for (String path : downLoadPaths) {
                    try {
                        Response resp;
                        // Resume over parts uses the running end offset of each part. For example,
                        // with parts of 100, 100 and 100 bytes and 150 on disk, part 1 ends at 100
                        // and is skipped with offset 50 carried over, part 2 is requested from
                        // offset 50, and part 3 from 0.
                        if (baseObject.getPathSizeMap() != null) {
                            size += baseObject.getPathSizeMap().get(path);
                            if (baseFile.length() >= size) {
                                length = baseFile.length() - size;
                                // For split packages progress is set to the file length rather
                                // than added, and progress is not recomputed here.
                                downProgress = baseFile.length();
                                continue;
                            }
                            resp = OkHttp.getInstance().downloadVersion(path, length);
                            length = 0;
                        } else {
                            resp = OkHttp.getInstance().downloadVersion(path, 0);
                        }
                        if (!writeToFile(resp, baseFile)) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                continue;
            }
            String filePath = baseObject.getFilePath();
            String downLoadPath = baseObject.getDownLoadPath();
            File completedFile = new File(GlobalVer.getPathData(), baseObject.getSdcardPath() + "/" + DiagnosisUtils.COMPLETEFILENAME);
            // A package is skipped when the remote version is older than the local one and the
            // completion marker written by finish exists; its full size still counts as
            // downloaded.
            int iCompare = VersionUtil.versionCompare(getVersion(), localCSUVersion);
            if (iCompare < 0 && completedFile.exists()) {
                downProgress += baseObject.getSize();
                progress = getFileProcess();
                continue;
            }

            File file = new File(GlobalVer.getPathData(), filePath);
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    DLog.d(TAG, "mkdirs error:" + file.getParentFile().getAbsolutePath());
                    return false;
                }
            }

            try {
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        DLog.d(TAG, "createNewFile error:" + file.getAbsolutePath());
                        return false;
                    }
                }
                long length = file.length();
                downProgress += length;
                progress = getFileProcess();

                // Resumes from the current length when the file is shorter than the probed size; a
                // file at or above that size is not downloaded again.
                if (baseObject.getSize() > length) {
                    if (!writeToFile(OkHttp.getInstance().downloadVersion(downLoadPath, file.length()), file)) {
                        return false;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }
        return true;
    }

    /**
     * Full-install language download, resumable like the additive variant. Unlike that variant it
     * downloads every pack regardless of an existing .cfg and does not create missing parent
     * directories.
     */
    private boolean getLanguagePackage() {
        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            File car = new File(GlobalVer.getPathData(), bean.getSdPath());
            Log.d("LanguagePackageFile", car.getAbsolutePath());

            try {
                File file = new File(GlobalVer.getPathData(), bean.getSavePath());
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        return false;
                    }
                }

                long length = file.length();
                downProgress += length;
                progress = getFileProcess();

                if (bean.getDownSize() > length) {
                    String filePath = bean.getFilePath();
                    String[] split = filePath.split(";");
                    if (split.length > 0) {
                        filePath = split[0];
                    }
                    if (!writeToFile(OkHttp.getInstance().downloadVersion(filePath, length), file)) {
                        return false;
                    }
                }

                if (cancel) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Counts uncompressed sizes for a full install. A missing base archive or language archive
     * stops its loop at that point, and only language archives are registered in zipFileMap, since
     * base archives are located through baseDownFilePath. The method always returns true.
     */
    private boolean count7zAllExportCount() {
        for (BaseObject baseObject : getBaseList()) {
            File baseFile = new File(GlobalVer.getPathData(), baseObject.getBaseDownFilePath());
            if (cancel || !baseFile.exists()) {
                break;
            }
            baseObject.setExportSize(countOutLength(baseFile));
            exportCount += baseObject.getExportSize();
            if (cancel) {
                break;
            }
        }

        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            String savePath = bean.getSavePath();
            File file = new File(GlobalVer.getPathData(), savePath);
            if (cancel || !file.exists()) {
                break;
            }
            bean.setExportSize(countOutLength(file));
            exportCount += bean.getExportSize();
            zipFileMap.put(savePath, savePath);
            if (cancel) {
                break;
            }
        }

        return true;
    }

    /**
     * Sums the declared uncompressed sizes of the non-directory entries. An entry whose size
     * throws stops the sum and returns the partial total, while an archive that cannot be opened
     * or read returns Integer.MAX_VALUE, which on mobile makes installVersion's space check report
     * out_memory.
     */
    private long countOutLength(File file) {
        // Each call sets pwdNeeded to true.
        pwdNeeded = true;

        byte[] pwd = "ARCHIVE_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_16LE);
        SevenZFile sevenZFile = null;
        long size = 0;
        try {
            sevenZFile = new SevenZFile(file, pwd);
            Iterator<SevenZArchiveEntry> itor = sevenZFile.getEntries().iterator();
            while (itor.hasNext()) {
                SevenZArchiveEntry entry = itor.next();
                // Cancel stops the sum early and the partial total is returned.
                if (cancel) {
                    break;
                }
                if (!entry.isDirectory()) {
                    try {
                        size += entry.getSize();
                    } catch (Exception ignore) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            return Integer.MAX_VALUE;
        } finally {
            try {
                if (sevenZFile != null) {
                    sevenZFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Extracts the base archives. Packages whose remote version is not newer than the local one
     * are skipped but still counted toward the export percentage. Any extraction failure,
     * IOException or OutOfMemoryError aborts with false.
     */
    private boolean export7zBaseFile() {
        List<BaseObject> baseObjectList = getBaseList();
        byte[] pwd = "ARCHIVE_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_16LE);
        for (BaseObject baseObject : baseObjectList) {
            File oldFile = new File(GlobalVer.getPathData(), baseObject.getSdcardPath());
            String localCSUVersion = VersionUtil.readCarVersion(oldFile);
            int iCompare = VersionUtil.versionCompare(getVersion(), localCSUVersion);
            if (iCompare <= 0) {
                exportProgress += baseObject.getExportSize();
                if (exportCount != 0) {
                    progress = (int) (exportProgress * 100 / exportCount);
                }
                continue;
            }
            DownloadManager.postListener(this);
            File car = oldFile;
            //针对车型删除原有文件
            VersionUtil.deleteVersionFiles(car);
            File file = new File(GlobalVer.getPathData(), baseObject.getBaseDownFilePath());

            // try-with-resources closes each archive even when extraction fails.
            try (SevenZFile sevenZFile = new SevenZFile(file, pwd)) {
                if (extract7zFile(sevenZFile, car.getParentFile().getAbsolutePath())) {
                    exFiles.add(file);
                } else {
                    return false;
                }
            } catch (IOException | OutOfMemoryError e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Full and normal-mode language export. A pack is skipped when its .txt file exists, or when
     * no archive was registered for it during counting. Results of cancel and errors follow the
     * same rules as export7zAddLangFile.
     */
    private boolean export7zLangFile() {
        boolean result = true;
        for (ResultRemoteVersion.UpdateBean bean : updateBeanList) {
            File car = new File(GlobalVer.getPathData(), bean.getSdPath());
            String languageFileName = bean.getLanguage() + ".txt";
            File languageFile = new File(car, languageFileName);
            if (languageFile.exists()) {
                exportProgress += bean.getExportSize();
                if (exportCount != 0) {
                    progress = (int) (exportProgress * 100 / exportCount);
                }
                continue;
            }
            String saveFilePath = zipFileMap.get(bean.getSavePath());
            if (saveFilePath == null) {
                continue;
            }
            File baseFile = new File(GlobalVer.getPathData(), saveFilePath);

            byte[] pwd = "ARCHIVE_PASSWORD_PLACEHOLDER".getBytes(StandardCharsets.UTF_16LE);
            SevenZFile sevenZFile = null;
            try {
                sevenZFile = new SevenZFile(baseFile, pwd);
                if (extract7zFile(sevenZFile, car.getParentFile().getAbsolutePath())) {
                    File ex = new File(GlobalVer.getPathData(), bean.getSavePath());
                    exFiles.add(ex);
                    if (cancel) {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (IOException e) {
                result = false;
            } finally {
                if (sevenZFile != null) {
                    try {
                        sevenZFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


}
