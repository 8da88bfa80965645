/*
 * Starts the app process by setting up crash reporting, logging, the diagnosis library's global
 * state and data folder, the activities that library opens, and the dialog factory, then attaches
 * a Bluetooth link to LinkManager. A link-changed receiver checks each connected device's serial
 * number against the stored one; on a match it saves the register code and device info and sends
 * an in-process refresh broadcast, otherwise it shows a toast and closes the link.
 * attachBaseContext runs before onCreate and wraps the base context with the language helper.
 */
package com.valsavia.ismartmobile

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex

import com.tencent.bugly.crashreport.CrashReport
import com.valsavia.ismartmobile.ui.appliance.DownloadActivity
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity
import com.valsavia.ismartmobile.utils.ValsaviaMobileDiaglogFactory
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp
import com.valsavia.videntlibrary.multilang.MobileAttachBaseContextHelper
import com.valsavia.videntlibrary.utils.DLog
import com.valsavia.videntlibrary.utils.DiagnosisUtils
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SettingOperator
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.vci.LinkBluetooth
import com.valsavia.videntlibrary.vci.LinkChangedReceiver
import com.valsavia.videntlibrary.vci.LinkManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        DLog.setLevel(1)
        GlobalVer.init(this)
        // The `!!` throws if getExternalFilesDir returns null, so startup stops here rather than
        // running with no data path.
        GlobalVer.setDataPath(getExternalFilesDir(null)!!.absolutePath)
        DiagnosisUtils.getInstance().registeredDiagnosisActivity(DiagnosisActivity::class.java)
        DiagnosisUtils.getInstance().registeredUpdateActivity(DownloadActivity::class.java)
        ValsaviaDialogFactoryImp.getInstance().setFactoryProxy(ValsaviaMobileDiaglogFactory.instance)
        // Runs after the library setup above, so the receiver sees LinkManager already holding the
        // Bluetooth link.
        registerLinkChangedReceiver()
        // Done last, after GlobalVer.init, so the language is read once the library's global state
        // exists.
        DiagnosisUtils.getInstance().curLanguage = SettingOperator.getSimpleLanguage()
    }

    private fun registerLinkChangedReceiver() {
        val linkBluetooth = LinkBluetooth.getInstance(this)
        LinkManager.getInstance().link = linkBluetooth
        val linkChangedReceiver = LinkChangedReceiver()
        linkChangedReceiver.setLinkChangeObserver { deviceName, sn, registerCode, extraVersion ->
            if (SPUtils.get("KEY_SERIAL_NUMBER", "") == sn) {
                if (registerCode != null) {
                    SPUtils.put("Activated_Code", registerCode)
                }
                // The fields are joined with "&&" in a fixed order, and a null registerCode
                // appears as the text "null" in this string.
                LicenseUtils.saveDeviceInfo("$deviceName&&$sn&&$registerCode&&$extraVersion")
                val intent = Intent()
                intent.action = "com.valsavia.fresh.sn"
                // LocalBroadcastManager keeps this intent inside the app's process.
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            } else {
                // Connected device does not match the stored serial number
                GlobalScope.launch(Dispatchers.Main) {
                    ToastHelper.show(
                        this@MobileApplication,
                        getString(R.string.serial_not_match) + ":" + sn
                    )
                }
                linkBluetooth.didFailClose()
            }
        }
        // RECEIVER_NOT_EXPORTED stops other apps from sending this action to the receiver.
        ContextCompat.registerReceiver(
            this,
            linkChangedReceiver,
            IntentFilter("valsavia.vci.action.app.link.changed"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MobileAttachBaseContextHelper.initContext(base))
        // Called after super.attachBaseContext because MultiDex needs the base context to be
        // attached.
        MultiDex.install(this)
    }

    private fun initPaySdk() {
    }

}
