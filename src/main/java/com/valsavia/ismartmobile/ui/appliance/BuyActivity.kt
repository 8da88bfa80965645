/*
 * Inflates ActivityBuyBinding in getLayoutView and stores it in rootBinding before returning its
 * root, so the base class gets the content view and other methods can reach the binding.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.os.Bundle
import android.view.View
import com.valsavia.ismartmobile.base.BaseMobileActivity
import com.valsavia.ismartmobile.databinding.ActivityBuyBinding

class BuyActivity : BaseMobileActivity<ActivityBuyBinding>(){
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun loadData() {
    }

    override fun getLayoutView(): View {
        rootBinding = ActivityBuyBinding.inflate(layoutInflater)
        return rootBinding.root
    }

    override fun initListener() {

    }

    fun paypalBtnPay() {

    }

    fun paypalTest() {

    }
}
