/*
 * Forwards an already resolved failure text to the presenter's didLoadFail.
 */
package com.valsavia.ismartmobile.presenter

fun didBindLoadFailMessage(presenter: RegistorContract.RegistorPresenter, msg: String) {
    presenter.didLoadFail(msg)
}
