/*
 * A form screen that shows the current product's name, clears its inputs on Reset and, on Submit,
 * copies every field and the stored login name into a SuggestInfo. It posts that object on an IO
 * coroutine and reports the outcome in a toast on the main thread.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.os.Bundle
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityMobileComplainBinding
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.SuggestInfo
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The suggestion form: sends the user's problem report to the server (UserComplaint).
 */
class MobileComplaintActivity : BaseMobileWithBarActivity<ActivityMobileComplainBinding>(), View.OnClickListener {
    override fun getViewBinding(): ActivityMobileComplainBinding {
        return ActivityMobileComplainBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When there is no current product the label is left without a name. Its text is what
        // submit later sends as product_name.
        rootBinding.tvProduct.text = ProductMrg.instance.curProductInfo?.productName
    }

    override fun initListener() {
        rootBinding.btReset.setOnClickListener(this)
        rootBinding.btSubmit.setOnClickListener(this)
    }

    /**
     * The screen has no data to load.
     */
    override fun loadData() {}

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.btReset -> reset()
            R.id.btSubmit -> submit()
        }
    }

    /**
     * tvProduct is not cleared, so the product label survives a reset.
     */
    private fun reset() {
        rootBinding.etTheme.setText("")
        rootBinding.tvVehicleModel.setText("")
        rootBinding.etVechicleYear.setText("")
        rootBinding.etEngineType.setText("")
        rootBinding.etDesc.setText("")
        rootBinding.etVin.setText("")
        rootBinding.etVersion.setText("")
    }

    private fun submit() {
        val info = SuggestInfo()
        // The login name is kept encoded under KEY_LOGIN_USERNAME_DES and is decoded with
        // SecretUtil.desDecode before it is sent.
        info.setUser_name(SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")))
        // Fields are sent as typed. An empty field goes as an empty string.
        info.setTitle(rootBinding.etTheme.text.toString())
        info.setProduct_name(rootBinding.tvProduct.text.toString())
        info.setSoftware_name(rootBinding.tvVehicleModel.text.toString())
        info.setYears(rootBinding.etVechicleYear.text.toString())
        info.setEngine(rootBinding.etEngineType.text.toString())
        info.setProblem(rootBinding.etDesc.text.toString())
        info.setVin(rootBinding.etVin.text.toString())
        info.setVersion(rootBinding.etVersion.text.toString())
        // The job runs in GlobalScope on the IO pool, so finishing the activity does not cancel
        // it.
        GlobalScope.launch(Dispatchers.IO) {
            // A failed request or a reply whose MSG_CODE is not 1 counts as not sent.
            val isOk = try {
                // A null reply gives a null msgCode, which is not 1, so it counts as a failure.
                OkHttp.getInstance().postCustomerSuggest(info)?.msgCode == 1
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // A child launch on Main, because the toast has to be shown from the main thread.
            launch(Dispatchers.Main) {
                val tip = if (isOk) R.string.send_success else R.string.send_fail
                ToastHelper.show(this@MobileComplaintActivity, getString(tip))
            }
        }
    }
}
