/*
 * Pairs a view interface that declares no methods with a presenter for that view, built on
 * BasePresenter.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.base.presenter.BasePresenter

class MobileDownloadDetailContract {
    interface MobileDownloadDetailDataView

    class MobileDownloadDetailPresenter : BasePresenter<MobileDownloadDetailDataView>() {

        /**
         * 支付
         */
        fun paypalPay(money: String = "0.01") {
        }

    }
}
