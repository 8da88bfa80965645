/*
 * Looks up the products registered to the user's login name, then calls presenter.hadRegister,
 * adding the first product's name only when the lookup succeeds with a non-empty list. The network
 * call blocks the calling coroutine, and the failure paths call the presenter on that same thread.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.getProductInfo(okHttp: OkHttp,  regInfo: UserRegInfo, presenter: RegistorContract.RegistorPresenter, curSecLanguage: String) {
    val reginfo = okHttp.getUserProductInfo(regInfo.login_name)
    if (reginfo == null) {
        presenter.hadRegister(regInfo, curSecLanguage)
        return
    }

    if (reginfo.msgCode != 1) {
        presenter.hadRegister(regInfo, curSecLanguage)
        return
    }

    // Only the success path switches to the Main dispatcher before calling the presenter.
    launch(Dispatchers.Main) {
        val productInfoList = reginfo.productInfoList
        if (productInfoList == null || productInfoList.size == 0) {
            presenter.hadRegister(regInfo, curSecLanguage)
        } else {
            val first = productInfoList[0]
            presenter.hadRegister(regInfo, curSecLanguage, first.productName)
        }
    }
}
