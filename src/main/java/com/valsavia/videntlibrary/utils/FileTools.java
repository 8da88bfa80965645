package com.valsavia.videntlibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * File helpers. Copies create the target's folders and replace the target; failures are logged
 * and reported as false.
 */
public class FileTools {
    private static final String TAG = "FileTools";

    /**
     * Told when a copy ends, with true when the whole file was written.
     */
    public interface CopyCallBack {
        void onCopyResult(boolean success);
    }

    /**
     * Copies the asset to the file at destPath.
     */
    public static boolean copyAsset(Context context, String assetName, String destPath) {
        try (InputStream in = context.getAssets().open(assetName)) {
            writeStream(in, new File(destPath));
            return true;
        } catch (IOException e) {
            DLog.e(TAG, "copyAsset " + assetName + " -> " + destPath + ": " + e);
            return false;
        }
    }

    /**
     * Copies src to the file at destPath before returning.
     */
    public static boolean copyFile(File src, String destPath, CopyCallBack callBack) {
        return syncCopyFile(src, new File(destPath), callBack);
    }

    /**
     * Copies src to dest before returning; callBack, when given, is told the result.
     */
    public static boolean syncCopyFile(File src, File dest, CopyCallBack callBack) {
        boolean success;
        try (InputStream in = new FileInputStream(src)) {
            writeStream(in, dest);
            success = true;
        } catch (IOException e) {
            DLog.e(TAG, "copyFile " + src + " -> " + dest + ": " + e);
            success = false;
        }
        if (callBack != null) {
            callBack.onCopyResult(success);
        }
        return success;
    }

    private static void writeStream(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * True when the folder is missing or holds nothing.
     */
    public static boolean getDirectoryIsEmpty(File dir) {
        String[] names = dir.list();
        return names == null || names.length == 0;
    }

    /**
     * The file's size in bytes, 0 when it does not exist.
     */
    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file, and its folders, when it does not exist yet.
     */
    public static boolean createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            DLog.e(TAG, "createFile " + file + ": " + e);
            return false;
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * The files under dir (its sub-folders included) whose names end with suffix, ignoring case,
     * sorted by path; null when dir is not a folder.
     */
    public static List<File> getAllFiles(String dir, String suffix) {
        File root = new File(dir);
        if (!root.isDirectory()) {
            return null;
        }
        List<File> result = new ArrayList<>();
        collect(root, suffix.toLowerCase(Locale.US), result);
        Collections.sort(result);
        return result;
    }

    private static void collect(File dir, String suffix, List<File> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, suffix, result);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(suffix)) {
                result.add(file);
            }
        }
    }
}
