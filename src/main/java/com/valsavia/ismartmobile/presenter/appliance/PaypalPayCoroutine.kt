/*
 * Creates a payment order for the given software on the server and opens that order's payment page
 * in a browser. The returned order number is kept on the presenter for later steps to use.
 */
package com.valsavia.ismartmobile.presenter.appliance

import android.content.Intent
import android.net.Uri

import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CreateOrderBuilder
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil

internal class PaypalPayCoroutine(
    private val software: String,
    private val presenter: MobileDownloadContract.MobileDownloadPresenter
) {
    suspend operator fun invoke() {
        val createOrderBuilder = CreateOrderBuilder()
        // The login name is stored encoded in preferences and is decoded here before it goes on
        // the order.
        val decodeUsername = SecretUtil.desDecode(
            SPUtils.getEx(
                "KEY_LOGIN_USERNAME_DES",
                ""
            )
        )
        createOrderBuilder.login_name = decodeUsername
        createOrderBuilder.software = software
        // Throws if no current product is set, so a product must be chosen before invoke is
        // called.
        val infoBean = ProductMrg.instance.curProductInfo!!
        createOrderBuilder.serial_id = infoBean.serialId
        // An exception from this request leaves invoke before the intent is built, so no browser
        // is opened.
        val inner = OkHttp.getInstance().postCreateOrder(createOrderBuilder)
        //跳转浏览器支付
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.addCategory("android.intent.category.BROWSABLE")
        // The order number must be stored on the presenter first, because the URL on the next line
        // reads it back from there.
        presenter.orderNo = inner.result.order
        val url = "https://pay.example/pay.aspx?order=${presenter.orderNo}"
        intent.data = Uri.parse(url)
        presenter.mContext.startActivity(intent)
    }
}
