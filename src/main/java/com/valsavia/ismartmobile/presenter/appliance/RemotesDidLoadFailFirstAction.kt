/*
 * Hands a remote-load failure to the presenter's didLoadFail and does nothing else.
 */
package com.valsavia.ismartmobile.presenter.appliance

suspend fun remotesDidLoadFailFirstAction(presenter: MobileDownloadContract.MobileDownloadPresenter) {
    presenter.didLoadFail()
}
