/*
 * Static helpers that write bytes or UTF-8 text to files, read a whole file back as text, copy one
 * file to another, and delete a single file or every file in a directory that ends with a suffix.
 * Each method opens its own streams and closes them through CloseableUtil in a finally block.
 * Failures are mostly printed or logged while the call returns normally; the copyFile overloads
 * throw IOException to the caller instead.
 */
package com.valsavia.videntlibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

public class FileUtils {
    /**
     * Replaces any existing content of file with bytes; an IOException is printed and swallowed,
     * so the caller cannot tell whether the write happened.
     */
    public static void writeToFile(byte[] bytes, File file) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(outputStream);
        }
    }

    /**
     * 复制文件；
     *
     * @param srcPath:  原始文件路径；
     * @param desPath： 目标文件路径；
     * @throws IOException 文件操作相关异常；
     */
    public static void copyFile(String srcPath, String desPath) throws IOException {
        copyFile(new File(srcPath), new File(desPath));
    }

    /**
     * 复制文件；
     *
     * @param src: 原始文件；
     * @param des: 目标文件；
     * @throws IOException 文件操作相关异常；
     */
    public static void copyFile(File src, File des) throws IOException {
        // A missing source fails with FileNotFoundException before any directory or file is
        // created for the destination.
        if (!src.exists()) {
            throw new FileNotFoundException(src.getAbsolutePath() + "is not exist");
        }
        //目标文件的父目录不存在，创建目录；
        File desFileParent = des.getParentFile();
        // Expects des to name a parent directory; a missing one is created, and a failed mkdirs is
        // reported as FileNotFoundException.
        if (!desFileParent.exists()) {
            if (!desFileParent.mkdirs()) {
                throw new FileNotFoundException(desFileParent.getAbsolutePath() + "is not exist and can not mkdirs");
            }
        }

        //目标文件不存在，创建文件；
        if (!des.exists()) {
            if (!des.createNewFile()) {
                throw new FileNotFoundException(des.getAbsolutePath() + "is not exist and can not create");
            }
        }

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(des);
            // The copy uses one buffer sized by available() and one read, and the write uses the
            // count that read returned; for an empty source both are 0, so des ends up empty.
            byte[] inOutData = new byte[inputStream.available()];
            outputStream.write(inOutData, 0, inputStream.read(inOutData));
        } finally {
            CloseableUtil.close(inputStream);
            CloseableUtil.close(outputStream);
        }
    }


    /**
     * Returns the content decoded as UTF-8, or null when the file is missing, an IOException
     * occurs, or the single read returns fewer bytes than available() reported.
     */
    public static String readFile(String path) {
        FileInputStream inputStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(file);
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            if (inputStream.read(buffer) == len) {
                return new String(buffer, Charset.forName("utf-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtil.close(inputStream);
        }
        return null;
    }


    /**
     * Overwrites path with the UTF-8 bytes of strDate; strDate must be non-null because only
     * IOException is caught, and write errors are printed rather than thrown.
     */
    public static void writeFile(String strDate, String path) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            outputStream.write(strDate.getBytes(Charset.forName("utf-8")));
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                CloseableUtil.close(outputStream);
            }
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                DLog.e("FileUtils", "file delete error:" + path);
            }
        }
    }

    public static void deleteFileWithSuffix(String path, String suffix) {
        File pathRoot = new File(path);
        // Names are lowercased with Locale.US before the test, so suffix must be lowercase to
        // match: "A.TXT" becomes "a.txt" and matches ".txt" but never ".TXT".
        File[] files = pathRoot.listFiles((dir, name) -> {
            String nameNew = name.toLowerCase(Locale.US);
            return nameNew.endsWith(suffix);
        });
        // listFiles gives null when path is not a readable directory, and then nothing is deleted;
        // a failed delete of a single file is ignored.
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            file.delete();
        }
    }
}
