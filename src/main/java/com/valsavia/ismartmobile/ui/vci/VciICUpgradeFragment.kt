/*
 * Shows the connected VCI's IC firmware version and runs its upgrade. A click starts
 * CommController.updateEncrypt on an IO coroutine while a Timer polls progress into a
 * non-cancelable progress dialog. When the upgrade returns, polling stops and the VCI info is
 * re-read. Then, on the main thread, the hosting VciManagerActivity's IC-update flag is cleared, a
 * result dialog is shown and the button is disabled. The activity turns the button on or off
 * through onBtnEnable, based on its last update check.
 */
package com.valsavia.ismartmobile.ui.vci

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.databinding.FragmentVciIcUpgradeBinding
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.ismartmobile.ui.widgets.CustomUpgradeProgressDialog
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.utils.ReadVciInfoUtils
import com.valsavia.videntlibrary.utils.UpdateEncryptICUtils
import com.valsavia.videntlibrary.vci.LinkManager
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VciICUpgradeFragment : BaseFragment<FragmentVciIcUpgradeBinding>(),VciUpdateBtnControl {

    override fun loadData() {
    }

    override fun initView() {
        // The indicator is selected only when a link exists and reports connected; a missing
        // manager or link leaves it unselected.
        val isconnected = LinkManager.getInstance()?.getLink()?.isConnected
        rootBinding.ivVciStates.isSelected = isconnected ?: false
        if (LinkManager.getInstance()?.getLink()?.isConnected == true){
            var icVersionName = CommController.getIcVersionName()
            try { //converter ic version
                if (!TextUtils.isEmpty(icVersionName)) {
                    // The raw version is read as hundredths, so "123" becomes "V1.23".
                    icVersionName = String.format("V%.2f", icVersionName.toDouble() / 100)
                }
            } catch (exception: NumberFormatException) {
                // On a non-numeric version the raw string is kept and shown unchanged.
                exception.printStackTrace()
            }
         rootBinding.tvIcVersion.text = icVersionName
        }

    }
    /**
     * Polls upgrade progress; created in initTimer and cancelled as soon as updateEncrypt returns.
     */
    var mTimer :Timer?=null
    /**
     * Non-null only while an upgrade runs: the click builds and shows it once, and showResultTips
     * dismisses and clears it.
     */
    private var upgradeProgressDialog: CustomUpgradeProgressDialog? = null
    private var mTimerTask: TimerTask? = null
    override fun initListener() {
        rootBinding.VciUpdate.setOnClickListener {

            val connect = LinkManager.getInstance()?.getLink()?.isConnected
            // The click is ignored when the link reports disconnected.
            if (connect==false){
                return@setOnClickListener
            }

            if (upgradeProgressDialog==null) {
                upgradeProgressDialog = CustomUpgradeProgressDialog(requireContext())
                upgradeProgressDialog?.setCancelable(false)
                upgradeProgressDialog!!.show()
                upgradeProgressDialog?.showHideBtn(false)
                // Polling starts after the dialog exists, so every progress update has a target.
                initTimer()
            }
            GlobalScope.launch (Dispatchers.IO){
                // updateEncrypt blocks this IO thread until the upgrade ends; its return code goes
                // to showResultTips, where 0 means success.
                val code = CommController.updateEncrypt()
                Log.e("wx", "code$code")
                // Polling stops before the VCI info is re-read, so the dialog no longer receives
                // progress once the upgrade has returned.
                mTimer?.cancel()
                ReadVciInfoUtils.getInstance().readNewVciInfo()
                launch (Dispatchers.Main){
                    // The screen may have been closed or turned while the upgrade ran.
                    if (activity == null) return@launch
                    (activity as VciManagerActivity).vciICUpdate = false
                    // Clearing the activity's flag keeps the button disabled after tab switches,
                    // because onTabSelected reapplies the stored flag.
                    showResultTips(code)
                    rootBinding.VciUpdate.setEnabled(false)
                }

                // Runs on the IO thread right after the main-thread step is launched, without
                // waiting for it.
                UpdateEncryptICUtils.checkVciUpdate()

            }

        }
    }

    /**
     * Dismisses the progress dialog and nulls it, so the next click builds a fresh one. It then
     * shows a dialog without a cancel button: code 0 gives the success text, and any other code is
     * put into the failure text, so 5 appears as "5".
     */
    fun showResultTips(code:Int){
        upgradeProgressDialog?.dismiss()
        upgradeProgressDialog = null
        var tips = if (code==0){
            getString(R.string.update_successed)
        }else{
            getString(R.string.upgrade_failed,"$code")
        }

        var customDialog = CustomDialog(requireContext(),tips)
        customDialog.setHeight(0.3f)
        customDialog.setCancelBtnEnable(false)
        customDialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any> {
            override fun onSure(obj: Any?) {
                customDialog.dismiss()
            }

            override fun onCancel() {
                customDialog.dismiss()
            }
        })
        customDialog!!.showDialog()

    }

    fun initTimer() {
        mTimerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's thread; the dialog is only touched through runOnUiThread,
                // which is skipped when the fragment has no activity.
                val progress = CommController.getupdateProgress()
                activity?.runOnUiThread {
                    upgradeProgressDialog?.upDateProgress(progress)
                }
            }
        }
        mTimer = Timer()
        // The first poll runs after 300 ms, then every 1000 ms until the timer is cancelled.
        mTimer!!.schedule(mTimerTask, 300, 1000)
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVciIcUpgradeBinding {
       return FragmentVciIcUpgradeBinding.inflate(inflater)
    }

    override fun onBtnEnable(enable: Boolean) {
        // A restored tab is selected before its view is built; the update check applies it later.
        if (!isRootBindingInitialized) return
        rootBinding.VciUpdate.isEnabled = enable
    }
}
