/*
 * Passes registration info and language straight to the presenter's didBindSecLanguage method,
 * adding nothing.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo

fun didBindSecLanguage(presenter: RegistorContract.RegistorPresenter, regInfo: UserRegInfo, language: String) {
    presenter.didBindSecLanguage(regInfo, language)
}
