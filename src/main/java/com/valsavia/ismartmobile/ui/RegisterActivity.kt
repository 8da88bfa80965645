/*
 * Drives the registration screen as the view half of an MVP pair. It creates a
 * RegistorContract.RegistorPresenter, lets the presenter read the form fields through the getter
 * overrides, and reacts to the presenter's callbacks for progress, error tips and completion. A
 * commit click reaches the presenter only when the agreement checkbox is ticked. Presenter error
 * tips and the two warning icons share one path that shows a CustomImgDialog and schedules its
 * dismissal on a shared Handler. On success the screen passes stored login details and the product
 * name back to its caller, then closes.
 */
package com.valsavia.ismartmobile.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityRegistorBinding
import com.valsavia.ismartmobile.presenter.RegistorContract
import com.valsavia.ismartmobile.ui.widgets.BottomSelectDialog
import com.valsavia.ismartmobile.ui.widgets.CustomImgDialog
import com.valsavia.videntlibrary.PdfViewActivity
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.ToastHelper

class RegisterActivity : BaseMobileMVPWithBarActivity<ActivityRegistorBinding, RegistorContract.RegistorPresenter>(), RegistorContract.IRegistorDataView, View.OnClickListener {

    override fun initPresenter() : BasePresenter<*> {
        mPresenter = RegistorContract.RegistorPresenter()
        return mPresenter
    }

    private var bottomSelectDialog: BottomSelectDialog? = null
    var imgTipDialog: CustomImgDialog? = null
    /**
     * The presenter reads this through getSecLanguage. initView sets it to "EN".
     */
    var curSecLanguage = ""
    /**
     * One handler and one runnable are shared by every tip dialog, so a pending dismiss always
     * targets whichever dialog imgTipDialog currently holds.
     */
    private var mHandler = Handler()
    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            imgTipDialog?.dismiss()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        curSecLanguage = "EN"
        rootBinding.registerUserIdEdit.hint = getString(R.string.update_register_user_sn)
        setTitleText(R.string.update_btn_register)
    }

    override fun initListener() {
        rootBinding.registerUserBtnCommit.setOnClickListener(this)
        rootBinding.tvPolicy.setOnClickListener(this)
        rootBinding.secLanguagebg.setOnClickListener(this)
        rootBinding.ivWarm.setOnClickListener(this)
        rootBinding.ivWarm2.setOnClickListener(this)
    }

    /**
     * This reads the same edit field as getSerialNumber, so both getters return identical text.
     */
    override fun getLoginName(): String {
        return rootBinding.registerUserIdEdit.text.toString()
    }

    /**
     * This reads the same activation field as getActivationCode, so both return the same value.
     */
    override fun getPassword(): String {
        return rootBinding.registerUserActivationEdit.text.toString()
    }

    override fun getConfirm(): String {
        return rootBinding.registerUserConfirmEdit.text.toString()
    }

    override fun getEmail(): String {
        return rootBinding.registerUserEmailEdit.text.toString()
    }

    override fun getSerialNumber(): String {
        return rootBinding.registerUserIdEdit.text.toString()
    }

    override fun getActivationCode(): String {
        return rootBinding.registerUserActivationEdit.text.toString()
    }

    override fun getSecLanguage(): String {
        return curSecLanguage
    }

    /**
     * The presenter calls this. isSn picks the same dialog variant that the ivWarm icon (true) and
     * the ivWarm2 icon (false) open.
     */
    override fun showErrorTips(isSn: Boolean) {
        openImgTipDiag(isSn)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.registering))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun didFinish(productName: String) {
        // Elements 0 and 1 of the stored login info become the username and password extras. The
        // caller receives them, with result code 200, before this screen finishes.
        val loginInfo = LicenseUtils.getUserLoginInfo()
        val intent = Intent()
        intent.putExtra("username", loginInfo[0])
        intent.putExtra("password", loginInfo[1])
        intent.putExtra("productName", productName)
        setResult(200, intent)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.register_user_btn_commit -> {
                // Registration depends on the agreement checkbox. When the box is unticked, the
                // presenter is not called and only a toast appears.
                if (rootBinding.cbAgree.isChecked) {
                    mPresenter.registor()
                } else {
                    ToastHelper.show(this, getString(R.string.agree_privacy_policy_tips))
                }
            }
            R.id.tvPolicy -> {
                // The PDF name comes from a string resource. It is passed with the pdffile_ASSET
                // extra set to true.
                val assetsFilePath = getString(R.string.privacyPolicy_name)
                val intent = Intent(this, PdfViewActivity::class.java)
                intent.putExtra("pdffile_path", assetsFilePath)
                intent.putExtra("pdffile_ASSET", true)
                startActivity(intent)
            }
            R.id.secLanguagebg -> {
            }
            R.id.ivWarm -> openImgTipDiag(true)
            R.id.ivWarm2 -> openImgTipDiag(false)
        }
    }

    private fun openImgTipDiag(isSn: Boolean) {
        // Each call builds a new dialog and overwrites imgTipDialog. The shared runnable can then
        // dismiss only this newest dialog, and an earlier one still showing is left to its own
        // buttons.
        imgTipDialog = CustomImgDialog(this, isSn)
        imgTipDialog?.apply {
            setHeight(0.3f)
            setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
                override fun onSure(clickTag: Any?) {
                    dismiss()
                }

                override fun onCancel() {
                    dismiss()
                }
            })

            showDialog()
            // This arms the automatic dismissal for the dialog that was just shown.
            didDismissDialog()
        }
    }

    /**
     * 多少秒后取消显示弹框
     */
    private fun didDismissDialog() {
        // Removing the pending post first restarts the 3000 ms countdown. For example, a tip
        // opened at 0 s and another opened at 2 s closes at 5 s, rather than the older post
        // closing the new dialog at 3 s.
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, 3000)
    }

    fun reset() {
        // This clears the confirm, id, email and password fields and leaves the activation field
        // unchanged.
        rootBinding.registerUserConfirmEdit.setText("")
        rootBinding.registerUserIdEdit.setText("")
        rootBinding.registerUserEmailEdit.setText("")
        rootBinding.registerUserPasswordEdit.setText("")
    }

    override fun getViewBinding(): ActivityRegistorBinding {
        return ActivityRegistorBinding.inflate(layoutInflater)
    }

    override fun loadData() {

    }
}
