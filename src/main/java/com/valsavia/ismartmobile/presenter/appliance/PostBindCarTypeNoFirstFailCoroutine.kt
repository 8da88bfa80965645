/*
 * Only calls the presenter's load-failure handler; it keeps no state and runs no checks.
 */
package com.valsavia.ismartmobile.presenter.appliance

internal class PostBindCarTypeNoFirstFailCoroutine(
    private val presenter: MobileDownloadContract.MobileDownloadPresenter
) {
    suspend operator fun invoke() {
        presenter.didLoadFail()
    }
}
