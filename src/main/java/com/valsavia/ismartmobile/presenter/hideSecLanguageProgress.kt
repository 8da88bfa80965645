/*
 * Hides the progress indicator on the presenter's view, through mIView.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.presenter.RegistorContract.RegistorPresenter

fun hideSecLanguageProgress(presenter: RegistorPresenter){
    presenter.mIView.hideProgress()
}
