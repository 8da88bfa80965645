/*
 * Passes a login error message through to the presenter's didLoadFail.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.presenter.RegistorContract.RegistorPresenter

fun reportLoginFail(presenter: RegistorPresenter,errMsg: String){
    presenter.didLoadFail(errMsg)
}
