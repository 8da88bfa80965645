/*
 * Receives DownloadTask updates, delivered on the main thread by DownloadManager.
 */
package com.valsavia.videntlibrary.update.task;

public interface DownloadListener {
    void onTaskUpdate(DownloadTask task);
}
