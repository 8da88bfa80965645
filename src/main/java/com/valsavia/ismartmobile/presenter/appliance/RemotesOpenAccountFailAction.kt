/*
 * Only asks the presenter's view to show its open-account failure, with no other work.
 */
package com.valsavia.ismartmobile.presenter.appliance

suspend fun remotesOpenAccountFailAction(presenter: MobileDownloadContract.MobileDownloadPresenter){
    presenter.mIView.openAccountFail()
}
