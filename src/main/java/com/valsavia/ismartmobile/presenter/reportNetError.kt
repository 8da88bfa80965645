/*
 * Reports a network failure through didLoadFail with the presenter's netError.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.presenter.RegistorContract.RegistorPresenter

fun reportNetError(presenter: RegistorPresenter){
    presenter.didLoadFail(presenter.netError)
}
