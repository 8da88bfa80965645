/*
 * Fetches the user's product info on the caller's scope, then switches to the Main dispatcher to
 * drive the presenter's view. An expired product is shown, and its expired result too unless this
 * is a refresh. Otherwise it moves on to free-vehicle or remote data loading, chosen by is500Free.
 * Code -999 and thrown exceptions end in didLoadFail; any other non-1 code ends in
 * openAccountFail.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fetchProductInfoAction(
    http: OkHttp,
    userRegName: String,
    presenter: MobileDownloadContract.MobileDownloadPresenter,
    isRefresh: Boolean,
    is500Free: Boolean
) {
    try {
        val productInfoModel = http.getUserProductInfo(userRegName)
        if(productInfoModel.msgCode == 1){
            // If the list is empty this throws, and the catch below then reports didLoadFail.
            val productInfo = productInfoModel.productInfoList[0]
            this.launch(Dispatchers.Main) {
                if (productInfo.isHasExpired) {
                    presenter.mIView.dismissProgressDialog()
                    presenter.mIView.didShowProduct(true)
                    if (!isRefresh) presenter.mIView.showExpiredResult(productInfo)
                } else {
                    presenter.mIView.didShowProduct(false)
                    if (is500Free) presenter.getFreeVehicleInfo(true) else presenter.getRemotesData()
                }
            }
        }else{
           this.launch(Dispatchers.Main){
               if(productInfoModel.msgCode == -999 ){
                   presenter.didLoadFail()
               }else{
                   presenter.mIView.openAccountFail()
               }
           }

        }

    } catch (e: Exception) {
        e.printStackTrace()
        this.launch(Dispatchers.Main) {
            presenter.didLoadFail()
        }
    }

}
