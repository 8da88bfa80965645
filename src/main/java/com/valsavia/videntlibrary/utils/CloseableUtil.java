package com.valsavia.videntlibrary.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseableUtil {
    /**
     * Closes quietly: a null argument is skipped and an IOException is only printed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
