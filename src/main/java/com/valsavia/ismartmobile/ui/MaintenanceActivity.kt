/*
 * Lists the vehicles from the parsed car menu in a two-column grid, lets the user filter them by
 * typed text, and starts diagnosis for a tapped vehicle. The adapter is created in initView and
 * then used by loadData and initListener, so both need initView to have run first. loadData fills
 * carList as the full set. Searches match against carList off the main thread and post their
 * result back only if the query text has not changed since. A tap must pass a one-second debounce,
 * a VCI link check and a license check before DiagnosisUtils takes over.
 */
package com.valsavia.ismartmobile.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityMaintenanceBinding
import com.valsavia.ismartmobile.ui.adapter.VehiclesAdapter
import com.valsavia.ismartmobile.ui.feedback.HistoryActivity
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.search.Searcher
import com.valsavia.videntlibrary.utils.ApkUtil
import com.valsavia.videntlibrary.utils.DiagnosisUtils
import com.valsavia.videntlibrary.utils.FileTools
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.vci.LinkManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MaintenanceActivity : BaseMobileWithBarActivity<ActivityMaintenanceBinding>() {
    /**
     * Minimum gap in milliseconds between handled item taps. lastClickTime holds the time of the
     * last tap that got through and starts at 0, so the first tap always passes.
     */
    private val interval = 1000
    private var lastClickTime: Long = 0
    private val searcher : Searcher<CarItem> = Searcher()

    lateinit var vehiclesAdapter: VehiclesAdapter

    /**
     * Full sorted list from the menu. Every search filters this list, and an empty query puts it
     * back into the adapter unchanged.
     */
    var carList: MutableList<CarItem> = arrayListOf()

    /**
     * Created on the first failed license check and reused after that, so repeated failures show
     * the same dialog rather than building a new one each time.
     */
    private var tipDialog : CustomDialog?=null

    override fun getViewBinding(): ActivityMaintenanceBinding {
        return ActivityMaintenanceBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        val text = getString(R.string.noVehicles)
        val ex = SPUtils.getEx("SEC_Language", "")
        // The stored SEC_Language value is appended in single quotes when it is set. For example,
        // "de" gives the noVehicles text followed by 'de'.
        val builder = StringBuilder(text)
        if (ex.isNotEmpty()) {
            builder.append("'").append(ex).append("'")
        }
        rootBinding.maintenNone.text = builder.toString()
        val carMenu = MobileMenuParser.getCarMenu()
        // With no menu or no group list, only the empty label is shown. The adapter and the search
        // bar keep their current state.
        if (carMenu?.groupList == null) {
            rootBinding.maintenNone.visibility = View.VISIBLE
            return
        }
        for (group in carMenu.groupList) {
            // carList is taken from the first group with id "28"; without one it stays empty.
            if (group.groupId == "28") {
                carList = ArrayList(group.carItemList)
                break
            }
        }
        if (carList.size > 1) {
            carList.sortBy { it.carDisplayName }
        }
        vehiclesAdapter.setNewData(carList)
        // The search bar is hidden when there is nothing to search.
        if (carList.isEmpty()) {
            rootBinding.searchItem.visibility = View.GONE
            rootBinding.maintenNone.visibility = View.VISIBLE
        } else {
            rootBinding.searchItem.visibility = View.VISIBLE
            rootBinding.maintenNone.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // onSaveInstanceState always writes an entry, so a recreation after a save gets a non-null
        // bundle here, and the activity closes instead of restoring.
        if (savedInstanceState != null) {
            finish()
        }
        setTitleText(R.string.main_maintenance)
        rootBinding.rcvMaintenanceMenu.layoutManager = GridLayoutManager(this, 2)
        vehiclesAdapter = VehiclesAdapter()
        rootBinding.rcvMaintenanceMenu.adapter = vehiclesAdapter
        showBluetoothIcon(true)

        resetInputListener()
        showHisBtn(true)
    }

    override fun openHistory() {
        startActivity(Intent(this, HistoryActivity::class.java))
    }

    private fun resetInputListener() {
        rootBinding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val key = s.toString()
                searchValue(key)
            }
        })
    }

    private fun searchValue(key: String) {
        if (TextUtils.isEmpty(key)) {
            vehiclesAdapter.setNewData(carList)
        } else {
            // Matching runs on a background dispatcher, and the adapter is only touched back on
            // Main.
            GlobalScope.launch {
                val result : MutableList<CarItem> = searcher.match(key, carList)
                GlobalScope.launch(Dispatchers.Main) {
                    // Drops stale results. For example, if "ab" is typed and then "abc", a match
                    // for "ab" that finishes after the text became "abc" is discarded.
                    if (rootBinding.inputEditText.text.toString() == key) {
                        vehiclesAdapter.setNewData(result)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("MaintenanceActivity", "onSaveInstanceState")
    }

    override fun initListener() {
        vehiclesAdapter.setOnItemClickListener { adapter, view, position ->
            val mCurrentTime = System.currentTimeMillis()
            // Taps at t and t+800 ms: the second is ignored and lastClickTime stays at t, so a tap
            // at t+1001 is handled.
            if (mCurrentTime - lastClickTime <= interval) { // 如果点击的间隔<1秒，不处理
                return@setOnItemClickListener
            }
            lastClickTime = mCurrentTime
            val carItem: CarItem? = vehiclesAdapter.getItem(position)

            // The check is != true, so a missing LinkManager instance, a missing link and a
            // disconnected link are all treated as not connected.
            if (LinkManager.getInstance()?.link?.isConnected !=true){
                val tipsDialog = ValsaviaDialogFactoryImp.getInstance().builderVciLinkTipDialog(this@MaintenanceActivity)
                    .showDialog() as CustomDialog
                // The dialog only offers confirm, which opens BluetoothVciActivity. The tapped
                // vehicle is not remembered, so the user taps again after connecting.
                tipsDialog.setCancelBtnEnable(false)
                tipsDialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any> {
                    override fun onSure(o: Any?) {
                        val intent = Intent(this@MaintenanceActivity, BluetoothVciActivity::class.java)
                        startActivity(intent)
                        tipsDialog.dismiss()
                    }
                    override fun onCancel() {
                    }
                })
                return@setOnItemClickListener
            }

            //这里校验License
            if (!checkDataAuth(carItem!!)) return@setOnItemClickListener
            // Exceptions from starting diagnosis are printed and swallowed, so a failure leaves
            // the user on this list.
            try {
                DiagnosisUtils.getInstance().startDiagnosis(this@MaintenanceActivity, carItem)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets the native scan path to the vehicle's data folder, then asks CommController to
     * authorize it from device info, the data path and the size of the ABI-matching libprogram.so.
     * Returns false after showing the license dialog.
     */
    private fun checkDataAuth(carItem: CarItem): Boolean {
        LicenseUtils.compatibleLicenseHandle(carItem)
        val path: String = File(GlobalVer.getPathData(), carItem.carDatePath).absolutePath
        // The scan path is given a trailing slash.
        CommController.instance().SetScanPath("$path/")
        val ableArr: Array<String> = LicenseUtils.getDeviceInfo()
        var pSize: Long = 0
        // On arm64-v8a, pSize stays 0 if the library file is absent. Any other ABI reads the
        // armeabi-v7a copy.
        if (ApkUtil.getCpuABI() == "arm64-v8a") {
            val so64 = File(path, "arm64-v8a/libprogram.so")
            if (so64.exists()) pSize = FileTools.getFileLength(so64)
        } else pSize = FileTools.getFileLength(File(path, "armeabi-v7a/libprogram.so"))
        // The size is passed as its decimal string, for example "0" when no arm64 library was
        // found.
        var authorizeResult: Boolean = CommController.checkDataAuthorization(
            ableArr[1],
            ableArr[2],
            carItem.carDatePath,
            "" + pSize
        )
        Log.e("wx", "checkDataAuth$authorizeResult")
        if (!authorizeResult) { //检查未通过需要返回
            // The dialog's confirm and cancel both just dismiss it, so nothing else happens on a
            // failed check.
            if (tipDialog == null) {
                tipDialog = CustomDialog(this, getString(R.string.license_error_tips))
                tipDialog?.setCancelBtnEnable(false)
                tipDialog?.setClickCallBack(object : BaseDialog.ClickCallBack<Any>{
                    override fun onSure(t: Any?) {
                        tipDialog?.dismiss()
                    }

                    override fun onCancel() {
                        tipDialog?.dismiss()
                    }

                })
            }
            tipDialog?.showDialog()
            return false
        }
        return true
    }
}
