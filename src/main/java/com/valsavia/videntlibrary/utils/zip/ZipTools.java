/*
 * Packs one file into an uncompressed zip through Apache Commons Compress and extracts entries
 * through zip4j: one named entry, a list of them, or the whole archive. Each extract helper opens
 * the archive without a password when the password is null or empty, and with it otherwise.
 * Methods with Syn in the name run on the caller's thread, and the boolean ones report success.
 * The others hand the work to ThreadUtils.putTask and return at once. Failures are printed and
 * swallowed, never thrown to the caller.
 */
package com.valsavia.videntlibrary.utils.zip;

import android.text.TextUtils;

import com.valsavia.videntlibrary.utils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

/**
 * 类功能：压缩解压
 */
public class ZipTools {

    /**
     * 以Zip方式压缩
     * @param sourcePath        入参
     * @param zipPath           压缩结果存放地址
     */
    public static void compressionZip(String sourcePath, String zipPath) {
        // The entry is named after the source file's own name, so any directory part of sourcePath
        // is dropped inside the archive. A source that cannot be opened as a file lands in the
        // catch, and the caller is told nothing.
        final File zipFile = new File(zipPath);
        final File source = new File(sourcePath);
        try (FileInputStream fis = new FileInputStream(source);
             ZipArchiveOutputStream zaos = new ZipArchiveOutputStream(zipFile)) {
            zaos.setLevel(5);
            // STORED is set on both the stream and the entry, so the bytes are copied in without
            // compression.
            zaos.setMethod(ZipArchiveEntry.STORED);
            ZipArchiveEntry zipEntry = new ZipArchiveEntry(source.getName());
            zipEntry.setMethod(ZipArchiveEntry.STORED);
            zaos.putArchiveEntry(zipEntry);
            byte[] b = new byte[1024];
            int len;
            while ((len = fis.read(b)) != -1) {
                zaos.write(b, 0, len);
            }
            fis.close();
            zaos.closeArchiveEntry();
            // Finishing after the entry is closed writes the central directory, which the archive
            // needs in order to be read.
            zaos.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 单独文件
     */
    public static boolean Zip4JSynUnZipSingle(String zipFile, String outPath, String exFileName) {
        return Zip4JSynUnZipSingle(zipFile, outPath, exFileName, "");
    }

    public static boolean Zip4JSynUnZipSingle(String zipFile, String outPath, String exFileName, String password) {
        ZipFile zipFile2;
        if (TextUtils.isEmpty(password)) {
            zipFile2 = new ZipFile(zipFile);
        } else {
            zipFile2 = new ZipFile(zipFile, password.toCharArray());
        }

        try {
            // zip4j throws ZipException when the entry is missing, the password is wrong or the
            // archive cannot be read, and each of these becomes a false result.
            zipFile2.extractFile(exFileName, outPath);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void Zip4JUnZipSingle(String zipFile, String outPath, String exFileName) {
        // Delegates to the synchronous overload, so this form runs on the caller's thread and
        // drops the boolean result.
        Zip4JSynUnZipSingle(zipFile, outPath, exFileName, "");
    }

    public static void Zip4JUnZipSingle(String zipFile, String outPath, String exFileName, String password) {
        // Extraction happens later on a ThreadUtils task, so this returns before it ends and gives
        // the caller no result.
        ThreadUtils.putTask(new Runnable() {
            @Override
            public void run() {
                ZipFile zipFile2;
                if (TextUtils.isEmpty(password)) {
                    zipFile2 = new ZipFile(zipFile);
                } else {
                    zipFile2 = new ZipFile(zipFile, password.toCharArray());
                }

                try {
                    zipFile2.extractFile(exFileName, outPath);
                } catch (ZipException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void Zip4JSynUnZipMultiple(String zipFile, String outPath,
                                             List<String> filenames, String password) {
        // A null or empty list means extract everything. Otherwise each name is extracted in turn,
        // and a failing name does not stop the rest.
        if (filenames == null || filenames.isEmpty()) {
            Zip4JSynExAll(zipFile, outPath, password);
        } else {
            for (String filename : filenames) {
                Zip4JSynUnZipSingle(zipFile, outPath, filename, password);
            }
        }

    }

    public static void Zip4JUnZipMultiple(String zipFile, String outPath,
                                             List<String> filenames, String password) {
        // Only the extract-all case is queued on a background task; named entries go through the
        // synchronous single-entry method on the caller's thread.
        if (filenames == null || filenames.isEmpty()) {
            Zip4JExAll(zipFile, outPath, password);
        } else {
            for (String filename : filenames) {
                Zip4JSynUnZipSingle(zipFile, outPath, filename, password);
            }
        }

    }
    public static boolean Zip4JSynExAll(String zipFile, String outPath, String password) {
        ZipFile zipFile2;
        if (TextUtils.isEmpty(password)) {
            zipFile2 = new ZipFile(zipFile);
        } else {
            zipFile2 = new ZipFile(zipFile, password.toCharArray());
        }

        try {
            zipFile2.extractAll(outPath);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
        }
        return false;

    }
    public static void Zip4JExAll(String zipFile, String outPath, String password) {
        ThreadUtils.putTask(() -> {
            ZipFile zipFile2;
            if (TextUtils.isEmpty(password)) {
                zipFile2 = new ZipFile(zipFile);
            } else {
                zipFile2 = new ZipFile(zipFile, password.toCharArray());
            }

            try {
                zipFile2.extractAll(outPath);
            } catch (ZipException e) {
                e.printStackTrace();
            }
        });

    }
}
