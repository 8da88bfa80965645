/*
 * Settings screen that shows the signed-in name, serial number, activation code and a VCI update
 * marker, and opens the about, user-info and VCI screens and the language and unit pickers. Local
 * broadcasts are registered in onCreate and removed in onDestroy. They redraw either the whole
 * header or only the VCI marker, and initView draws the header the first time. The language and
 * unit pickers are bottom dialogs built once and reused. Picking a language restarts the process.
 * Closing the account posts credentials on an IO coroutine and signs out on the main thread when
 * the server accepts.
 */
package com.valsavia.ismartmobile.ui.setting

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.databinding.FragmentSettingBinding
import com.valsavia.ismartmobile.ui.LauncherActivity
import com.valsavia.ismartmobile.ui.LoginActivity
import com.valsavia.ismartmobile.ui.appliance.UserInfoSettingActivity
import com.valsavia.ismartmobile.ui.vci.VciManagerActivity
import com.valsavia.ismartmobile.ui.widgets.BottomSelectDialog
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CloseAccountBuilder
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.multilang.LangHelper
import com.valsavia.videntlibrary.update.task.DownloadManager
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.SettingOperator
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.UpdateEncryptICUtils
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class SettingFragment : BaseFragment<FragmentSettingBinding>(),
    View.OnClickListener {
    /**
     * The user-info action redraws every header field. The VCI-count action redraws only the VCI
     * marker from the vciCode extra, which becomes 0 when the extra is absent.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "com.valsavia.fresh.userInfo") {
                refreshSettingUI()
            } else if (action == "com.valsavia.fresh.vciCount") {
                val checkResult = intent.getIntExtra("vciCode", 0)
                refreshVCINumber(checkResult)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.valsavia.fresh.userInfo")
        intentFilter.addAction("com.valsavia.fresh.vciCount")
        // The same receiver instance must be passed to unregisterReceiver in onDestroy. context!!
        // throws if the fragment is not attached yet.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Language code last picked, read from LANGUAGE_SIMPLE at the clicked position.
     */
    private var simpleLanguage: String? = null
    /**
     * Position index of the chosen unit: 0 is the first entry of iunits, 1 the second.
     */
    private var unit = 0
    private var unitBottomSelectDialog: BottomSelectDialog? = null

    /**
     * showUnitSelect dereferences iunits with !!, so this must have run before the unit picker is
     * opened.
     */
    override fun loadData() {
        iunits = arrayOf(
            getString(R.string.setting_unit_metric),
            getString(R.string.setting_unit_english)
        )
    }

    private fun refreshVCINumber(checkResult: Int) {
        // The VCI menu icon and number are visible only for HASUPDATE together with VCI type 1.
        // Every other combination hides them.
        if (checkResult == UpdateVciFirmwareUtils.HASUPDATE &&
            UpdateEncryptICUtils.getVciType() == 1) {
            rootBinding.vciMenuImg.visibility = View.VISIBLE
            rootBinding.vciMenuNumber.visibility = View.VISIBLE
        } else {
            rootBinding.vciMenuImg.visibility = View.GONE
            rootBinding.vciMenuNumber.visibility = View.GONE
        }
    }

    /**
     * With a stored code the text reads "<activation label>:<code>". Without one the text is
     * cleared so no value from an earlier login stays on screen.
     */
    fun refreshSnCode() {
        val strSn = SPUtils.getEx("Activated_Code", "")
        if (!TextUtils.isEmpty(strSn)) {
            rootBinding.tvOBDPassword.setText(getString(R.string.update_register_user_activation) + ":" + strSn)
        } else {
            rootBinding.tvOBDPassword.setText("")
        }
    }


    override fun initView() {
        refreshSettingUI()
    }

    /**
     * The serial line is the hint string followed directly by the stored serial, with no separator
     * added.
     */
    private fun refreshSettingUI() {

        val sUsername = getUsername()
        val serialNumber = getString(R.string.update_download_sn_hint) +
                SPUtils.get("KEY_SERIAL_NUMBER","")

        rootBinding.tvUserName.setText(sUsername)
        rootBinding.tvSn.setText(serialNumber)
        refreshSnCode()
        refreshVCINumber(UpdateVciFirmwareUtils.getCheckResult())
    }

    /**
     * The name is DES-decoded from storage, and a null decode returns "". Example:
     * "abc_defghijklmnop" (17 chars, has "_", no "@") becomes "abc_defghijkl". A 17-char name
     * containing "@" is kept whole.
     */
    private fun getUsername(): String {
        //含"_"且不含"@"的长登录名只显示前13位
        var username: String? =
                SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")) ?: return ""

        if (username!!.length > 13) {
            if (username.contains("_") && !username.contains("@")) {
                username = username.substring(0, 13)
            }
        }
        return username!!
    }

    /**
     * The fragment itself is the listener, and onClick dispatches on the clicked view's id.
     */
    override fun initListener() {
        rootBinding.settingAboutLayout.setOnClickListener(this)
        rootBinding.settingLanguageLayout.setOnClickListener(this)
        rootBinding.settingUnitLayout.setOnClickListener(this)
        rootBinding.settingUserInfoLayout.setOnClickListener(this)
        rootBinding.settingVcilayout.setOnClickListener(this)
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingBinding =
        FragmentSettingBinding.inflate(inflater, container, false)

    private fun cancelCount() {
        val tips = getString(R.string.cancel_account_tips)

        // Declared as a nullable var before assignment so the callback object below can refer to
        // the dialog it belongs to.
        var linkTipsDialog: CustomDialog? = null
        linkTipsDialog = CustomDialog(context!!, tips)
        linkTipsDialog!!.setHeight(0.3f)
        linkTipsDialog!!.setClickCallBack(object : BaseDialog.ClickCallBack<Any> {
            // Only the confirm button reaches closeAccount; cancel just closes the dialog.
            override fun onSure(t: Any?) {
                linkTipsDialog!!.dismiss()
                closeAccount()
            }

            override fun onCancel() {
                linkTipsDialog!!.dismiss()
            }
        })
        linkTipsDialog!!.showDialog()
    }

    private fun logoutClick() {
        val tips = getString(R.string.exit_logout_tips)
        var linkTipsDialog: CustomDialog? = null
        // Same confirm pattern as cancelCount, but confirming leads to signOut.
        linkTipsDialog = CustomDialog(context!!, tips)
        linkTipsDialog!!.setHeight(0.3f)
        linkTipsDialog!!.setClickCallBack(object : BaseDialog.ClickCallBack<Any> {
            override fun onSure(t: Any?) {
                linkTipsDialog!!.dismiss()
                signOut()
            }

            override fun onCancel() {
                linkTipsDialog!!.dismiss()
            }
        })
        linkTipsDialog!!.showDialog()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btSignOut -> logoutClick()
            R.id.settingAboutLayout -> startActivity(Intent(activity, AboutUsActivity::class.java))
            R.id.settingLanguageLayout -> showLanguageSelect()
            R.id.settingUnitLayout -> showUnitSelect()
            R.id.settingUserInfoLayout -> startActivity(Intent(activity, UserInfoSettingActivity::class.java))
            R.id.settingVcilayout -> startActivity(Intent(activity, VciManagerActivity::class.java))
            R.id.btCloseAccount -> cancelCount()
        }
    }

    /**
     * 销毁账号
     */
    internal fun closeAccount() {            val errorTip = getString(R.string.net_error)
        // The error text is read here, before any background work, so the coroutine never calls
        // getString. The username is sent DES-decoded; the password is DES-decoded and then
        // MD5-hashed before it is set on the builder.
        val loginBean = CloseAccountBuilder()
        val username = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")
        val password = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", ""))
        val userName = SecretUtil.desDecode(username)
        val psw = SecretUtil.getMd5ForString(password)
        loginBean.setVidUserLoginName(userName)
        loginBean.setVidUserPassWods(psw)
        // The user cannot dismiss this spinner. Both outcomes of the coroutine dismiss it on the
        // main thread.
        val cancelProgressDialog = ProgressDialog(context)
        cancelProgressDialog.setCancelable(false)
        cancelProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        cancelProgressDialog.setMessage(getString(R.string.setting_close_account))
        cancelProgressDialog.show()
        // GlobalScope ties the request to no lifecycle, so it runs to the end even if the fragment
        // goes away.
        GlobalScope.launch(Dispatchers.IO) {          val result = OkHttp
                .getInstance()
                .postAccountCancellation(loginBean)

            // Success needs a non-null result whose msg code equals 1. A null result or any other
            // code, such as 0, falls through to the error toast.
            if (result != null && result.getMsgCode() == 1) {
                launch(Dispatchers.Main) {
                    cancelProgressDialog.dismiss()
                    signOut()         }
                // Ends the outer coroutine so the failure branch is not also launched after a
                // success.
                return@launch
            }
            launch(Dispatchers.Main) {
                cancelProgressDialog.dismiss()
                // Uses the application context from GlobalVer rather than the fragment's.
                ToastHelper.show(GlobalVer.getApp(), errorTip)
            }
        }
    }

    private var bottomSelectDialog: BottomSelectDialog? = null

    private fun showLanguageSelect() {
        // Keeps only the LANGUAGE_DISPLAY entries that appear as values in mobileLangMap, in
        // display order.
        val sCurrentApiLanguageSList: MutableList<String> = ArrayList()
        for (s in LangHelper.LANGUAGE_DISPLAY) {
            if (LangHelper.mobileLangMap.containsValue(s)) {
                sCurrentApiLanguageSList.add(s)
            }
        }
        // The dialog and its item listener are created only on first use; later calls only refresh
        // the selection and the items.
        if (bottomSelectDialog == null) {
            bottomSelectDialog = BottomSelectDialog(context!!,
                    GridLayoutManager(context!!,3))
            bottomSelectDialog!!.setTitle(getString(R.string.setting_select_language))
            bottomSelectDialog!!.setOnItemClickListener { adapter, view, position ->
                simpleLanguage = LangHelper.LANGUAGE_SIMPLE[position]
                bottomSelectDialog!!.dismiss()
                //更新手机应用程序的语言
                SettingOperator.setSimpleLanguage(simpleLanguage)
                LangHelper.setLangToSp(context, simpleLanguage)
                resetApplication()
            }
        }
        // indexOf yields -1 when the saved language code is not in LANGUAGE_SIMPLE.
        bottomSelectDialog?.curPosition = LangHelper.LANGUAGE_SIMPLE.indexOf(LangHelper.getLangFromSp(context))
        bottomSelectDialog!!.setContentItem(sCurrentApiLanguageSList.toMutableList())
        bottomSelectDialog!!.show()
    }

    private fun resetApplication() {
        val i = Intent(context, LauncherActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes LauncherActivity the only activity of a fresh task.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        // The process is killed right after the launch request, so the app starts again from
        // LauncherActivity with the newly saved language.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    fun signOut() {
        // Clears the download counter, the download tasks and every stored login credential before
        // the user is sent to log in again.
        SPUtils.put("KEY_Down_Number", 0)
        DownloadManager.mobileRemoveAllTask();
        LicenseUtils.saveUserLoginInfo("", "")
        SPUtils.put("KEY_LOGIN_USERNAME_DES", "")
        SPUtils.put("KEY_LOGIN_PASSWORD_DES", "")
        // finish only schedules the host activity's end, so the fragment can still start
        // LoginActivity afterwards.
        activity?.finish()
        DownloadManager.taskMap.clear()
        startActivity(
            Intent(activity, LoginActivity::class.java),
        );

    }

    private var iunits: Array<String>? = null
    private fun showUnitSelect() {
        // The stored unit is reloaded each time so the highlighted item matches saved settings.
        // Tapping the second entry stores 1 directly as the unit.
        unit = SettingOperator.getUnit()
        if (unitBottomSelectDialog == null) {
            unitBottomSelectDialog = BottomSelectDialog(context!!,
                    GridLayoutManager(context!!,3))
            unitBottomSelectDialog?.setTitleById(R.string.setting_select_unit)
            unitBottomSelectDialog?.setOnItemClickListener { adapter, view, position ->
                unit = position
                unitBottomSelectDialog?.dismiss()
                SettingOperator.setUnit(unit)
            }
        }
        unitBottomSelectDialog?.curPosition = unit
        unitBottomSelectDialog?.setContentItem(iunits!!.toMutableList())
        unitBottomSelectDialog?.show()
    }

}
