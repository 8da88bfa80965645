/*
 * Lists the installed vehicle data folders, sorted by vehicle name, and lets the user uninstall
 * one from a row's child click. The presenter delivers the list through setCarsData. For a brand
 * folder whose vehicle list has more than one entry, when the ProductMrg check passes, only the
 * tapped vehicle is dropped by rewriting that list file. Otherwise the whole brand folder is
 * deleted recursively on a worker thread while a progress dialog shows. Destroying the screen
 * always sends a local broadcast so listeners can refresh their menu.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityUninstallBinding
import com.valsavia.ismartmobile.presenter.appliance.UninstallContract.UninstallDataView
import com.valsavia.ismartmobile.presenter.appliance.UninstallContract.UninstallPresenter
import com.valsavia.ismartmobile.ui.adapter.MobileUninstallAdapter
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.utils.GlobalVer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class UninstallActivity :
    BaseMobileMVPWithBarActivity<ActivityUninstallBinding, UninstallPresenter>(), UninstallDataView {
    override fun getViewBinding(): ActivityUninstallBinding {
        return ActivityUninstallBinding.inflate(layoutInflater)
    }

    override fun loadData() {

    }

    /**
     * Holds the same instance that initView attaches and that the click listener and setCarsData
     * later read and modify.
     */
    private var mobileUninstallAdapter = MobileUninstallAdapter()
    override fun initPresenter(): BasePresenter<*> {
        mPresenter = UninstallPresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.setting_unload))
        rootBinding.uninstallRecycle.layoutManager = LinearLayoutManager(this)
        rootBinding.uninstallRecycle.adapter = mobileUninstallAdapter

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        mobileUninstallAdapter.setOnItemChildClickListener { adapter, view, position ->
            //卸载车品牌
            val carItem = mobileUninstallAdapter.getItem(position)!!
            val carbrand = carItem.carDatePath
            // Reads the vehicle names stored for this brand folder; a null or single-entry result
            // falls through to deleting the whole folder.
            val car_no_many_diag = MobileMenuParser.readVehicles(carbrand)
            if (car_no_many_diag != null && car_no_many_diag.size > 1 && ProductMrg.instance.checkIsNoManyDiag()) { //多车型增量卸载
                val c = car_no_many_diag.toMutableList()
                // The name is lowercased before removal, so it matches only lowercase entries; if
                // nothing matches, the file is rewritten with every vehicle still in it.
                c.remove(carItem.carVehicleName.lowercase(Locale.US))
                var carTypes = ""
                for (car in c) {
                    // Each name gets a trailing separator, so the remaining list ["a", "c"] is
                    // written as "a@@c@@".
                    carTypes = carTypes + car.lowercase(Locale.US) + "@@"
                }

                // 写入剩余车型列表
                val noManySystemFlagFile = File(
                    GlobalVer.getPathData(),
                    carbrand + "/valsavia_vehicle_file.ctv"
                )
                try {
                    // Opening the stream replaces the old file contents, and use closes the stream
                    // even if write throws.
                    FileOutputStream(noManySystemFlagFile).use { os ->
                        val bytes: ByteArray = carTypes.toByteArray()
                        os.write(bytes)
                    }
                } catch (e: IOException) {
                    // A failed write is logged, and the item stays in the list.
                    e.printStackTrace()
                    // Leaving here skips the adapter removal below.
                    return@setOnItemChildClickListener
                }

            } else {

                // 删除文件

                val file = File(GlobalVer.getPathData(), carbrand)
                // Deletion runs asynchronously, so the row below is removed before the files are
                // actually gone.
                deleteThread(file)


            }
            // 去掉views
            mobileUninstallAdapter.remove(position)
            if (mobileUninstallAdapter.itemCount == 0) {
                rootBinding.uninsNone.visibility = View.VISIBLE
            }
            //移除后下面view需要重新排列
            if (mobileUninstallAdapter.itemCount > position) {
                // For example, after removing position 1 from 5 rows, 4 remain, and positions 1 to
                // 3 (count 3) are rebound.
                mobileUninstallAdapter.notifyItemRangeChanged(
                    position,
                    mobileUninstallAdapter.itemCount - position
                );
            }

        }
    }

    // 删除文件
    private fun deleteThread(file: File) {
        val progressTipA = getString(R.string.load_program_wait_tips)
        // The dialog is shown on the calling UI thread before the worker starts; the worker hides
        // it again through runOnUiThread.
        showProgressDialog(progressTipA)
        Thread {
            //删除后等待半秒再关闭对话框
            try {
                deleteFilePath(file)
                Thread.sleep(500)
                runOnUiThread(Runnable {
                    //完成，关闭加载对话框
                    hideProgressDialog()
                })
            } catch (e: InterruptedException) {
                hideProgressDialog()
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Works depth first, so each directory's children are removed before the directory itself,
     * because a non-empty directory cannot be deleted; the boolean results of delete are ignored.
     */
    private fun deleteFilePath(file: File) {
        if (file.isDirectory) {
            // listFiles returns null when the directory cannot be read, and then only the
            // directory itself is attempted.
            val files = file.listFiles()
            files?.let { listFiles ->
                listFiles.forEach {
                    deleteFilePath(it)
                }
            }
        }
        file.delete()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setCarsData(data: MutableList<CarItem>) {

        // Sorting happens in place on the list the presenter passed in, by carVehicleName.
        if (data.size > 1) {
            val comparator = compareBy<CarItem> { it.carVehicleName }
            data.sortWith(comparator)
        }
        mobileUninstallAdapter.setNewData(data)

        // Toggles the empty-state view, so an empty list shows it and any later non-empty list
        // hides it again.
        if (data.isEmpty()) {
            rootBinding.uninsNone.visibility = View.VISIBLE
        } else {
            rootBinding.uninsNone.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val intent = Intent()
        intent.action = "com.valsavia.fresh.menu"
        // Sent after super.onDestroy on every destruction, whether or not anything was
        // uninstalled.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }


}
