package com.valsavia.ismartmobile.presenter

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every presenter callback is posted to the Main dispatcher. A null response goes to reportLoginNetError,
 * and any msgCode other than 1 is shown as a message.
 */
fun CoroutineScope.didUserLogin(okHttp: OkHttp, regInfo: UserRegInfo, presenter: RegistorContract.RegistorPresenter, language: String) {

    val loginInfo = okHttp.userLogin(regInfo.login_name, regInfo.pwd)

    if (loginInfo == null) {
        launch(Dispatchers.Main) {
            reportLoginNetError(presenter)
        }
        return
    }

    if (loginInfo.msgCode != 1) {
        val msgInfo = presenter.getMsgInfo(loginInfo.msgInfo)
        launch(Dispatchers.Main) {
            reportLoginFail(presenter, msgInfo)
        }
        return
    }

    // Blocks the calling thread for 500 ms before registration continues.
    Thread.sleep(500)
    launch(Dispatchers.Main) {
        bindSnAfterLogin(presenter, regInfo, language)
    }
}
