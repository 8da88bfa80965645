/*
 * Data-management screen, titled with main_data, that routes taps on six text views through one
 * onClick. initListener registers the activity as the listener for each view, and onClick matches
 * on the view id. Five ids start activities inside this app, while tvDataVideo opens a web address
 * with ACTION_VIEW so the system picks the app. Unlisted ids are ignored, and a null view matches
 * no branch because v?.id is null.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityDataManagerBinding

class DataManagerActivity : BaseMobileWithBarActivity<ActivityDataManagerBinding>(), View.OnClickListener {
    override fun getViewBinding(): ActivityDataManagerBinding {
        return ActivityDataManagerBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(R.string.main_data)
    }

    override fun initListener() {
        rootBinding.tvDataPDF.setOnClickListener(this)
        rootBinding.tvDataReView.setOnClickListener(this)
        rootBinding.tvUninstall.setOnClickListener(this)
        rootBinding.tvSuggestions.setOnClickListener(this)
        rootBinding.tvDataVideo.setOnClickListener(this)
        rootBinding.tvDataFeedback.setOnClickListener(this)
    }

    /**
     * There is nothing to load, because every entry only navigates.
     */
    override fun loadData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDataPDF -> {
                startActivity(Intent(this,MobileTestReportsActivity::class.java))
            }
            R.id.tvDataReView -> {
                startActivity(Intent(this,MobileDataStreamReViewRecordActivity::class.java))
            }
            R.id.tvUninstall -> {
                startActivity(Intent(this,UninstallActivity::class.java))
            }
            R.id.tvSuggestions -> {
                startActivity(Intent(this,MobileComplaintActivity::class.java))
            }
            R.id.tvDataFeedback -> {
                startActivity(Intent(this,MobileFeedbackManagerActivity::class.java))
            }
            R.id.tvDataVideo -> {
                // The address is fixed and does not depend on the tapped view.
                val courseUri = Uri.parse("https://video.example/channel/tutorials")
                val intent = Intent(Intent.ACTION_VIEW, courseUri)
                startActivity(intent)
            }
        }
    }
}
