/*
 * Upgrades the VCI firmware from a fragment page, with the same click, progress dialog and
 * one-second polling flow as the restore page. When the upgrade callback fires, it cancels the
 * timer and re-reads the VCI info. On the UI thread it then clears the activity's vciUpdate flag,
 * disables the button and shows the result for the upgrade code. It also starts another update
 * check whose answer this fragment ignores. The vciUpdate field keeps the state passed through
 * onBtnEnable, so initView can apply it once the view exists.
 */
package com.valsavia.ismartmobile.ui.vci

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.databinding.FragmentVciUpgradeBinding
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

class VciUpgradeFragment : BaseFragment<FragmentVciUpgradeBinding>(),VciUpdateBtnControl {
    override fun loadData() {
    }

    private var upgradeProgressDialog: CustomUpgradeProgressDialog? = null
    private var mTimerTask: TimerTask? = null
    private var mTimer: Timer? = null

    override fun initView() {
        rootBinding.ivVciStates.isSelected = LinkManager.getInstance()?.link?.isConnected ?: false
        refreshTvVciVersion()
        // Applies the state last passed to onBtnEnable, which is false if no check has answered
        // yet.
        rootBinding.VciUpdate.isEnabled=vciUpdate
    }

    private fun refreshTvVciVersion() {
        val strings = LicenseUtils.getDeviceInfo()
        rootBinding.tvVciVersion.text = strings[0]
    }

    override fun initListener() {
        rootBinding.VciUpdate.setOnClickListener {
            // Only a link that exists and reports itself disconnected blocks the upgrade, because
            // a null instance or link lets the click through.
            if (LinkManager.getInstance()?.link?.isConnected == false) {
                return@setOnClickListener
            }
            UpdateVciFirmwareUtils.updateFrimWare()
            // The dialog and timer are created only when no run is open, and showResultTips resets
            // the field afterwards.
            if (upgradeProgressDialog == null) {
                upgradeProgressDialog = CustomUpgradeProgressDialog(context!!)
                upgradeProgressDialog?.setCancelable(false)
                upgradeProgressDialog?.show()
                upgradeProgressDialog?.showHideBtn(false)
                initTimer()
            }
        }
        // Receives the upgrade result code from the library, which showResultTips turns into the
        // success or failure text.
        UpdateVciFirmwareUtils.setUpFirmwareCallBack { i ->
            mTimer?.cancel()
            ReadVciInfoUtils.getInstance().readNewVciInfo()
            activity?.apply {
                runOnUiThread {
                    (activity as VciManagerActivity).vciUpdate = false
                    // The button stays disabled after a run until onBtnEnable is called again.
                    rootBinding.VciUpdate.isEnabled=false
                    showResultTips(i)
                }
            }
            // This check runs on the callback's own thread, at the same time as the UI work posted
            // above.
            updateCheckVci()//再次检查固件更新
        }

    }
    private fun updateCheckVci(){
        val isBlueConn =
            LinkBluetooth.getInstance(activity as Context?).isVDMBlue
        // With a null callback, any answer from the check is not handled in this fragment.
        UpdateVciFirmwareUtils.checkNewVciFirmWareUpdate(isBlueConn, null)
    }
    // 升级固件
    fun showResultTips(code: Int) {
        upgradeProgressDialog?.apply {
            dismiss()
            upgradeProgressDialog = null
        }
        val msg: String
        // Code 0 gives the success text, and any other code is formatted into the failure text, so
        // code 5 reads as a failure with "5".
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
                val process: Int = CommController.getupdateProgress()
                // The progress update is skipped when the fragment has no activity, and a
                // dismissed dialog leaves the field null, so nothing is drawn then.
                activity?.runOnUiThread { upgradeProgressDialog?.upDateProgress(process) }
            }
        }
        mTimer = Timer()
        //        300表示开始timer之前的延时
        //        1000表示每次执行任务的间隔时间
        mTimer!!.schedule(mTimerTask, 300, 1000)
    }

    /**
     * Holds the button state between onBtnEnable and initView, and the upgrade callback sets the
     * button itself to false.
     */
    var vciUpdate = false

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVciUpgradeBinding {
        return FragmentVciUpgradeBinding.inflate(inflater)
    }

    override fun onBtnEnable(enable: Boolean) {
        vciUpdate=enable
        // The check can answer before the view exists; initView applies vciUpdate then.
        if (!isRootBindingInitialized) return
        rootBinding.VciUpdate.isEnabled=enable
        refreshTvVciVersion()
    }
}
