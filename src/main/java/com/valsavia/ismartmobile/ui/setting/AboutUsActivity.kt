/*
 * Shows the about screen with the installed version name and two tappable entries. The privacy
 * policy entry opens a bundled PDF in MobilePdfViewActivity. The service agreement entry deletes
 * the Update folder under the app data path on a background thread while a progress dialog is
 * shown.
 */
package com.valsavia.ismartmobile.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityAboutUsBinding
import com.valsavia.ismartmobile.presenter.MobilePdfViewActivity
import com.valsavia.videntlibrary.utils.GlobalVer
import java.io.File

class AboutUsActivity : BaseMobileWithBarActivity<ActivityAboutUsBinding>(), View.OnClickListener {

    override fun getViewBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.main_about))

        // versionName comes from the package manifest; flags 0 asks for no extra package details.
        val ver = packageManager.getPackageInfo(packageName, 0).versionName
        rootBinding.appVersion.text = ver
    }

    override fun initListener() {
        rootBinding.tvPrivacyPolicy.setOnClickListener(this)
        rootBinding.tvServiceAgreement.setOnClickListener(this)
    }

    private fun clearCacheData(){
        val updateFilePath = File(GlobalVer.getPathData(), "Update")
        deleteThread(updateFilePath)
    }


    private fun deleteThread(folder: File) {
        // With nothing to delete, no dialog is shown and no thread is started.
        if (!folder.exists()) {
            return
        }
        showProgressDialog(getString(R.string.load_program_wait_tips))
        // deleteRecursively runs off the main thread, and the dialog is hidden through
        // runOnUiThread because views may only be touched on the UI thread.
        Thread {
            try {
                folder.deleteRecursively()
                runOnUiThread {
                    hideProgressDialog()
                }
            } catch (e: InterruptedException) {
                hideProgressDialog()
                e.printStackTrace()
            }
        }.start()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPrivacyPolicy -> {

                val assetUserTerms = getString(R.string.privacyPolicy_name)
                val intent = Intent(this, MobilePdfViewActivity::class.java)
                intent.putExtra("pdffile_path", assetUserTerms)
                // The path extra carries an asset name taken from string resources and is paired
                // with pdffile_ASSET set to true.
                intent.putExtra("pdffile_ASSET", true)
                startActivity(intent)
            }
            R.id.tvServiceAgreement -> {
                clearCacheData()
            }
        }
    }

    override fun loadData() {
    }
}
