/*
 * Posts software update info over HTTP in the caller's scope on an IO dispatcher, then reports the
 * result on the main thread and refreshes the download presenter when the post succeeds.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultUpdateSoftware
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UpdateSoftware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 异步联网提交软件更新信息.
 */
internal fun updateSoftWareCoroutine(owner: CoroutineScope, updateSoftware: Ref.ObjectRef<UpdateSoftware>,
                                     presenter: MobileDownloadContract.MobileDownloadPresenter) {
    owner.launch(Dispatchers.IO) {
        // A null response ends the coroutine, so neither the notification nor the refresh happens.
        val resultUpdateSoftware:ResultUpdateSoftware = OkHttp.getInstance().postUpdateSoftware(updateSoftware.element)?:run {
            return@launch
        }

        launch(context = Dispatchers.Main) {
            notifySoftWareUpdated(updateSoftware, resultUpdateSoftware, presenter)
        }

        if(resultUpdateSoftware?.isSuccess() == true)
            // This runs on the IO thread without waiting for the main-thread notification, so the
            // order of the two is not fixed.
            presenter.freshUpdate()
    }

}
