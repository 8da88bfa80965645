/*
 * Lists nearby Bluetooth VCI devices and lets the user connect to one; the presenter does
 * discovery and connection and calls back into this view. On every onResume, requestPermission
 * checks that system location is on (before Android 12) and that the runtime permissions for the
 * OS level are held, and only then starts discovery. A missing piece leads to a settings dialog or
 * a permission request, and a denial flag stops repeated prompts. The presenter updates the screen
 * through the view methods at the end: the scan animation, the connected device and the list data.
 */
package com.valsavia.ismartmobile.ui.vci

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityBluetoothVciBinding
import com.valsavia.ismartmobile.model.BluetoothObject
import com.valsavia.ismartmobile.permission.PermissionsManager
import com.valsavia.ismartmobile.permission.PermissionsResultAction
import com.valsavia.ismartmobile.presenter.BluetoothVciContract
import com.valsavia.ismartmobile.ui.adapter.BluetoothVciAdapter
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.videntlibrary.dialog.BaseDialog

class BluetoothVciActivity:  BaseMobileMVPWithBarActivity<ActivityBluetoothVciBinding,
        BluetoothVciContract.BluetoothVciPresenter>(), BluetoothVciContract.IBluetoothVciDataView{

    private var animationDrawable: AnimationDrawable? = null
    /**
     * It is only ever set to true and never reset here, so after any denial onResume stops asking
     * for as long as this activity instance lives.
     */
    private var permissionDenied = false
    lateinit var vciAdapter: BluetoothVciAdapter

    override fun getViewBinding(): ActivityBluetoothVciBinding {
        return ActivityBluetoothVciBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        requestPermission()
    }

    /**
     * Returns true on Android 12 and newer without looking at location. On older versions a device
     * without a GPS provider also passes; otherwise GPS or network location must be enabled.
     */
    private fun getSysLocationPer(): Boolean {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return true
        val lm = getSystemService(LOCATION_SERVICE) as LocationManager
        // 是否包含定位仪
        val providers = lm.allProviders
        if (!providers.contains(LocationManager.GPS_PROVIDER)) {
            return true
        }
        val isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return isGPS || isNetwork
    }

    private fun getAppLocationPer() : Boolean {
        val permissions = getPermissionsList()
        return PermissionsManager.getInstance().hasAllPermissions(this, permissions)
    }

    private fun getPermissionsList(): Array<String> {
        val permissionList = ArrayList<String>()
        // Example: on API 31 and above the list holds four Bluetooth permissions; below that it
        // holds BLUETOOTH plus fine and coarse location, three in all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH)
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            permissionList.add(Manifest.permission.BLUETOOTH)
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        return permissionList.toTypedArray()
    }

    private fun getRequestPermission() {
        val permissions = getPermissionsList()
        // A denial is remembered so onResume does not prompt again. Discovery starts only from a
        // later requestPermission call or a scan tap once every permission is held.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, object : PermissionsResultAction() {
            override fun onGranted() {}
            override fun onDenied(permission: String) {
                permissionDenied = true
            }
        })
    }

    private fun requestPermission() {
        val isLocationOpen = getSysLocationPer()
        // A disabled location service takes priority: the dialog is shown, and neither permissions
        // nor discovery are tried until a later resume.
        if (!isLocationOpen) {
            showLocationOpenTips()
            return
        }

        val isApp = getAppLocationPer()
        if (!isApp){
            if (!permissionDenied) {
                getRequestPermission()
            }
        } else {
            mPresenter.startDiscoveryVci()
        }
    }

    /**
     * The default false sends the user to the system location settings. True, passed when a scan
     * tap finds permissions missing, opens this app's details page instead. The message text is
     * the same in both cases.
     */
    private fun showLocationOpenTips(isApp: Boolean = false) {
        val linkTipsDialog = CustomDialog(this, getString(R.string.location_services_not_turned_on))
        linkTipsDialog.setLeftBtnText(getString(R.string.go_switch))
        linkTipsDialog.setHeight(0.3f)
        linkTipsDialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any> {
            override fun onSure(o: Any?) {
                gotoAppSetting(isApp)
                linkTipsDialog.dismiss()
            }

            override fun onCancel() {
                linkTipsDialog.dismiss()
            }
        })
        linkTipsDialog.showDialog()
    }

    private fun gotoAppSetting(isApp: Boolean) {
        val intent = Intent()
        if (isApp) {
            intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds a package: URI for this app so the settings screen opens on its own entry.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            intent.action = ACTION_LOCATION_SOURCE_SETTINGS
        }
        startActivity(intent)
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = BluetoothVciContract.BluetoothVciPresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.main_vci))

        // initListener registers a listener on vciAdapter, so this lateinit field must be assigned
        // before that runs.
        vciAdapter = BluetoothVciAdapter( )
        rootBinding.vciRecyclerView.layoutManager = LinearLayoutManager(this)
        rootBinding.vciRecyclerView.adapter = vciAdapter

        // The ivBluetoothScan image in the layout must be an AnimationDrawable, or this cast
        // throws.
        animationDrawable = rootBinding.ivBluetoothScan.drawable as AnimationDrawable

        mPresenter.initDeviceList()
        showBluetoothIcon(true,true)
    }

    override fun initListener() {
        rootBinding.ivBluetoothScan.setOnClickListener {
            // A manual scan checks only the app permissions, not the location switch that onResume
            // checks.
            val isApp = getAppLocationPer()
            if (isApp) {
                mPresenter.startDiscoveryVci()
            } else {
                showLocationOpenTips(true)
            }
        }

        vciAdapter.setOnItemClickListener { adapter, _, position ->
            animationDrawable?.stop()
            // Assumes every adapter item is a BluetoothObject; the scan animation drawable is
            // stopped before the presenter connects.
            val vciItem = adapter.getItem(position) as BluetoothObject
            mPresenter.connectVci(vciItem)
        }
    }
    override fun loadData() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results to PermissionsManager so the callback registered in
        // getRequestPermission can receive grants and denials.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults)
    }

    override fun startFreshAnima() {
        animationDrawable?.start()
        rootBinding.ivBluetoothScan.clearAnimation()
        // The loading image replaces the scan icon and rotates endlessly; the linear interpolator
        // keeps the rotation speed constant.
        rootBinding.ivBluetoothScan.setImageResource(R.drawable.element_loading)
        val anim = AnimationUtils.loadAnimation(this, R.anim.rotate_infinite)
        val lin = LinearInterpolator()
        anim.interpolator = lin
        rootBinding.ivBluetoothScan.startAnimation(anim)
    }

    override fun stopFreshAnima() {
        animationDrawable?.stop()
        rootBinding.ivBluetoothScan.clearAnimation()
        // Restores the static scan icon that startFreshAnima replaced.
        rootBinding.ivBluetoothScan.setImageResource(R.drawable.ic_bluetooth_scan)
    }

    override fun setConnectedDevice(device: BluetoothDevice?) {
        // Only stores the device; the list is redrawn when the presenter calls notifyAdapter.
        vciAdapter.connectedDevice = device
    }

    override fun notifyAdapter() {
        vciAdapter.notifyDataSetChanged()
    }

    override fun setVcidData(data: MutableList<BluetoothObject>) {
        vciAdapter.setNewData(data)
    }
}
