/*
 * Defines the state codes of a download task, from queued through downloading and exporting to the
 * outcomes. It is marked with IntDef, so lint can flag any int passed where a DownLoadTaskState is
 * expected that is not one of these constants.
 */
package com.valsavia.videntlibrary.update.task.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CLASS retention keeps the annotation for lint checks of compiled code but not at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@IntDef({DownLoadTaskState.QUEUE,
        DownLoadTaskState.DEFAULT,
        DownLoadTaskState.WAIT,
        DownLoadTaskState.DOWNLOAD,
        DownLoadTaskState.EXPORT,
        DownLoadTaskState.CANCEL,
        DownLoadTaskState.FAILED_DOWNLOAD,
        DownLoadTaskState.FAILED_EXPORT,
        DownLoadTaskState.SUCCESS,
        DownLoadTaskState.out_memory,
        DownLoadTaskState.Failed_path})
public @interface DownLoadTaskState {
    //WAIT
    int QUEUE = -1;
    int DEFAULT = 0;
    int WAIT = 1;
    //downing
    int DOWNLOAD = 2;
    int EXPORT = 3;
    int CANCEL = 4;
    //Failed
    int FAILED_DOWNLOAD = 5;
    int FAILED_EXPORT = 6;
    //SUCCESS
    int SUCCESS = 7;
    // These two failure codes are numbered after SUCCESS, so ordering comparisons on state values
    // do not keep all failures below success.
    int out_memory = 8;
    int Failed_path = 9;
}
