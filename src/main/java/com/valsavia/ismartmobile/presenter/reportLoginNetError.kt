/*
 * Reports a login network failure using the presenter's netError text.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.presenter.RegistorContract.RegistorPresenter

fun reportLoginNetError(presenter: RegistorPresenter){
    presenter.didLoadFail(presenter.netError)
}
