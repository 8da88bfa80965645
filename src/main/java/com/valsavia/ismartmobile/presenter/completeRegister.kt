/*
 * Hands a finished registration to the presenter's hadRegister, passing the registration info and
 * language unchanged.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.presenter.RegistorContract.RegistorPresenter
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo

fun completeRegister(presenter: RegistorPresenter,regInfo: UserRegInfo, language: String){
    presenter.hadRegister(regInfo,language)
}
