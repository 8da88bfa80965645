/*
 * Displays one PDF report whose path and zoom arrive as intent extras. The action bar offers two
 * actions: delete the file and close, or email it. Emailing goes through a lazily created input
 * dialog that supplies the recipient address. The send runs on a ThreadUtils task, and its result
 * is posted back to the UI thread as a toast.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.os.Bundle
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityTestReportBinding
import com.valsavia.ismartmobile.ui.widgets.MobileInputDialog
import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.utils.FileUtils
import com.valsavia.videntlibrary.utils.ThreadUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.email.EmailUtil
import java.io.File
import java.util.Objects

class MobileTestReportActivity : BaseMobileWithBarActivity<ActivityTestReportBinding>() {
    /**
     * Comes from the pdffile_path extra and is used by the viewer, the delete action and the email
     * action.
     */
    var path: String? = null
    private var inputDialog: MobileInputDialog? = null

    override fun loadData() {}
    override fun getViewBinding(): ActivityTestReportBinding {
        return ActivityTestReportBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(R.string.data_pdf)
        path = intent.getStringExtra("pdffile_path")
        // Zoom is 2 when no pdf_zoom extra is given, and the list screen passes 1.0, so reports
        // opened from there show at 1x. It is applied in onLoad, after the document has loaded.
        var zoom = 2f
        if (intent.hasExtra("pdf_zoom")) zoom = intent.getFloatExtra("pdf_zoom", 1f)
        rootBinding.pdfView!!.fromFile(File(path)).onLoad { rootBinding.pdfView!!.zoomTo(zoom) }.load()
        showDelete(true)
        showEmail(true)
    }

    override fun initListener() {
        actionbarBinding.ivDelete.setOnClickListener {
            // Deletes the file at path and closes, returning to the list screen, which reloads its
            // files in onResume.
            FileUtils.deleteFile(path)
            finish()
        }
        actionbarBinding.ivEmail.setOnClickListener { showInputDiagLog() }
    }

    private fun showInputDiagLog() {
        // The dialog and its callback are built once and reused on later taps.
        if (inputDialog == null) {
            inputDialog = MobileInputDialog(this)
            inputDialog!!.setClickCallBack(object :
                BaseDialog.ClickCallBack<String> {
                override fun onSure(email: String) {
                    inputDialog!!.dismiss()
                    val fileStrings = arrayOf(path)
                    val mActivity = this@MobileTestReportActivity
                    // Example: for the file a.pdf the subject is valsavia-diagnosis-report-a.pdf,
                    // or diagnosis-report-a.pdf when isAutoXScan is true, and the body is empty.
                    val subjectPrefix =
                        if (ChannelUtils.isAutoXScan(mActivity)) "diagnosis-report-" else "valsavia-diagnosis-report-"
                    // Sending runs off the UI thread on a ThreadUtils task, so the result toast is
                    // posted back with runOnUiThread.
                    ThreadUtils.putTask {
                        val resultText =
                            if (EmailUtil.autoSendFileMail(
                                    mActivity, subjectPrefix + File(path).name,
                                    "", email, *fileStrings
                                )
                            ) getString(R.string.send_success) else getString(R.string.send_fail)
                        Objects.requireNonNull(mActivity).runOnUiThread {
                            ToastHelper.show(
                                mActivity,
                                resultText
                            )
                        }
                    }
                }

                override fun onCancel() {
                    inputDialog!!.dismiss()
                }
            })
        }
        inputDialog?.showDialog()
    }
}
