/*
 * Hosts the app's main screen: a three-tab bar that swaps fragments, badges for pending downloads
 * and firmware updates, and a background loop that rediscovers and reconnects the saved Bluetooth
 * device. onCreate starts the polling loop, parses the vehicle menu and runs a network check; that
 * check stores its count under "KEY_Down_Number", which refreshCount then shows. The
 * firmware-check callback from setCheckVCIUpdate feeds the firmware badge. loadData registers a
 * local receiver, whose actions re-run these refresh steps, and a system receiver that sends found
 * devices to auto-connect. bluetoothAdapter, isBlueAuth and handler are shared between the main
 * thread and the polling thread, and onDestroy unregisters both receivers and stops the loop.
 */
package com.valsavia.ismartmobile

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityMainBinding
import com.valsavia.ismartmobile.permission.PermissionsManager
import com.valsavia.ismartmobile.ui.appliance.ApplianceFragment
import com.valsavia.ismartmobile.ui.home.HomeFragment
import com.valsavia.ismartmobile.ui.setting.SettingFragment
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.ismartmobile.utils.MobileUpdateParser
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.VersionUpdateUtils
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.update.task.DownloadManager
import com.valsavia.videntlibrary.utils.ApkUtil
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.PatchUpdateUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.SettingOperator
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.UpdateEncryptICUtils
import com.valsavia.videntlibrary.utils.UpdateParser
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils
import com.valsavia.videntlibrary.utils.VersionUtil
import com.valsavia.videntlibrary.vci.LinkBluetooth

import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as the click listener for the three tab views wired in initListener.
 */
class MainActivity : BaseMobileWithBarActivity<ActivityMainBinding>(),View.OnClickListener{
    /**
     * Last fragment passed to changeFragment; used to skip re-creating the tab already shown and
     * to reach SettingFragment on a serial-number refresh.
     */
    private var curFragment: Fragment? = null
    /**
     * Tab view currently marked selected, so the next tab click can clear its selection.
     */
    private var lastView: TextView? = null
    /**
     * Only message code the polling handler reacts to; onDestroy removes it to stop the loop.
     */
    private val msgWhat = 1
    /**
     * Local-bus receiver registered in loadData; each action re-runs one refresh step of this
     * activity.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.valsavia.fresh.downCount" -> {
                    refreshCount()
                }
                "com.valsavia.fresh.menu" -> {
                    resetVehicleData()
                }
                "com.valsavia.fresh.userInfo" -> {
                    resetDownloadSize()
                }
                "com.valsavia.fresh.sn" ->{
                    // On a serial-number change, the firmware check is repeated, and the settings
                    // screen is refreshed only when it is the tab being shown.
                    checkVCIUpdate()
                    if (curFragment is SettingFragment){
                        (curFragment as SettingFragment).refreshSnCode()
                    }
                }
            }
        }
    }

    /**
     * Starts a firmware check, passing whether the current link isVDMBlue and no per-call
     * callback; the activity reacts through the callback set in setCheckVCIUpdate.
     */
    private fun checkVCIUpdate() {
        UpdateVciFirmwareUtils.checkNewVciFirmWareUpdate(
            LinkBluetooth.getInstance(this).isVDMBlue,
            null
        )
    }

    private fun setCheckVCIUpdate() {
        // The result is handled on the UI thread because both steps touch the broadcast bus and
        // badge views.
        UpdateVciFirmwareUtils.setCheckFirmwareUpdataCallBack {
            runOnUiThread {
                sendVCIUpdate(it)
                refreshVCICount(it)
            }
        }
    }

    /**
     * Rebroadcasts the raw check result on the local bus as "com.valsavia.fresh.vciCount" with
     * extra "vciCode"; this activity's own receiver does not list that action.
     */
    private fun sendVCIUpdate(checkResult: Int) {
        val intent = Intent()
        intent.action = "com.valsavia.fresh.vciCount"
        intent.putExtra("vciCode", checkResult)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Custom products parse their menu by product name, others use the generic menu; ODOMASTER
     * products additionally get the odo menu, so both parses can run.
     */
    private fun resetVehicleData() {
        if (ProductMrg.instance.checkIsCustom()) {
            MobileMenuParser.parseFileMenu(
                this,
                ProductMrg.instance.curProductInfo?.productName,
                SettingOperator.getSimpleLanguage()
            )
        } else {
            MobileMenuParser.parseMenu(this, SettingOperator.getSimpleLanguage())
        }
        if (ProductMrg.instance.checkIODOMASTER()) {
            MobileMenuParser.parseOdoFileMenu(
                this,
                ProductMrg.instance.curProductInfo?.productName,
                SettingOperator.getSimpleLanguage()
            )
        }
    }

    /**
     * Returns true with no check below Android 12 (S); from S on, all three Bluetooth runtime
     * permissions must already be granted.
     */
    private fun getPermissionList(): Boolean {
        val permission = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission.add(Manifest.permission.BLUETOOTH_SCAN)
            permission.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            permission.add(Manifest.permission.BLUETOOTH_CONNECT)
            if (!PermissionsManager.getInstance().hasAllPermissions(this, permission.toTypedArray())) {
                return false
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the native controller the app-private files directory before the rest of start-up
        // runs.
        CommController.instance().SetCopyPath(filesDir.absolutePath)
        // Schedules the first auto-connect attempt 500 ms from now on a background thread.
        initAutoScanBluetooth()
        resetVehicleData()
        getUpDataInfo()
        deleteMsgTxt()
        resetDownloadSize()
        setCheckVCIUpdate()
        PatchUpdateUtils.getInstance().parseConfig(this)
    }

    /**
     * Drops any msg.txt left on the storage root at each launch; a missing file is skipped and the
     * delete result is not checked.
     */
    private fun deleteMsgTxt(){
        val file = File(GlobalVer.getPathSdCard(), "msg.txt")
        if (!file.exists()) {
            return
        }
        file.delete()
    }

    private fun resetDownloadSize(){
        // One download thread when checkIsNoManyDiag holds, otherwise three; re-applied whenever
        // the userInfo broadcast arrives.
        DownloadManager.mobileResetThreadPool(if (ProductMrg.instance.checkIsNoManyDiag()) 1 else 3)
    }

    /**
     * Runs only when online and when both a serial id (stored default -1) and a DES-encoded
     * username are saved; otherwise the stored count keeps its last value.
     */
    private fun getUpDataInfo(){
        if (!OkHttp.isNetworkConnected()) {
            return
        }
        val snId = SPUtils.getEx("KEY_SERIAL_ID", -1)
        val userName = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")
        if (snId == -1) {
            return
        }
        if (userName.isEmpty()) {
            return
        }
        val realUserName = SecretUtil.desDecode(userName)
        val okHttp = OkHttp.getInstance()
        // The network call runs off the main thread; UI work is handed back to Dispatchers.Main
        // below.
        GlobalScope.launch {
            var needUpdate = false
            var updateInfo = ""
            var filePath = ""
            // An exception, a null result or a null update list ends the coroutine silently,
            // leaving "KEY_Down_Number" unchanged.
            val remoteVersion = try {
                okHttp.getRemoteVersionEX(realUserName, snId)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            } ?: return@launch
            val remoteUpdateBeanList = remoteVersion.updateBeanList ?: return@launch
            val newUpdateList =
                ResultRemoteVersion.filterUpdateBean(remoteUpdateBeanList)
            // Only the first app package entry is checked.
            for (update in newUpdateList) {
                if (update.software != "ANDROID-SOFTWARE") {
                    continue
                }
                if (osNeedUpdate(update)) {
                    updateInfo = update.updateInfo
                    filePath = update.filePath
                    needUpdate = true
                }
                break
            }
            // filePath is set only when the app itself needs updating, so the stored count is 1
            // for an app update and otherwise the number of vehicle packages needing update, e.g.
            // 4.
            SPUtils.put(
                "KEY_Down_Number",
                if (filePath.isEmpty()) setUpdateList(newUpdateList) else if (needUpdate) 1 else 0
            )
            launch(Dispatchers.Main) {
                // The request can outlive the activity, so no views or dialogs are touched once it
                // is finishing or destroyed.
                if (isFinishing || isDestroyed) {
                    return@launch
                }
                refreshCount()
                // pushToGoogle returns at once for an empty path, so the dialog appears only for
                // an app update.
                pushToGoogle(filePath, updateInfo)
            }
        }
    }

    /**
     * The server version counts as newer only when versionCompare(server, local) returns a
     * positive value.
     */
    private fun osNeedUpdate(update: ResultRemoteVersion.UpdateBean): Boolean {
        val softwareLocalVersion = ApkUtil.getSelfVersionName(this)
        val versionServerPath = update.version
        val result = VersionUtil.versionCompare(versionServerPath, softwareLocalVersion)
        return result > 0
    }

    /**
     * Matches remote and local entries by path, case-insensitively under Locale.US, so "Diag/ABC"
     * matches "diag/abc"; a null remote sdPath never matches.
     */
    private fun getIsSameVehicle(
        update: ResultRemoteVersion.UpdateBean,
        localBean: UpdateParser.LocalUpdateBean,
    ):Boolean{
        return update.sdPath != null && update.sdPath.uppercase(Locale.US) == localBean.path.uppercase(Locale.US)
    }
    /**
     * Builds the local package list from the product's update folder (per product for custom
     * builds, a shared folder for ISmartDiag500Max), then counts local packages that have a newer
     * remote entry.
     */
    private fun setUpdateList(
        updateBeanList1: List<ResultRemoteVersion.UpdateBean>,
    ): Int {
        val updateRelativePath = GlobalVer.getUpdateRelativePath()
        val curFilePath =
            if (ProductMrg.instance.checkIsCustom()) GlobalVer.getManyUpdateRelativePath(
                ProductMrg.getProductFile(ProductMrg.instance.curProductInfo!!.productName)
            ) else updateRelativePath
        var filePath = curFilePath
        if (ProductMrg.instance.checkIsISmartDiag500Max()) {
            filePath = GlobalVer.getManyUpdateRelativePath()
        }
        val updateBeanList =
            MobileUpdateParser.parserUpdate(GlobalVer.getApp(), filePath)
        val map = mutableMapOf<String, String>()
        // System, app and tool entries are skipped; each other remote entry is checked only
        // against the first local package with the same path.
        for (update in updateBeanList1) {
            when (update.software) {
                "OS-SOFTWARE",
                "IOS-SOFTWARE",
                "ANDROID-SOFTWARE",
                "UPDATETOOLS" -> {
                    continue
                }
            }
            for (localBean in updateBeanList) {
                if (getIsSameVehicle(update, localBean)) {
                    val engName = localBean.icon
                    if (VersionUpdateUtils.carNeedUpdate(update, localBean)) {
                        // Keyed by the local icon, so two remote entries hitting the same package
                        // count once; e.g. three remote entries, two matching packages that need
                        // updates and one without a match give 2.
                        map[engName] = update.sdPath
                    }
                    break
                }
            }
        }
        return map.size
    }

    /**
     * No dialog for an empty path or a finishing activity; the text is the update tip, a newline
     * and the server's update notes, and confirming opens the update link.
     */
    private fun pushToGoogle(versionPath: String, detail: String) {
        if (versionPath.isEmpty()) {
            return
        }
        if (isFinishing) {
            return
        }
        val link = getString(R.string.updateTips) + "\n" + detail
        val linkDialog = CustomDialog(this, link)
        linkDialog.setHeight(0.3f)
        linkDialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(result: Any?) {
                linkDialog.dismiss()
                pushToGoogleUrl(versionPath)
            }

            override fun onCancel() {
                linkDialog.dismiss()
            }
        })
        linkDialog.showDialog()
    }

    private fun pushToGoogleUrl(versionPath: String) {
        val address = getString(R.string.update_url)
        // Only the AutoXScan channel opens the server-supplied path; every other channel opens the
        // fixed update_url string.
        val url =
            if (ChannelUtils.isAutoXScan(this) && versionPath.isNotEmpty()) versionPath else address
        try {
            // The SPECIALTY channel is pinned to the Play Store package; if it cannot be opened,
            // the link is opened again without that restriction.
            val intent: Intent = if (ChannelUtils.isSPECIALTY(this)) {
                val storeIntent = Intent(Intent.ACTION_VIEW)
                val content_url = Uri.parse(url)
                storeIntent.data = content_url
                storeIntent.setPackage("com.android.vending")
                storeIntent
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            startActivity(intent)
        } catch (e: Exception) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e2: Exception) {
                Log.e("MainActivity", "No handler for update link", e2)
                ToastHelper.show(this, url)
            }
        }
    }

    /**
     * Registers the local receiver for four refresh actions and a system receiver for
     * ACTION_FOUND; onDestroy unregisters both.
     */
    override fun loadData() {
        var intentFilter = IntentFilter()
        intentFilter.addAction("com.valsavia.fresh.menu")
        intentFilter.addAction("com.valsavia.fresh.sn")
        intentFilter.addAction("com.valsavia.fresh.userInfo")
        intentFilter.addAction("com.valsavia.fresh.downCount")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter)
        intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        registerReceiver(bluetoothReceiver, intentFilter)

    }

    /**
     * The root screen hides the back icon and shows the Bluetooth icon.
     */
    override fun initView(savedInstanceState: Bundle?) {
        showBackIcon(false)
        showBluetoothIcon(true)
    }

    override fun initListener() {
        rootBinding.tvHome.setOnClickListener(this)
        rootBinding.tvApplication.setOnClickListener(this)
        rootBinding.tvSetting.setOnClickListener(this)
        // Selecting the home tab at start-up creates HomeFragment and sets the first title through
        // the same path as a user click.
        rootBinding.tvHome.performClick()
    }

    fun changeFragment(fragment: Fragment) {
        // Recorded before the transaction commits, so curFragment already reflects the new tab
        // when onClick checks it next.
        curFragment = fragment
        // 获取Fragment管理器并开启事务
        val transaction = supportFragmentManager.beginTransaction()
        // 将fragment容器的内容替换为fragment对象
        transaction.replace(R.id.fragmentContainer, fragment)
        // 提交事务
        transaction.commitAllowingStateLoss()
    }

    private fun refreshCount() {
        val number = SPUtils.getEx("KEY_Down_Number", 0)
        rootBinding.tvMenuNumber.visibility = if (number > 0) View.VISIBLE else View.GONE
        rootBinding.tvMenuNumber.text = number.toString()
    }

    private fun refreshVCICount(checkResult: Int) {
        // The firmware badge shows 1 only for check result HASUPDATE with VCI type 1.
        val number = if (UpdateVciFirmwareUtils.HASUPDATE == checkResult
            && UpdateEncryptICUtils.getVciType() == 1
        ) 1 else 0
        rootBinding.vciNumber.visibility = if (number > 0) View.VISIBLE else View.GONE
        rootBinding.vciNumber.text = number.toString()
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Each tab moves the selection highlight, replaces the fragment only when a different type is
     * shown, and sets its title; re-clicking the current tab keeps the existing fragment.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.tvHome -> {
                lastView?.isSelected = false
                v.isSelected = true
                if (curFragment !is HomeFragment) {
                    changeFragment(HomeFragment())
                }
                lastView = v as TextView
                val title = getString(R.string.main_diagnosis)
                setTitleText(title)
            }
            R.id.tvApplication -> {
                lastView?.isSelected = false
                v.isSelected = true
                if (curFragment !is ApplianceFragment) {
                    changeFragment(ApplianceFragment())
                }
                lastView = v as TextView
                val title = getString(R.string.main_management)
                setTitleText(title)
            }

            R.id.tvSetting -> {
                lastView?.isSelected = false
                v.isSelected = true
                if (curFragment !is SettingFragment) {
                    changeFragment(SettingFragment())
                }
                lastView = v as TextView
                val title = getString(R.string.main_setting)
                setTitleText(title)
            }

        }
    }

    /**
     * Polls on its own HandlerThread so Bluetooth checks stay off the UI thread; each handled
     * message schedules the next one 5000 ms later until onDestroy removes it and quits the
     * looper.
     */
    private fun initAutoScanBluetooth() {
        didSetupBlue()
        val handlerThread = HandlerThread("AutoScanBluetooth")
        handlerThread.start()
        val looper: Looper = handlerThread.looper
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                // The weak reference may yield null; that value is passed to
                // LinkBluetooth.getInstance as is.
                val activity = activityRef.get()
                if (msg.what == msgWhat) {
                    didAutoConnect(activity)
                    sendEmptyMessageDelayed(msgWhat, 5000)
                }
            }
        }
        handler?.sendEmptyMessageDelayed(msgWhat, 500)
    }

    /**
     * Stays null until initAutoScanBluetooth creates the polling handler.
     */
    private var handler: Handler? = null

    /**
     * Assigned only in didSetupBlue after the permission check passes; isBlueAuth tells whether it
     * is set.
     */
    private lateinit var bluetoothAdapter: BluetoothAdapter

    /**
     * Set once the adapter has been obtained, so later setup calls return at once.
     */
    private var isBlueAuth = false
    /**
     * Called again on every poll, so permissions granted after start-up still lead to the adapter
     * being obtained.
     */
    private fun didSetupBlue() {
        if (!getPermissionList()) {
            return
        }
        if (isBlueAuth) {
            return
        }
        isBlueAuth = true
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
    }

    /**
     * Starts discovery only when the adapter is on, the link is disconnected, a default device is
     * saved and no scan is running; otherwise this poll does nothing.
     */
    private fun didAutoConnect(activity: MainActivity?) {
        didSetupBlue()
        if (!getPermissionList()) return
        if (!isBlueAuth) return
        if (!bluetoothAdapter.isEnabled) {
            return
        }
        if (!LinkBluetooth.getInstance(activity).isDisConnected) {
            return
        }
        if (LinkBluetooth.getInstance(activity).defaultDevice == null) {
            return
        }
        if (bluetoothAdapter.isDiscovering) {
            return
        }
        bluetoothAdapter.cancelDiscovery()
        bluetoothAdapter.startDiscovery()
    }

    /**
     * Each found device goes to didConnectCurBluetooth, which ignores all but the saved device.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothDevice.ACTION_FOUND) {
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                if (device != null) {
                    didConnectCurBluetooth(device)
                }
            }
        }
    }

    private val activityRef = WeakReference(this)

    private fun didConnectCurBluetooth(device: BluetoothDevice) {
        // Devices without a reported name are ignored; only a name equal to the saved device name
        // triggers a connect, after which discovery is stopped.
        val deviceName = device.name ?: return
        if (deviceName != LinkBluetooth.getInstance(GlobalVer.getApp()).deviceName) return
        didConnectBluetooth()
        bluetoothAdapter.cancelDiscovery()
    }

    /**
     * Permission and disconnected state are checked again because the link may have connected
     * between starting discovery and the device being found.
     */
    private fun didConnectBluetooth() {
        if (!getPermissionList()) {
            return
        }
        if (!LinkBluetooth.getInstance(this).isDisConnected) {
            return
        }
        LinkBluetooth.getInstance(this).autoConnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers registered in loadData are removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        unregisterReceiver(bluetoothReceiver)
        // Removing the pending message and quitting the looper end the 5 s reschedule loop
        // and the polling thread.
        if (handler != null) {
            handler!!.removeMessages(msgWhat)
            handler!!.looper.quit()
        }
    }
}
