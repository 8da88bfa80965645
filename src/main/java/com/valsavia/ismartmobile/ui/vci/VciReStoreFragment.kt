/*
 * Restores the VCI firmware from a fragment page and reports the outcome. A click starts the
 * restore through UpdateVciFirmwareUtils, opens a progress dialog the user cannot cancel, and
 * starts a timer that polls CommController for progress once a second. When the restore callback
 * fires, the callback cancels the timer, re-reads the VCI info and runs a firmware update check.
 * The check's answer sets the activity's vciUpdate flag and then shows the result dialog for the
 * restore code. The click, the polling task and the callback share the dialog and timer fields,
 * and a null dialog field is what allows a new run to begin.
 */
package com.valsavia.ismartmobile.ui.vci

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.databinding.FragmentVciRestoreBinding
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.ismartmobile.ui.widgets.CustomUpgradeProgressDialog
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.ReadVciInfoUtils
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils
import com.valsavia.videntlibrary.vci.LinkBluetooth
import com.valsavia.videntlibrary.vci.LinkManager
import java.util.Timer
import java.util.TimerTask

class VciReStoreFragment : BaseFragment<FragmentVciRestoreBinding>(),VciUpdateBtnControl {
    override fun loadData() {
    }

    private var upgradeProgressDialog: CustomUpgradeProgressDialog? = null
    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null

    override fun initView() {
        // initView can run before the binding exists, so it returns without touching any view.
        if (!isRootBindingInitialized) return
        refreshTvVciVersion()
        // A missing LinkManager instance or link counts as not connected, so the state icon stays
        // unselected.
        rootBinding.ivVciStates.isSelected = LinkManager.getInstance()?.link?.isConnected ?: false
    }

    private fun refreshTvVciVersion() {
        val strings = LicenseUtils.getDeviceInfo()
        // The first entry of LicenseUtils.getDeviceInfo() is shown as the version, and
        // showResultTips refreshes it after each run.
        rootBinding.tvVciVersion.text = strings[0]
    }

    override fun initListener() {
        rootBinding.VciUpdate.setOnClickListener {
            // Only a link that exists and reports itself disconnected stops the click, because a
            // null instance or link compares as null rather than false.
            if (LinkManager.getInstance()?.link?.isConnected == false) {
                return@setOnClickListener
            }
            val isBlueConn =
                LinkBluetooth.getInstance(activity as Context?).isVDMBlue
            UpdateVciFirmwareUtils.restoreNewFrimWare(isBlueConn)
            // The dialog and timer are built only while the field is null, and showResultTips
            // clears it when the result arrives.
            if (upgradeProgressDialog == null) {
                upgradeProgressDialog = CustomUpgradeProgressDialog(context!!)
                upgradeProgressDialog?.setCancelable(false)
                upgradeProgressDialog?.show()
                upgradeProgressDialog?.showHideBtn(false)
                initTimer()
            }
        }
        // The library calls this with the restore result code, and that code is held until the
        // follow-up check answers.
        UpdateVciFirmwareUtils.setReFirmwareCallBack { bCode ->
            mTimer?.cancel()
            ReadVciInfoUtils.getInstance().readNewVciInfo()
            // The result dialog is shown from the check's callback, so vciUpdate is already set
            // when the user sees the outcome.
            updateCheckVci(bCode)

        }

    }

    private fun updateCheckVci(bCode: Int) {
        val checkFirmwareUpdataCallBack = UpdateVciFirmwareUtils.CheckFirmwareUpdataCallBack bCheckVci@{ bLast ->
            activity?.apply {
                // The check may answer off the main thread, so the flag and dialog work are moved
                // to the UI thread, and nothing runs if the fragment has no activity.
                runOnUiThread {
                    // Only the value 66 sets vciUpdate to true, and every other value sets it to
                    // false.
                    if (66 == bLast) {
                        (activity as VciManagerActivity).vciUpdate = true
                    } else {
                        (activity as VciManagerActivity).vciUpdate = false
                    }
                    showResultTips(bCode)
                }
            }
        }
        UpdateVciFirmwareUtils.checkNewVciFirmWareUpdate(
            LinkBluetooth.getInstance(activity as Context?).isVDMBlue,
            checkFirmwareUpdataCallBack)
    }
    // 恢复固件
    fun showResultTips(code: Int) {
        // Dismissing and clearing the field here re-opens the guard in the click listener for the
        // next run.
        upgradeProgressDialog?.apply {
            dismiss()
            upgradeProgressDialog = null
        }
        val msg: String
        // Code 0 selects the success text, and any other code is placed into the failure text, so
        // code 3 shows the failure message with "3".
        msg = if (0 == code) {
            getString(R.string.update_successed)
        } else {
            getString(R.string.upgrade_failed, "" + code)
        }
        val dialog = CustomDialog(context!!, msg)
        dialog.setHeight(0.3f)
        dialog.setCancelBtnEnable(false)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(t: Any?) {
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.showDialog()
        refreshTvVciVersion()
    }

    fun initTimer() {
        mTimerTask = object : TimerTask() {
            override fun run() {
                // The polled value goes straight to the dialog, and after the callback cancels the
                // timer no further polls run.
                val process: Int = CommController.getupdateProgress()

                activity?.runOnUiThread { upgradeProgressDialog?.upDateProgress(process) }
            }
        }
        mTimer = Timer()
        //        300表示开始timer之前的延时
        //        1000表示每次执行任务的间隔时间
        mTimer!!.schedule(mTimerTask, 300, 1000)
    }



    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    )=FragmentVciRestoreBinding.inflate(inflater)

    override fun onBtnEnable(enable: Boolean) {
        // A restored tab is selected before its view is built; the update check applies it later.
        if (!isRootBindingInitialized) return
        refreshTvVciVersion()
        // The button state comes from the caller, and the version text is refreshed with it.
        rootBinding.VciUpdate.setEnabled(enable)
    }



}
