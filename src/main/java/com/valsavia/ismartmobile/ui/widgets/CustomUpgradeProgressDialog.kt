/*
 * Shows an upgrade progress dialog whose message, button text and listener are set as properties
 * before it is first shown, because onCreate reads them once to build the view. After that,
 * callers drive the dialog through setMaxProgress and upDateProgress, which use the bar created in
 * onCreate. The dialog closes itself when the reported progress equals the bar's maximum.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.DialogUpgradeProgressBinding

class CustomUpgradeProgressDialog(context: Context) : Dialog(context, R.style.alert_dialog) {
    private var mContext: Context = context
    private var view: View? = null
    var mListener: CustomDialogClick? = null
    var content: String? = null
    var leftBntText: String? = null
    var resImage: Int? = null
    private var progress = 0
    var progressMax: Int = 100


    private lateinit var progressBar : ProgressBar
    private lateinit var viewBinding : DialogUpgradeProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DialogUpgradeProgressBinding.inflate(LayoutInflater.from(context))
        progressBar = viewBinding.progressBar
        // This must come before setContentView, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(viewBinding!!.root)
        setCanceledOnTouchOutside(false)
        content?.let {
            if (!TextUtils.isEmpty(it)) viewBinding!!.tvContent.text = it

        }

        val window = window
        val lp = window!!.attributes
        val d = context.resources.displayMetrics
        leftBntText?.let {
            viewBinding!!.tvComfirm.text = it
        }

        // The dialog is dismissed first, and then the listener is notified and receives this
        // dialog.
        viewBinding.tvComfirm.setOnClickListener {
            dismiss()
            mListener?.comfrim(this)
        }

        // dialog width is 70% of the screen width
        lp!!.width = (d.widthPixels * 0.7).toInt()
        window.attributes = lp



    }



    /**
     * This can only be used after onCreate has run, because progressBar is lateinit. Only an exact
     * match with the bar's max dismisses the dialog: with a max of 100, a value of 100 closes it,
     * while 120 fills the bar but leaves it open.
     */
    fun upDateProgress(progress : Int){

        progressBar.progress = progress
        if (progressBar.max == progress){
            dismiss()
        }


    }

    fun showHideBtn(show : Boolean){
        viewBinding.tvComfirm.visibility = if(show)View.VISIBLE else View.GONE
    }

    fun setMaxProgress(maxprogress: Int){
        progressBar.max = maxprogress

    }

    interface CustomDialogClick {
        fun comfrim(dialog: CustomUpgradeProgressDialog?)
    }
}
