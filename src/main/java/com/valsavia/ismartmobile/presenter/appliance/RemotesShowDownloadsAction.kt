/*
 * Fills the view with DownloadManager's current tasks, hides the progress dialog and passes on the
 * version data and isShow. Each call is skipped if mIView is null.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.videntlibrary.update.task.DownloadManager

suspend fun remotesShowDownloadsAction(
    presenter: MobileDownloadContract.MobileDownloadPresenter,
    version: String,
    versionPath: String,
    isShow: Boolean
) {
    presenter.mIView?.changeFirstDown(false)
    presenter.mIView?.setDownsData(DownloadManager.taskMap.values.toMutableList())
    presenter.mIView?.dismissProgressDialog()
    presenter.mIView?.pushToGoogle(version, versionPath)
    presenter.mIView?.didLoadDownData(isShow)
}
