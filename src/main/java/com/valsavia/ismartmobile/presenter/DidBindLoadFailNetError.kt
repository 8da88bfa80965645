/*
 * Reports a network failure using the presenter's own netError text.
 */
package com.valsavia.ismartmobile.presenter

fun didBindLoadFailNetError(presenter: RegistorContract.RegistorPresenter) {
    presenter.didLoadFail(presenter.netError)
}
