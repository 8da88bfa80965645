/*
 * Submits a user registration through http.userRegister and turns the reply into a login, a toast
 * or a failure report. The request runs in the caller's context, while UI steps are launched on
 * Dispatchers.Main. A null reply sets presenter.isSecond, which a later attempt reads: if the
 * server then says the user name is taken, the user is logged in instead of warned.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.commitRegister(http: OkHttp, regInfo: UserRegInfo, presenter: RegistorContract.RegistorPresenter, language: String) {
    val reg = http.userRegister(regInfo)
    if (reg == null) {
        // Marks that one attempt already failed, so a retry that finds the name taken logs in.
        presenter.isSecond = true
        launch (Dispatchers.Main) {
            didBindLoadFailNetError(presenter)
        }
        return
    }

    if (reg.msgCode != 1) {
        val msgInfo = presenter.getMsgInfo(reg.msgInfo)
        // Set only for USER_NAME_REG under code 0.
        var isRegister = false
        // Under code 0, an unknown key shows msgInfo as given. Other codes show msgInfo as
        // given.
        val msg = if (reg.msgCode == 0) {
            when (msgInfo) {
                "USER_NAME_REG" -> {
                    isRegister = true
                    presenter.mContext.getString(R.string.username_is_already_registered)
                }
                "USER_EMAIL_REG" -> {
                    presenter.mContext.getString(R.string.email_is_already_registered)
                }
                "REG_FAILED_SEND_MAIL" -> {
                    presenter.mContext.getString(R.string.email_error)
                }
                else -> {
                    msgInfo
                }
            }
        } else {
            msgInfo
        }
        launch (Dispatchers.Main) {
            presenter.mIView.hideProgress()
            // An already registered user name on a repeated attempt goes straight to login
            if (isRegister && presenter.isSecond) {
                presenter.didUserLogin(regInfo, language)
            } else {
                ToastHelper.show(presenter.mContext, msg)
            }
        }
    } else {
        // On code 1 the info is kept on the presenter and login starts without switching to Main.
        presenter.curRegInfo = regInfo
        presenter.didUserLogin(regInfo, language)
    }
}
