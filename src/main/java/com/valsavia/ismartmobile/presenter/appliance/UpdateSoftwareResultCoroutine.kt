/*
 * Shows the update request and its result, held in shared reference cells, on the presenter's
 * view. The cells are read only when invoke runs, so they must be filled before then.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultUpdateSoftware
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UpdateSoftware

import kotlin.jvm.internal.Ref

internal class UpdateSoftwareResultCoroutine(
    private val presenter: MobileDownloadContract.MobileDownloadPresenter,
    private val updateSoftware: Ref.ObjectRef<UpdateSoftware>,
    private val resultUpdateSoftware: Ref.ObjectRef<ResultUpdateSoftware>,
) {
    suspend operator fun invoke() {
        presenter.mIView.showUpdateResult(updateSoftware.element, resultUpdateSoftware.element)
    }
}
