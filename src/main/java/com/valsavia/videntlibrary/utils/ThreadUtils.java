package com.valsavia.videntlibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background pool for short jobs (network, mail, files). Tasks run in parallel on daemon threads,
 * so the callers post their results back to the main thread themselves.
 */
public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadUtils");
        thread.setDaemon(true);
        return thread;
    });

    public static void putTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
