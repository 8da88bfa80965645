/*
 * Only hands control to the presenter's load-failure handling; it holds no state.
 */
package com.valsavia.ismartmobile.presenter.appliance

internal class PostBindCarTypeFailCoroutine(
    private val presenter: MobileDownloadContract.MobileDownloadPresenter
) {
    suspend operator fun invoke() {
        presenter.didLoadFail()
    }
}
