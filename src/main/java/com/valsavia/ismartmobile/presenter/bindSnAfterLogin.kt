/*
 * Forwards a bind request made after login to the presenter's didBindSN, passing the registration
 * info and language unchanged.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.presenter.RegistorContract.RegistorPresenter
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo

fun bindSnAfterLogin(presenter: RegistorPresenter, regInfo: UserRegInfo, language: String){
    presenter.didBindSN(regInfo, language)
}
