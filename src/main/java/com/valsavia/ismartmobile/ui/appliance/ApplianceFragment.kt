/*
 * Builds a two-column grid menu with a data-manager entry and a download entry, and opens the
 * matching screen on tap. The download entry carries a count read from SPUtils key
 * KEY_Down_Number. initView must run before refreshData, because refreshData hands the list to
 * menuAdapter. The list is rebuilt in loadData and again on every onStart, and each rebuild sends
 * a local broadcast with action com.valsavia.fresh.downCount. Opening downloads requires a stored
 * activation code and serial number; if either is missing, a VCI link dialog offers Bluetooth
 * pairing instead.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.databinding.FragmentApplianceBinding
import com.valsavia.ismartmobile.model.FuncMenuModel
import com.valsavia.ismartmobile.ui.adapter.FuncMenuAdapter
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp
import com.valsavia.videntlibrary.utils.SPUtils

class ApplianceFragment : BaseFragment<FragmentApplianceBinding>() {

    private lateinit var menuAdapter: FuncMenuAdapter

    /**
     * The adapter receives this same list, so click positions index straight into it.
     */
    private var menus: MutableList<FuncMenuModel> = mutableListOf()

    override fun loadData() {
        refreshData()
    }

    private fun refreshData() {
        // Defaults to 0 when nothing is stored.
        val downloadCount = SPUtils.getEx("KEY_Down_Number", 0)
        // Cleared first so that repeated calls from loadData and onStart do not add duplicate
        // entries.
        menus.clear()
        menus.add(
            FuncMenuModel(
                R.id.dataManagerRoot,
                R.drawable.icons_app_date,
                getString(R.string.main_data)
            )
        )
        menus.add(
            FuncMenuModel(
                R.id.downloadRoot,
                R.drawable.icons_app_down,
                getString(R.string.main_update),
                downloadCount
            )
        )
        menuAdapter.setNewData(menus)
        // The broadcast carries no extras, so receivers only learn that the count may have
        // changed.
        sendDownCount()
    }

    private fun sendDownCount() {
        val intent = Intent()
        intent.action = "com.valsavia.fresh.downCount"
        // context!! requires the fragment to be attached when this runs.
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

    override fun onStart() {
        super.onStart()
        refreshData()
    }

    override fun initView() {
        rootBinding.rcvFuncMenu.layoutManager = GridLayoutManager(activity, 2)
        menuAdapter = FuncMenuAdapter()
        rootBinding.rcvFuncMenu.adapter = menuAdapter
    }

    override fun initListener() {
        menuAdapter.setOnItemClickListener { _, _, position ->
            val item = menus[position]
            onViewClick(item)
        }
    }

    private fun onViewClick(item: FuncMenuModel) {
        when (item.id) {
            R.id.dataManagerRoot -> {
                startActivity(Intent(context, DataManagerActivity::class.java))
            }

            R.id.downloadRoot -> {
                // 未激活或无序列号时提示连接设备
                val activeCode = SPUtils.getEx("Activated_Code", "")
                val serialCode = SPUtils.getEx("KEY_SERIAL_NUMBER", "")
                // If either stored value is null or empty, the user sees the link dialog instead
                // of the download screen.
                if (activeCode.isNullOrEmpty() || serialCode.isNullOrEmpty()) {
                    openLinkDialog()
                    return
                }
                startActivity(Intent(context, DownloadActivity::class.java))
            }

            R.id.materialRoot -> {
                startActivity(Intent(context, MaterialDataActivity::class.java))
            }

            else -> {
                // do nothing
            }
        }
    }

    private fun openLinkDialog() {
        val dialog =
            ValsaviaDialogFactoryImp.getInstance().builderVciLinkTipDialog(context).showDialog()
        dialog.setHeight(0.35f)
        (dialog as CustomDialog).setCancelBtnEnable(false)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(o: Any?) {
                val bluetoothIntent = Intent(context, BluetoothVciActivity::class.java)
                this@ApplianceFragment.startActivity(bluetoothIntent)
                // The dialog is dismissed only after the Bluetooth screen is started; onCancel
                // leaves it open.
                dialog.dismiss()
            }

            override fun onCancel() {
                // do nothing
            }
        })
    }


    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentApplianceBinding {
        return FragmentApplianceBinding.inflate(inflater, container, false)
    }

}
