/*
 * Presenter for a download screen that reads stored login values from SPUtils, DES-decodes them
 * and starts OkHttp tasks on GlobalScope, passing itself so the tasks can report back. It also
 * filters the server's vehicle list by stored languages, matches server entries to local ones and
 * decides whether the app itself needs an update. Choosing a vehicle either runs or removes a
 * DownloadManager task, or binds the vehicle to the product through a backend post. After a
 * successful bind it refreshes the product and the free vehicle count, and failures move to the
 * Main dispatcher. State is shared through DownloadManager.taskMap, ProductMrg.downing and
 * ProductMrg.curTask.
 */
package com.valsavia.ismartmobile.presenter.appliance

import android.util.Log

import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.utils.MobileUtils
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.BackServertModel
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultUpdateSoftware
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UpdateSoftware
import com.valsavia.videntlibrary.update.task.DownloadManager
import com.valsavia.videntlibrary.update.task.DownloadTask
import com.valsavia.videntlibrary.utils.ApkUtil
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.UpdateParser
import com.valsavia.videntlibrary.utils.VersionUtil

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileDownloadContract {

    /**
     * In this file the presenter itself calls only dismissProgressDialog, changeFirstDown and
     * notifyAdapter through mIView.
     */
    interface MobileDownloadDataView {

        fun setDownsData(values: MutableList<DownloadTask>)

        fun didLoadDownData(isEmpty: Boolean)

        fun didDownloadCurTask(task: DownloadTask)

        fun notifyAdapter()

        fun dismissProgressDialog()

        fun didShowProduct(isEmpty: Boolean)

        fun openAccountFail( )

        fun sendOrderToEmail(orderUrl: String)

        fun pushToGoogle(version: String, versionPath: String)

        fun showUpdateResult(
            updateSoftware: UpdateSoftware, result: ResultUpdateSoftware?
        )

        fun changeFirstDown(isFirst: Boolean)

        fun showISmartDiag500Dialog(count: Int, isCreate: Boolean)

        fun showExpiredResult(productInfo: ResultProductInfo.ProductInfoBean)
    }


    /**
     * mIView and mContext come from BasePresenter.
     */
    class MobileDownloadPresenter : BasePresenter<MobileDownloadDataView>() {

        var orderNo = ""


        /**
         * 获取产品信息
         */
        fun getProductInfo(isRefresh: Boolean, is500Free: Boolean) {
            // Offline calls stop here: didLoadFail shows a toast and closes the progress dialog,
            // and no task is started.
            if (!OkHttp.isNetworkConnected()) {
                didLoadFail()
                return
            }
            val http = OkHttp.getInstance()
            // The stored username is DES-encoded, and a missing key gives the default empty string
            // before decoding.
            val username = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "") as String
            val name = SecretUtil.desDecode(username)
            // A GlobalScope coroutine with no dispatcher runs on Dispatchers.Default and is not
            // tied to the presenter's lifetime.
            GlobalScope.launch {
                http.getProductInfoTask(name, this@MobileDownloadPresenter, isRefresh, is500Free)
            }
        }

        /**
         * 获取所有网络任务
         */
        fun getRemotesData() {
            if (!OkHttp.isNetworkConnected()) {
                didLoadFail()
                return
            }
            val isNoManyDiag = ProductMrg.instance.checkIsNoManyDiag()
            // The serial ID falls back to -1 when none has been stored.
            val serialID = SPUtils.getEx("KEY_SERIAL_ID", -1)
            val username = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "") as String
            val name = SecretUtil.desDecode(username)
            val http = OkHttp.getInstance()
            GlobalScope.launch {
                http.getRemotesDataTask(name, serialID, this@MobileDownloadPresenter, isNoManyDiag)
            }
        }

        /**
         * 判断是否同一个车系
         *
         */
        internal fun getIsSameVehicle(
            updateBean: ResultRemoteVersion.UpdateBean,
            localBean: UpdateParser.LocalUpdateBean, isISmart500: Boolean
        ): Boolean {
            val sdPath = updateBean.sdPath
            if (sdPath != null) {
                // A non-empty sdPath decides the match alone, compared case-insensitively (for
                // example "audi" against "AUDI" gives true), but iSmart500 always skips to the
                // name check.
                if (sdPath.isNotEmpty() && !isISmart500) {
                    return sdPath.uppercase(Locale.US) == localBean.path.uppercase(Locale.US)
                }
            }
            val serverSName = updateBean.software.uppercase(Locale.US)
            // Requires a non-empty carNameList, since index 0 is read directly.
            val localSName = localBean.carNameList[0].uppercase(Locale.US)
            if (serverSName == localSName) {
                return true
            }
            // Last chance: the server name mapped through getSpecialName must equal the local car
            // name.
            val specialServerName = MobileUtils.getSpecialName(serverSName)
            return specialServerName == localSName
        }

        /**
         * 服务器车系的过滤
         */
        internal fun getFilterList(updateBeanList: List<ResultRemoteVersion.UpdateBean>): MutableList<ResultRemoteVersion.UpdateBean> {
            val filteredList: MutableList<ResultRemoteVersion.UpdateBean> = mutableListOf()
            // Splitting an empty stored value gives a one-element list holding "", so the
            // emptiness check below rebuilds the list instead.
            var languageList = SPUtils.getEx("SEC_Language", "").split(",").toMutableList()
            if (SPUtils.getEx("SEC_Language", "").isEmpty()) {
                // With nothing stored, the languages come from the server list with spaces
                // removed, and EN is dropped when more than one remains. For example, EN, DE and
                // "F R" give DE,FR, which is saved for later calls.
                val languageSet = updateBeanList.map { it.language.replace(" ", "") }.toMutableSet()
                // 多种语言时去掉英文
                if (languageSet.size > 1) {
                    languageSet.remove("EN")
                }
                languageList = languageSet.toMutableList()
                SPUtils.put("SEC_Language", languageList.joinToString(","))
            }
            // Kept entries keep the server order. An EN entry outside the list stays only if
            // isNeedENVehicle accepts its software, and any other language outside the list is
            // dropped.
            updateBeanList.forEach {
                val item = it.language.replace(" ", "")
                if (languageList.contains(item)) {
                    filteredList.add(it)
                } else {
                    //不是当前语言，是英文的，找到支持英文的车系
                    if (item == "EN") {
                        if (MobileUtils.isNeedENVehicle(it.software)) {
                            filteredList.add(it)
                        }
                    }
                }
            }
            return filteredList
        }

        /**
         * 查看当前系统版本是否需要升级
         */
        internal fun osNeedUpdate(updateBean: ResultRemoteVersion.UpdateBean): Boolean {
            // When the only queued task is "os_soft.png" and it already carries the server
            // version, no update is reported.
            if (DownloadManager.taskMap.size == 1) {
                val it = DownloadManager.taskMap["os_soft.png"]
                if (it != null) {
                    if (it.version == updateBean.version)
                        return false
                }
            }
            //判断当前系统版本是否需要改变
            val curVersion  = ApkUtil.getSelfVersionName(mContext)
            // Otherwise the result is true only when versionCompare returns a negative value for
            // the installed version name against the server version.
            return VersionUtil.versionCompare(curVersion,updateBean.version) < 0
        }


        /**
         * 根据当前的Task状态对该Task进行下载、更新或取消操作
         */
        fun handleTask(task: DownloadTask) {
            // The downing flag is set for both branches. A task marked isUpdate is removed, and
            // any other task is run.
            ProductMrg.downing = true
            if (task.isUpdate) {
                DownloadManager.removeTask(task)
            } else {
                DownloadManager.runTask(task)
            }
        }

        /**
         * 未绑定产品 第一次下载车系是Free
         */
        fun didSelectFirstTask(task: DownloadTask) {
            // A task already marked isUpdate is removed, and the dialog closes with no bind.
            if (task.isUpdate) {
                DownloadManager.removeTask(task)
                mIView.dismissProgressDialog()
            } else {
                //绑定产品
                if (ProductMrg.instance.checkIsISmartDiag500()) {//1.未绑定，第一次下载就是Free
                    // The two product checks are separate ifs. Only the 500 path asks for the free
                    // vehicle count after binding.
                    postBindCarType(task, true)
                }
                if(ProductMrg.instance.checkIsISmartDiag500pro()){
                    postBindCarType(task,false)
                }
            }
        }

        /**
         * 获取后台的绑定任务的实体类
         */
        private fun getBackServerModelData(carItem: ResultRemoteVersion.UpdateBean): BackServertModel {
            val id = SPUtils.getEx("KEY_SERIAL_ID", -1)
            val userEx = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "") as String
            // The software name is sent upper-case, except GMBRAZIL, which becomes "GMBrazil". For
            // example, "audi" becomes "AUDI" and "gmbrazil" becomes "GMBrazil".
            val software =
                if (carItem.software.uppercase(Locale.US) == "GMBRAZIL") "GMBrazil" else carItem.software.uppercase(Locale.US)
            return BackServertModel().apply {
                login_name = SecretUtil.desDecode(userEx)
                serialid = id
                this.software = software
            }
        }


        /**
         * 绑定任务（第一次模式）
         */
        private fun postBindCarType(task: DownloadTask, isNeedCount: Boolean) {
            // The first-download flag is changed on the calling thread, before the request is
            // made.
            mIView?.changeFirstDown(true)//修改第一次下载车系的标识
            // Requires at least one update bean; only the first one is bound.
            val carItem = task.updateBeanList[0]
            OkHttp.getInstance().apply {
                GlobalScope.launch(Dispatchers.IO) {
                    val backServertModel = getBackServerModelData(carItem)
                    postBackServert(backServertModel).apply {
                        // A msgCode of -999 is the failure case. Code 1 also records the task in
                        // ProductMrg.curTask, and any other code still refreshes the product
                        // without recording it.
                        if (msgCode != -999) {
                            if (msgCode == 1) {
                                ProductMrg.curTask = task
                            }
                            //修改前端选中状态
                            ProductMrg.instance.freshCurProduct {
                                // The refresh result picks the next step: the free count on the
                                // 500 path, the Main-thread success task on the other, or the
                                // failure task when the refresh fails.
                                if (it) {
                                    if (isNeedCount) {
                                        getFreeVehicleInfo()
                                    } else {
                                        launch(Dispatchers.Main) {
                                            postBindCarTypeMainTask()
                                        }
                                    }
                                } else launch(Dispatchers.Main) { postBindCarTypeFailureTask() }
                            }
                        } else {
                            launch(Dispatchers.Main) {
                                postBindCarTypeFailureTask()
                            }
                        }
                    }
                }
            }
        }

        /**
         * 非第一次绑定车系
         */
        fun didSelectNoFirstTask(task: DownloadTask) {
            // Same split as the first-time flow, but only a fee-based iSmartDiag500 product posts
            // the bind. downing is set afterwards in every case.
            if (task.isUpdate) {
                DownloadManager.removeTask(task)
                mIView.dismissProgressDialog()
            } else {
                if (ProductMrg.instance.isISmartDiag500Fee()) {//非第一次下载车系
                    postBindCarTypeNoFirst(task)
                }
            }
            ProductMrg.downing = true
        }

        /**
         * 绑定任务（非第一次模式）
         */
        private fun postBindCarTypeNoFirst(task: DownloadTask) {
            val carItem = task.updateBeanList[0]
            OkHttp.getInstance().apply {
                GlobalScope.launch(Dispatchers.IO) {
                    val backServerModelData = getBackServerModelData(carItem)
                    postBackServerNotFirst(backServerModelData).apply {
                        // Unlike the first-time flow, success skips the product refresh and goes
                        // straight to the free vehicle count, still on the IO coroutine.
                        if (msgCode != -999) {
                            if (msgCode == 1) {
                                ProductMrg.curTask =
                                    task//将所选的任务记录在内存中
                            }
                            //修改前端选中状态
                            getFreeVehicleInfo()
                        } else {
                            launch(Dispatchers.Main) {
                                postBindCarTypeFailureTask()
                            }
                        }
                    }
                }
            }
        }

        /**
         * 处理任务的状态
         */
        private fun handleDownAfterTaskStates(task: DownloadTask) {

            // The values are copied before iterating. Every other task has isUpdate cleared on its
            // first update bean, unless the current task's first software is OBDII, in which case
            // nothing changes.
            DownloadManager.taskMap.values.toMutableList().forEach {
                if (task != it) {
                    //当前任务不是OBDII车系时，其他任务的update状态置为false
                    if(task.updateBeanList[0].software!="OBDII"){
                        it.updateBeanList[0].isUpdate = false
                    }
                }
            }
            // The adapter is notified even when no flag was changed.
            mIView.notifyAdapter()
        }

        /**
         * 获取Free的车系个数
         */
        internal fun getFreeVehicleInfo(isCreate: Boolean = false) {
            if (!OkHttp.isNetworkConnected()) {
                didLoadFail()
                return
            }
            val http = OkHttp.getInstance()
            val username = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "") as String
            val userName = SecretUtil.desDecode(username)
            // The password is DES-decoded and then MD5-hashed, so only the hash is sent.
            val psw = SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "") as String
            val password = SecretUtil.desDecode(psw)
            val md5 = SecretUtil.getMd5ForString(password)
            // Requires a loaded product: a null curProductInfo throws here, before any coroutine
            // starts.
            val id = ProductMrg.instance.curProductInfo!!.serialId
            GlobalScope.launch {
                // isCreate defaults to false and is only passed through to the task.
                http.getFreeVehicleInfoTask(userName, md5, id.toString(), this@MobileDownloadPresenter, isCreate)
            }
        }

        /**
         * 加载失败
         */
        internal fun didLoadFail() {
            // With no context, neither the toast nor the dialog dismissal happens.
            if (null == mContext) {
                return
            }
            ToastHelper.show(GlobalVer.getApp(), GlobalVer.getApp().getString(R.string.net_error))
            mIView.dismissProgressDialog()
        }

        /**
         * PayPal支付
         */
        fun paypalPay(software: String) {
            GlobalScope.launch {
                // The PayPal task is called on the software string, with the presenter passed to
                // it.
                software.paypalPayTask(this@MobileDownloadPresenter)
            }

        }
        /**
         * 当支付方式为paypal时调用，采集订单ID
         */
        fun getPayPalOrder(software: String, serialID: Int) {
            GlobalScope.launch {
                // Same pattern as paypalPay, with the serial ID added for collecting the order.
                software.getPayPalOrderTask(serialID,this@MobileDownloadPresenter)
            }
        }

        /**
         * 获取订单状态
         */
        fun getOrderStatus() {
        }


        /**
         * 收到的软件序列号、密码等信息
         */
        fun updateSoftWare(soft: String) {
            Log.d("CaptureOrder",soft)
            val mail = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "") as String
            // The stored activation code is MD5-hashed without DES decoding, whereas the mail and
            // password are decoded first.
            val password = SPUtils.getEx("Activated_Code", "") as String
            val decodeMail = SecretUtil.desDecode(mail)
            val serial = SPUtils.getEx("KEY_SERIAL_NUMBER","") as String
            val dePwd = SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "") as String
            val psw = SecretUtil.desDecode(dePwd)
            // The request pairs the stored serial with the hashed activation code, and the decoded
            // mail with the hashed password. The incoming string is passed through unchanged as
            // verify.
            val updateSoftwar = UpdateSoftware().apply {
                this.serial = serial
                this.serial_verify = SecretUtil.getMd5ForString(password)
                user = decodeMail
                user_verify = SecretUtil.getMd5ForString(psw)
                verify =soft //解密后的软件信息字符串
            }
            GlobalScope.launch(Dispatchers.IO){
                updateSoftwar.updateSoftWareTask(this@MobileDownloadPresenter)
            }
        }
        /**
         * 重新获取所有服务器的车系并下载
         */
        fun freshUpdate(){
            // Every task is removed before refetching. If the network is down, getRemotesData only
            // shows the error, so the map stays empty.
            DownloadManager.taskMap.clear()
            getRemotesData()
        }
    }
}
