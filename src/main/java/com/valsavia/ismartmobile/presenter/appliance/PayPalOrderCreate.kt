/*
 * Builds an order request from the decoded stored login name, the software and the serial id, then
 * posts it through the shared OkHttp instance. On msgCode 1, the returned order number is saved on
 * the presenter and a payment URL built from it goes to the view on the main thread. Any other
 * code shows a network-error toast instead. Exceptions from the request are not caught here and
 * reach the caller.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CreateOrderBuilder
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 描述: 创建PayPal订单并发送支付链接
 */
class PayPalOrderCreate(
    private val presenter: MobileDownloadContract.MobileDownloadPresenter,
    private val software: String, private val serialId: Int) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val orderBuilder = CreateOrderBuilder()
        // The saved login name is stored DES-encoded and must be decoded before it is sent.
        orderBuilder.login_name = SecretUtil.desDecode(
            SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""))
        orderBuilder.software = software
        orderBuilder.serial_id = serialId
        val orderModel = OkHttp.getInstance().postCreateOrder(orderBuilder)
        if (orderModel.msgCode == 1) {
            val order_str: String = orderModel.result.order
            // The order number is stored first because the URL below reads it back from the
            // presenter.
            presenter.orderNo = order_str
            val url = "https://shop.example/pay.aspx?order=" + presenter.orderNo
            scope.launch(Dispatchers.Main) {
                presenter.mIView.sendOrderToEmail(url)
            }
        } else {
            scope.launch(Dispatchers.Main) {
                ToastHelper.show(
                    GlobalVer.getApp(),
                    presenter.mContext.getString(R.string.net_error)
                )
            }
        }

    }
}
