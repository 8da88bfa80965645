package com.valsavia.videntlibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread for the vehicle history jobs, so they run one after another in the order
 * they were put.
 */
public class ThreadCarUtils {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ThreadCarUtils");
        thread.setDaemon(true);
        return thread;
    });

    public static void putTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
