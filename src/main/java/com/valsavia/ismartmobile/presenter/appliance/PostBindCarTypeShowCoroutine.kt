/*
 * Hides the product view first, then asks the presenter to fetch the remote update data.
 */
package com.valsavia.ismartmobile.presenter.appliance

internal class PostBindCarTypeShowCoroutine(
    private val presenter: MobileDownloadContract.MobileDownloadPresenter
) {
    suspend operator fun invoke() {
        presenter.mIView.didShowProduct(false)
        presenter.getRemotesData()
    }
}
