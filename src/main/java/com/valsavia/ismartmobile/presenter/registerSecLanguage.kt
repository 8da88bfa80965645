/*
 * Sends the user's product languages to the server with registerProLan, then posts exactly one
 * presenter callback to the Main dispatcher. The network call runs in the caller's coroutine
 * context, and only the UI work is launched on Main. A null result reports a network error through
 * reportNetError.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * simplifies bridging registerProLan completion back to UI-thread
 * processing.
 * param:http: OkHttp
 *       regInfo: UserRegInfo
 *       proLans: List<Array<String>>
 *       language: String
 * */
suspend fun CoroutineScope.registerSecLanguage(http: OkHttp,
                                               regInfo: UserRegInfo,
                                               proLans: List<Array<String>>,
                                               language: String,
                                               presenter: RegistorContract.RegistorPresenter){
    val result = http.registerProLan(regInfo.login_name, regInfo.pwd, proLans, language)
    if (result == null) {
        launch(Dispatchers.Main) {
            reportNetError(presenter)
        }
        return
    }
    // Any msgCode other than 1 only hides the progress indicator. Only msgCode 1 goes on to
    // completeRegister.
    if (result.msgCode != 1) {
        launch(Dispatchers.Main) {
            hideSecLanguageProgress(presenter)
        }
        return
    }
    launch(Dispatchers.Main) {
        completeRegister(presenter,regInfo, language)
    }
}
