/*
 * Registers one device's product info for the user, then reports the outcome to the presenter on
 * the Main dispatcher. The device array is wrapped in a one-element list for
 * registerUserProductInfo, and only the first result entry is inspected. There are three outcomes:
 * a network failure that sets isRetry, a failed registration reported with a message, or success,
 * which goes on to didBindSecLanguage.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * simplifies bridging registerUserProductInfo completion back to UI-thread
 * processing.
 * param:device info
 * */
suspend fun CoroutineScope.registerSn(deviceInfo: Array<String>,
                                      http: OkHttp,
                                      regInfo: UserRegInfo,
                                      presenter: RegistorContract.RegistorPresenter,
                                      language: String){
    var errorMessage = ""
    val devices = ArrayList<Array<String>>()
    devices.add(deviceInfo)
    val result = http.registerUserProductInfo(regInfo.login_name, regInfo.pwd, devices)
    // A null result, or one without entries, means no usable response. isRetry is set before the
    // retry is posted to the Main thread.
    if (result == null || result.resultList.isNullOrEmpty()) {
        presenter.isRetry = true
        launch(Dispatchers.Main) {
            didBindLoadFailNetError(presenter)
        }
        return
    }
    // A failed entry maps code 1, 2 or 3 to a localized string. For example, code 2 yields
    // sn_has_been_registered.
    if (!result.resultList[0].isRegResult) {
        val msgInfo = presenter.getMsgInfo(result.msgInfo)
        val code = result.resultList[0].code
        errorMessage = when (code) {
            1 -> presenter.mContext.getString(R.string.save_database_error)
            2 -> presenter.mContext.getString(R.string.sn_has_been_registered)
            3 -> presenter.mContext.getString(R.string.sn_error)
            else -> {
                // Any other code falls back to the server's msgInfo, as returned by getMsgInfo.
                msgInfo
            }
        }
        launch(Dispatchers.Main) {
            didBindLoadFailMessage(presenter,errorMessage)
        }
        return
    }
    launch(Dispatchers.Main) {
        didBindSecLanguage(presenter,regInfo, language)
    }
}
