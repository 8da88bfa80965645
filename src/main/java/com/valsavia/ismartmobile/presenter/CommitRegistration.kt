/*
 * Sends a combined register-and-bind JSON request and routes the reply. A null reply reports a
 * network error, code 1 fetches product info, and other codes show a localized or raw server
 * message through didBindLoadFailMessage, all on Dispatchers.Main. Unlike commitRegister, it
 * neither reads nor sets isSecond.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

fun CoroutineScope.commitRegistration(
        http: OkHttp,
        jsonObject: JSONObject,
        presenter: RegistorContract.RegistorPresenter,
        regInfo: UserRegInfo,
        language: String
) {
    val reg = http.userRegAndBind(jsonObject)
    if (reg == null) {
        launch (Dispatchers.Main) {
            reportNetError(presenter)
        }
        return
    }

    if (reg.msgCode != 1) {
        val msgInfo = presenter.getMsgInfo(reg.msgInfo)
        // A taken user name under code 0 goes to tryDeleteProduct directly, not on Main, and no
        // message is shown.
        if (reg.msgCode == 0 && msgInfo == "USER_NAME_REG") {
            presenter.tryDeleteProduct()
            return
        }

        val msg = if (reg.msgCode == 0) {
            when (msgInfo) {
                "USER_NAME_REG" -> {
                    presenter.mContext.getString(R.string.username_is_already_registered)
                }
                "USER_EMAIL_REG" -> {
                    presenter.mContext.getString(R.string.email_is_already_registered)
                }
                "REG_FAILED_SEND_MAIL" ->
                    presenter.mContext.getString(R.string.email_error)
                else -> msgInfo
            }
        } else {
            msgInfo
        }
        launch(Dispatchers.Main) {
            didBindLoadFailMessage(presenter, msg)
        }
        return
    }
    // Success passes the same regInfo and language on to getProductInfo.
    launch (Dispatchers.Main) {
        presenter.getProductInfo(regInfo, language)
    }
}
