/*
 * Declares a Runnable that holds an update bean field, but its constructor stores nothing and run
 * does no work.
 */
package com.valsavia.videntlibrary.update.task;

import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion;

public class VersionUpdateTask implements Runnable{

    private ResultRemoteVersion.UpdateBean updateBean;

    public VersionUpdateTask(ResultRemoteVersion.UpdateBean updateBean) {
    }

    @Override
    public void run() {
    }
}
