/*
 * Static coordinator for download tasks. A shared thread pool runs them, taskMap holds every known
 * task by icon name until it succeeds, and curTaskList tracks tasks submitted through runTask.
 * Tasks report changes through postListener, which hands them to a main-thread Handler. The
 * Handler notifies DownloadListeners and, on SUCCESS, drops the task from both collections and
 * broadcasts the new taskMap size. The status listener is called directly on the posting thread.
 */
package com.valsavia.videntlibrary.update.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valsavia.videntlibrary.update.task.annotation.DownLoadTaskState;
import com.valsavia.videntlibrary.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    public static final String ACTION_TASK_COUNT_CHANGED = "ACTION_TASK_COUNT_CHANGED";
    /**
     * Core pool size; the maximum is twice this value, and mobileResetThreadPool can change it.
     */
    private static int sizeCore = 3;
    private static TaskStatusChangedListener taskStatusChangedListener;
    private final static List<TaskCountChangedListener> taskCountChangedListenerList = new ArrayList<>();
    private static List<DownloadTask> curTaskList = new ArrayList<>();//当前正在运行的任务列表，包括暂停
    public final static Map<String, DownloadTask> taskMap = new HashMap<>();//任务Map,停止时不会被清除,这样就不用有这么多比对了直接从这选取，只有完成才会清除
    private static List<DownloadListener> listenerList = new ArrayList<>();

    /**
     * UI线程更新监听
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) return;
            if (msg.obj instanceof DownloadTask) {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                for (DownloadListener listener : listenerList) {
                    listener.onTaskUpdate(downloadTask);
                }
                //只有在完成的时候才是主动删除，其他的删除则是在UI线程被动删除
                if (downloadTask.getState() == DownLoadTaskState.SUCCESS) {
                    taskMap.remove(downloadTask.getIcon());
                    if (curTaskList.contains(downloadTask)) {
                        curTaskList.remove(downloadTask);
                    }
                    notifyCountChanged();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Holds at most 1024 waiting tasks and is shared by every pool this class creates, including
     * replacements made by mobileResetThreadPool.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(1024);
    private static ThreadFactory threadFactory = new NameTreadFactory();
    /**
     * Rejected tasks, for example when the queue and all threads are full or the pool is shut
     * down, are only logged; runTask still adds them to curTaskList.
     */
    private static RejectedExecutionHandler handler = new MyIgnorePolicy();
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(sizeCore, sizeCore * 2, 1, TimeUnit.MINUTES, workQueue, threadFactory, handler);


    public static void setTaskStatusChangedListener(TaskStatusChangedListener taskStatusChangedListener) {
        DownloadManager.taskStatusChangedListener = taskStatusChangedListener;
    }

    public static void addTaskChangedListener(TaskCountChangedListener listener) {
        if (!taskCountChangedListenerList.contains(listener)) {
            taskCountChangedListenerList.add(listener);
        }
    }

    public static void removeTaskChangedListener(TaskCountChangedListener listener) {
        taskCountChangedListenerList.remove(listener);
    }

    /**
     * Listeners receive taskMap.size(), so the count includes stopped tasks and drops only when a
     * task succeeds or the map is changed elsewhere.
     */
    public static void notifyCountChanged() {
        for (TaskCountChangedListener changedListener : taskCountChangedListenerList) {
            changedListener.onTaskChanged(taskMap.size());
        }
    }

    public static void addDownLoadListener(DownloadListener listener) {
        listenerList.add(listener);
    }

    public static void removeDownLoadListener(DownloadListener listener) {
        listenerList.remove(listener);
    }

    /**
     * The handler reads the task's state later on the main thread, while the status listener gets
     * the state now on the calling thread.
     */
    public static void postListener(DownloadTask downloadTask) {
        Message message = mainHandler.obtainMessage();
        message.obj = downloadTask;
        message.sendToTarget();
        if (taskStatusChangedListener != null) {
            taskStatusChangedListener.onTaskStatusChanged(downloadTask.getState());
        }
    }

    /**
     * With an unchanged size, this only recreates a pool cleared by mobileRemoveAllTask. Otherwise
     * a new pool on the same queue replaces the old one, and the old pool is shut down, so it
     * takes no new tasks but lets running ones finish.
     */
    public static void mobileResetThreadPool(int size) {
        if (sizeCore == size) {
            if (threadPoolExecutor == null) {
                threadPoolExecutor = new ThreadPoolExecutor(sizeCore, sizeCore * 2, 1, TimeUnit.MINUTES, workQueue, threadFactory, handler);
            }
            return;
        }
        sizeCore = size;
        ThreadPoolExecutor threadPoolExecutor1 = new ThreadPoolExecutor(sizeCore, sizeCore * 2, 1, TimeUnit.MINUTES, workQueue, threadFactory, handler);
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
        }
        threadPoolExecutor = threadPoolExecutor1;
    }

    public static void runTask(DownloadTask downloadTask) {
        // WAIT is set and published before submission, so listeners see it even if a thread starts
        // the task at once.
        downloadTask.setState(DownLoadTaskState.WAIT);
        postListener(downloadTask);
        // Throws NullPointerException after mobileRemoveAllTask until mobileResetThreadPool
        // recreates the pool.
        threadPoolExecutor.execute(downloadTask);
        curTaskList.add(downloadTask);
    }

    public static void removeTask(DownloadTask downloadTask) {
        // Cancels first so a running task can stop; a task still in the queue is also removed and
        // announced here, since it will not run.
        downloadTask.cancel();
        if (workQueue.contains(downloadTask)) {
            workQueue.remove(downloadTask);
            postListener(downloadTask);//任务不再执行，需要主动去更新下
        }
        if (curTaskList.contains(downloadTask)) {
            curTaskList.remove(downloadTask);
        }
    }

    public static void removeAllTask() {
        // Iterates over a copy because removeTask changes curTaskList.
        for (Runnable runnable : new ArrayList<Runnable>(curTaskList)) {
            removeTask((DownloadTask) runnable);
        }
    }

    public static void mobileRemoveAllTask() {
        removeAllTask();
        if (threadPoolExecutor == null) return;
        // Running tasks may finish, and the pool must be rebuilt with mobileResetThreadPool before
        // runTask is used again.
        threadPoolExecutor.shutdown();
        threadPoolExecutor = null;
    }

    public static class MyIgnorePolicy implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor exc) {
            DLog.e(TAG, runnable.toString() + exc.toString());
        }
    }

    static class NameTreadFactory implements ThreadFactory {
        private final AtomicInteger mThreadNum = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so threads are named my-thread-1, my-thread-2, and so on.
            Thread t = new Thread(r, "my-thread-" + mThreadNum.getAndIncrement());
            DLog.d(TAG, t.getName() + " has been created");
            return t;
        }
    }

    public static boolean isHasDowning() {
        // True if any tracked task is in DOWNLOAD or EXPORT state; other states do not count.
        for (DownloadTask downloadTask : new ArrayList<>(curTaskList)) {
            if (downloadTask.getState() == DownLoadTaskState.DOWNLOAD
                    || downloadTask.getState() == DownLoadTaskState.EXPORT) {
                return true;
            }
        }
        return false;
    }

    public interface TaskCountChangedListener {
        void onTaskChanged(int leftSize);
    }

    public interface TaskStatusChangedListener {
        void onTaskStatusChanged(int state);
    }
}
