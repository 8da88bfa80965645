/*
 * Fetches the free software the user has selected for a serial id and turns the server reply into
 * UI actions. The request runs in the caller's coroutine, and every UI step is launched on the
 * main dispatcher of the given scope. A msgCode of 1 shows a dialog, given a count and the
 * isCreate flag, then reloads remote data. A code of -999 or any exception reports a load failure,
 * and any other code reports an account-opening failure.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 描述: 免费获取下车型信息网络请求
 */
internal class FreeVehicleInfoFetch(
    private val presenter: MobileDownloadContract.MobileDownloadPresenter,
    private val http: OkHttp,
    private val userRegName: String,
    private val pwdMd5: String,
    private val serialId: String,
    private val isCreate: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val productInfoModel = http.getUserSeletedFreeSoftware(
                userRegName,
                pwdMd5,
                serialId
            )
            if (productInfoModel.msgCode == 1) {
                // 信息为空时抛出异常, 按加载失败处理
                val msgInfo: Any = productInfoModel.msgInfo
                val count: Int
                // The count is 3 minus the number of list entries, so a list of two gives 1. A
                // non-list msgInfo gives 3.
                if (msgInfo is ArrayList<*>) {
                    val list = msgInfo as ArrayList<*>
                    count = 3 - list.size
                } else {
                    count = 3
                }
                // The dialog is shown before getRemotesData is called, and both run in this order
                // within one main-thread coroutine.
                scope.launch(Dispatchers.Main) {
                    presenter.mIView.showISmartDiag500Dialog(count, isCreate)
                    presenter.getRemotesData()
                }
            } else {
                scope.launch(Dispatchers.Main) {
                    if (productInfoModel.msgCode == -999) {
                        presenter.didLoadFail()
                    } else {
                        presenter.mIView.openAccountFail()
                    }
                }
            }
        } catch (e: Exception) {
            // A thrown request error is treated the same as code -999.
            e.printStackTrace()
            scope.launch(Dispatchers.Main) {
                presenter.didLoadFail()
            }
        }
    }
}
