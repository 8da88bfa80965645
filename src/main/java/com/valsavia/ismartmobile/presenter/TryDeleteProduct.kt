/*
 * Deletes the listed products for the current user and asks the presenter to retry registration
 * unless the server answers with code 999.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp

fun tryDeleteProduct(okHttp: OkHttp, presenter: RegistorContract.RegistorPresenter, snList: List<Array<String>>) {
    val info = presenter.curRegInfo!!
    val reginfo = okHttp.deleteProductInfo(info.login_name, snList)
    if (reginfo == null) {
        return
    }

    if (reginfo.msgCode != 999) {
        presenter.tryAgainReg()
    }
}
