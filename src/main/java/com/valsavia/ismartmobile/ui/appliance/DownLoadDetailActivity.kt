/*
 * Shows the name and update notes of one update package passed in the intent extra updateBean.
 * initView reads the extra with a safe cast, so a missing or wrongly typed extra leaves both text
 * views as laid out. initPresenter creates the contract's presenter, stores it in mPresenter and
 * returns it to the base class.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.os.Bundle
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityDownloaddetailBinding
import com.valsavia.ismartmobile.presenter.appliance.MobileDownloadDetailContract
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion

class DownLoadDetailActivity : BaseMobileMVPWithBarActivity<ActivityDownloaddetailBinding,MobileDownloadDetailContract.MobileDownloadDetailPresenter>(),MobileDownloadDetailContract.MobileDownloadDetailDataView{
    override fun getViewBinding(): ActivityDownloaddetailBinding {
        return ActivityDownloaddetailBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val updateBean = intent.getSerializableExtra("updateBean") as? ResultRemoteVersion.UpdateBean
        if (updateBean != null) {
            // The software code DFXK is displayed as DFSK; every other code is displayed
            // unchanged.
            rootBinding.tvVechicleName.text = if (updateBean.software == "DFXK") "DFSK" else  updateBean.software
            rootBinding.tvVechicleDesc.text = updateBean.updateInfo
        }
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = MobileDownloadDetailContract.MobileDownloadDetailPresenter()
        return mPresenter
    }
}
