/*
 * Creates a purchase order for the logged-in user and passes its payment link to the view. Each
 * public method fills a CreateOrderBuilder with the login name read from SPUtils and decoded by
 * SecretUtil, plus the software and serial id, then posts it through one of three OkHttp order
 * calls on a GlobalScope coroutine. The result then moves to the main dispatcher for payOrderSuc,
 * which reads mIView and mContext.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CreateOrderBuilder
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResulCreateOrder
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileCartContract {
    interface MobileCartDataView {
        fun sendOrderToEmail(orderUrl: String)
    }

    class MobileCartPresenter : BasePresenter<MobileCartDataView>() {

        fun getPayPalOrder(software: String, serialID: Int) {
            GlobalScope.launch {
                val order = CreateOrderBuilder()
                order.login_name = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""))
                order.software = software
                order.serial_id = serialID
                val result = OkHttp.getInstance().postCreateOrder(order)
                // The view callback and toast run on Dispatchers.Main, while the network call
                // above runs on the default dispatcher that GlobalScope.launch uses.
                launch(Dispatchers.Main) {
                    payOrderSuc(result)
                }
            }
        }

        /**
         * This method follows getPayPalOrder step for step and differs only in posting through
         * postCreateMulOrder; getPayMaxOrder likewise uses postCreateMaxOrder.
         */
        fun getPayMulOrder(software: String, serialID: Int) {
            GlobalScope.launch {
                val order = CreateOrderBuilder()
                order.login_name = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""))
                order.software = software
                order.serial_id = serialID
                val result = OkHttp.getInstance().postCreateMulOrder(order)
                launch(Dispatchers.Main) {
                    payOrderSuc(result)
                }
            }
        }

        fun getPayMaxOrder(software: String, serialID: Int) {
            GlobalScope.launch {
                val order = CreateOrderBuilder()
                order.login_name = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""))
                order.software = software
                order.serial_id = serialID
                val result = OkHttp.getInstance().postCreateMaxOrder(order)
                launch(Dispatchers.Main) {
                    payOrderSuc(result)
                }
            }
        }

        /**
         * Only msgCode 1 counts as success, and any other code shows the net_error toast. For
         * example, an order value of X becomes the link ending in pay.aspx?order=X, which is sent
         * to the view's sendOrderToEmail.
         */
        private fun payOrderSuc(result: ResulCreateOrder) {
            if (result.msgCode == 1) {
                val formatOrderUrl = "https://shop.example/pay.aspx?order=" + result.result.order
                mIView.sendOrderToEmail(formatOrderUrl)
            } else {
                ToastHelper.show(GlobalVer.getApp(), mContext.getString(R.string.net_error))
            }
        }
    }
}
