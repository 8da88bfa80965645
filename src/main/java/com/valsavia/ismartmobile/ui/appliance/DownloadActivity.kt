/*
 * Shows the list of vehicle software download tasks for the current device and runs the download,
 * payment, shopping-cart, update-prompt and sign-out flows around it. The presenter fetches data
 * and answers through the view callbacks such as setDownsData, showExpiredResult, didLoadDownData
 * and changeFirstDown. DownloadManager reports each task's progress to onTaskUpdate. State is
 * shared with other screens through ProductMrg's static fields (hasFreeCount, curTask,
 * downloadClickAble) and DownloadManager.taskMap, so clearing or filtering that map here affects
 * every holder. initView registers this activity as a download listener and onDestroy removes it,
 * so both must stay paired.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityDownloadBinding
import com.valsavia.ismartmobile.model.ShopCartModel
import com.valsavia.ismartmobile.presenter.appliance.MobileDownloadContract
import com.valsavia.ismartmobile.ui.LoginActivity
import com.valsavia.ismartmobile.ui.adapter.MobileDownLoadAdapter
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.ismartmobile.ui.widgets.MobileInputDialog
import com.valsavia.ismartmobile.ui.widgets.SlideBar
import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.ismartmobile.utils.MobileUtils
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultUpdateSoftware
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UpdateSoftware
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.update.task.DownloadListener
import com.valsavia.videntlibrary.update.task.DownloadManager
import com.valsavia.videntlibrary.update.task.DownloadTask
import com.valsavia.videntlibrary.update.task.annotation.DownLoadTaskState
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.ThreadUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.VersionUtil
import com.valsavia.videntlibrary.utils.email.EmailUtil
import java.io.Serializable
import java.util.HashMap

/**
 * Acts as the MVP view for MobileDownloadPresenter and also as a DownloadListener, so it gets both
 * presenter callbacks and per-task progress updates.
 */
class DownloadActivity :
    BaseMobileMVPWithBarActivity<ActivityDownloadBinding, MobileDownloadContract.MobileDownloadPresenter>(),
    MobileDownloadContract.MobileDownloadDataView, DownloadListener {
    /**
     * Its data list is reordered in setDownsData; the slide bar, the update-all click and the item
     * clicks all use positions in this list.
     */
    var downLoadAdapter = MobileDownLoadAdapter()
    /**
     * Holds the latest RecyclerView scroll state, which onScrolled reads to decide whether to
     * clear the highlighted slide bar letter.
     */
    private var mScrollState = 0
    /**
     * Set only by the presenter through changeFirstDown; while true, a download button press
     * refetches remote data instead of starting a download.
     */
    private var isFirstDown = false
    private lateinit var curProductInfo: ResultProductInfo.ProductInfoBean
    private var buySoftware = ""
    /**
     * Software names in the cart, kept in step with shopCarList. Both are insertion-ordered, so
     * position i in this set matches position i in the list, and changeCartList relies on that.
     */
    private val shopStringList: MutableSet<String> = mutableSetOf()
    private val shopCarList = arrayListOf<ShopCartModel>()
    private var isTouchSlideBar = false
    /**
     * Set from didLoadDownData. It is cleared when a task reaches SUCCESS or when update-all runs,
     * so the storage check in onUpdateClick applies only before anything has been installed.
     */
    private var isNoInstall = false
    private var inputDialog: MobileInputDialog? = null
    private lateinit var slideBar: SlideBar
    private var firstLetters: ArrayList<String>? = null

    /**
     * Handles the update-all button. It does nothing for single-product devices or when downloads
     * are disabled through the recycler's enabled flag.
     */
    val onUpdateClick: (View) -> Unit = {
        var isClickOk = false
        if (!singleProduct && rootBinding.downloadRecycle.isEnabled) {
            // On the 510 Lite with nothing installed, the device ROM space is divided by 1024.0
            // and compared in floating point. Below the threshold, a centered toast is shown and
            // no task starts.
            if (isNoInstall && ProductMrg.instance.checkIsISmartDiag510Lite() && GlobalVer.getDeviceRomSpace() / 1024.0 < 15) {
                var tips = getString(R.string.noSpace_tip)
                // String.replace changes every occurrence in the template, not only the first.
                tips = tips.replace("1", "15")
                val layout = LayoutInflater.from(this)
                    .inflate(R.layout.fragment_toast_layout, null, false)
                val mToastLayout = layout.findViewById<TextView>(R.id.ErrorTips)
                mToastLayout!!.text = tips
                ToastHelper.showCenter(this, layout)
            } else {
                isClickOk = true
            }
        }
        if (isClickOk) {
            isNoInstall = false
            // Skips tasks whose own isUpdate flag is set. Each remaining task is handed to the
            // presenter only if its first update bean reports isUpdate; this is the same
            // handleTask call the pause button uses.
            for (i in 0 until downLoadAdapter.data.size) {
                val task = downLoadAdapter.getItem(i)
                if (task!!.isUpdate) continue
                val update = task.updateBeanList[0]
                if (update.isUpdate) {
                    mPresenter.handleTask(task)
                }
            }
        }
    }

    private val openAlertClick: (View) -> Unit = {
        showProPayDialog()
    }

    /**
     * Must run before any pay dialog reads curProductInfo, because reading the lateinit property
     * before it is set throws UninitializedPropertyAccessException.
     */
    private fun initBaseData() {
        curProductInfo = ProductMrg.instance.curProductInfo!!
    }

    override fun getViewBinding(): ActivityDownloadBinding {
        return ActivityDownloadBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        // Starts the asynchronous fetch first; curProductInfo is then copied from ProductMrg
        // synchronously, before any presenter callback can reach this activity.
        refreshListData(false)
        initBaseData()
    }

    /**
     * Resets the shared free-download flag and current task before each fetch. The first matching
     * product check picks which presenter request runs, so the order of the branches matters.
     */
    private fun refreshListData(isRefresh: Boolean) {
        var isShowF = false
        ProductMrg.hasFreeCount = false
        ProductMrg.curTask = null
        showProgressDialog(getString(R.string.fetching_data))
        if (ProductMrg.instance.checkIODOMASTER()) {
            mPresenter.getProductInfo(isRefresh, false)
            isShowF = true
        } else if (ProductMrg.instance.isISmartDiag500Fee()) {
            mPresenter.getProductInfo(isRefresh, true)
            isShowF = true
        } else if (ProductMrg.instance.checkIsISmartDiag500()) {
            showISmartDiag500Dialog(3, true)
            mPresenter.getRemotesData()
            isShowF = true
        } else if (ProductMrg.instance.checkIsISmartDiag500pro()) {
            showISmartDiag500Dialog(1, true)
            mPresenter.getRemotesData()
        } else if (ProductMrg.instance.checkIsISmartDiag500proFee() || ProductMrg.instance.checkIsISmartDiag500Max()) {
            mPresenter.getProductInfo(isRefresh, false)
        } else {
            mPresenter.getRemotesData()
            isShowF = true
        }
        // Product type becomes 1 for the IODOMASTER, 500 Fee, 500 and fallback branches, and 0 for
        // the 500pro, 500proFee and 500Max branches.
        GlobalVer.setProductType(if (isShowF) 1 else 0)
    }

    /**
     * Computed on every read, so it follows any change in ProductMrg.
     */
    private val singleProduct: Boolean
        get() = ProductMrg.instance.checkIsNoManyDiag()

    override fun onResume() {
        super.onResume()
        mPresenter.getOrderStatus()
    }

    /**
     * The 500All check comes first and passes is500Pro as false. Only when it fails does the
     * 500pro check run with true.
     */
    override fun showISmartDiag500Dialog(count: Int, isCreate: Boolean) {
        if (ProductMrg.instance.checkIsISmartDiag500All()) {
            showISmart500Tip(count, isCreate, false)
            return
        }
        if (ProductMrg.instance.checkIsISmartDiag500pro()) {
            showISmart500Tip(count, isCreate, true)
        }
    }

    /**
     * A positive count counts as free. Only the 500 Fee product records that in
     * ProductMrg.hasFreeCount, which the item click handlers read to choose between the
     * confirmation dialog and the pay dialog. The dialog itself appears only when the count is
     * free and isCreate is set.
     */
    private fun showISmart500Tip(count: Int, isCreate: Boolean, is500Pro: Boolean) {
        val isFree = count > 0
        if (ProductMrg.instance.isISmartDiag500Fee()) {
            ProductMrg.hasFreeCount = isFree
        }
        if (isFree && isCreate) {
            var tips = getString(R.string.free_down_tips)
            if (is500Pro) {
                tips = tips.replace("iSmartDiag500", "iSmartDiag500Pro")
            }
            // Every "3" in the template text is replaced by the actual count.
            tips = tips.replace("3", count.toString())
            // The dialog height is measured from the final text at 14f, so this must come after
            // all the replacements.
            val dialogHeight = MobileUtils.getMsgDialogHeight(this, tips, 14f)
            val dialog = CustomDialog(this, tips)
            dialog.content
            dialog.setHeight(dialogHeight)
            dialog.setCancelBtnEnable(false)
            dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
                override fun onSure(result: Any?) {
                    dialog.dismiss()
                }

                override fun onCancel() {}
            })
            dialog.showDialog()
        }
    }

    override fun showUpdateResult(updateSoftware: UpdateSoftware, result: ResultUpdateSoftware?) {
        // Writes the same text to the log and to tvResult.
        Log.d("wx", "${updateSoftware.toJsonString()}-----$result")
        rootBinding.tvResult.text = "${updateSoftware.toJsonString()}-----$result"
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = MobileDownloadContract.MobileDownloadPresenter()
        return mPresenter
    }

    override fun pushToGoogle(version: String, versionPath: String) {
        if (version.isEmpty()) {
            return
        }
        // Reads the installed versionName for this package to compare against the server version.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        val compare = VersionUtil.versionCompare(version, versionName)
        // Only a positive result from VersionUtil.versionCompare(server, installed) opens the
        // update dialog; zero or negative leaves the screen as is.
        if (compare > 0) {
            showUpdateDialog(versionPath)
        }
    }

    private fun showUpdateDialog(versionPath: String) {
        val tip = getString(R.string.updateTips)
        val dialog = CustomDialog(this, tip)
        dialog.setHeight(0.3f)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(result: Any?) {
                dialog.dismiss()
                pushToGoogleUrl(versionPath)
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.showDialog()
    }

    private fun pushToGoogleUrl(versionPath: String) {
        val updateUrl = getString(R.string.update_url)
        // The server-supplied path is used only when it is non-empty and the channel is AutoXScan;
        // in every other case the update_url resource is opened.
        val url = if (versionPath.isEmpty() || !ChannelUtils.isAutoXScan(this)) updateUrl else versionPath
        try {
            val intent: Intent
            if (ChannelUtils.isSPECIALTY(this)) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // Restricting the intent to the Play Store package makes startActivity throw when
                // that app is missing. The catch below then retries without that restriction.
                intent.setPackage("com.android.vending")
            } else {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            startActivity(intent)
        } catch (e: Exception) {
            // The retry drops any package restriction so any app that can handle ACTION_VIEW may
            // open the link. If none can, the error is logged and the raw URL is toasted.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e2: Exception) {
                Log.e("DownloadActivity", "No handler for update link", e2)
                ToastHelper.show(this, url)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mainMenu = getString(R.string.main_update)
        setTitleText(mainMenu)
        rootBinding.downloadRecycle.layoutManager = LinearLayoutManager(this)
        rootBinding.downloadRecycle.adapter = downLoadAdapter
        val itemAnimator = rootBinding.downloadRecycle.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration turns off the change cross-fade on each progress refresh.
            itemAnimator.changeDuration = 0
        }
        // The recycler's enabled flag mirrors ProductMrg.downloadClickAble and gates both
        // onUpdateClick and downloadVehicle, not only touch input.
        rootBinding.downloadRecycle.isEnabled = ProductMrg.downloadClickAble
        // Registered here and removed in onDestroy; without the removal, DownloadManager would
        // keep calling a destroyed activity.
        DownloadManager.addDownLoadListener(this)
        rootBinding.downloadUpdateAll.setOnClickListener(onUpdateClick)
        rootBinding.proPrice.setOnClickListener(openAlertClick)
        resetSlideBar()
    }

    override fun openBaseShopCart() {
        super.openBaseShopCart()
        openShopCart()
    }

    private fun openShopCart() {
        // An empty cart opens nothing. Results come back to onActivityResult under request code
        // 101.
        if (shopCarList.size == 0) return
        val intent = Intent(this, ShoppingCartActivity::class.java)
        intent.putExtra("data", shopCarList as Serializable)
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 200 returns the names still wanted in "itemList". Result 201 clears the whole
        // cart, resets the badge to zero and reloads product info. Other codes are ignored.
        if (requestCode == 101) when (resultCode) {
            200 -> {
                val dataList = data!!.getStringArrayListExtra("itemList") as ArrayList<String?>
                changeCartList(dataList)
            }

            201 -> {
                shopCarList.clear()
                shopStringList.clear()
                didChangeNum(0)
                mPresenter.getProductInfo(false, false)
            }

            else -> {}
        }
    }

    /**
     * A null or empty list empties the cart. Otherwise only entries whose name is absent from the
     * returned list are removed.
     */
    private fun changeCartList(list: ArrayList<String?>?) {
        if (list.isNullOrEmpty()) {
            shopCarList.clear()
            shopStringList.clear()
        } else {
            // Iterates over a copy so that removing from shopStringList inside the loop cannot
            // throw ConcurrentModificationException.
            val copyStr = shopStringList.toMutableSet()
            // each removal shifts the positions of the later cart entries
            var removedCount = 0
            for ((i, name) in copyStr.withIndex()) {
                val isCheck = list.any { it == name }
                if (!isCheck) {
                    shopStringList.remove(name)
                    // Example: with the set [A, B, C] and the list [B], A (i=0) removes cart index
                    // 0 and the count becomes 1; C (i=2) then removes index 2-1=1, leaving the
                    // cart as [B].
                    shopCarList.removeAt(i - removedCount)
                    removedCount++
                }
            }
        }
        didChangeNum(shopStringList.size)
    }

    /**
     * Collects the distinct first characters of each task's first vehicle name, in list order.
     */
    private fun refreshSlideBar(values: List<DownloadTask>) {
        firstLetters!!.clear()
        for (task in values) {
            var name = task.vehicles[0] as String
            name = name.substring(0, 1)
            if (!firstLetters!!.contains(name)) {
                firstLetters!!.add(name)
            }
        }
        // The bar shows only when there are more than 8 tasks and at least 3 distinct letters. For
        // example, 10 tasks that all start with A or B keep it hidden.
        if (values.size > 8 && firstLetters!!.size > 2) {
            slideBar.visibility = View.VISIBLE
        } else {
            slideBar.visibility = View.GONE
        }
        slideBar.setLetters(firstLetters)
    }

    private fun resetSlideBar() {
        slideBar = rootBinding.slideBar
        firstLetters = ArrayList()
        // Finds the first task whose name starts with the touched letter and scrolls there only
        // while the finger is down. Tracking touching in isTouchSlideBar lets onScrolled leave the
        // highlight alone during that scroll.
        slideBar.setOnLetterTouchListener { letter, touching, _ ->
            isTouchSlideBar = touching
            var position = 0
            for (task in downLoadAdapter.data) {
                val name = task.vehicles[0] as String
                if (name.substring(0, 1)[0] == letter) {
                    if (touching) {
                        rootBinding.downloadRecycle.smoothScrollToPosition(position)
                    }
                    break
                }
                position++
            }
        }
        rootBinding.downloadRecycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isTouchSlideBar) {
                    return
                }
                // Any scroll that is not a settling fling clears the highlighted letter, so the
                // bar shows none once the user drags the list directly.
                if (mScrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                    slideBar.setCurrentTouchLetter(' ')
                    return
                }
            }
        })
    }

    override fun changeFirstDown(isFirst: Boolean) {
        isFirstDown = isFirst
    }

    /**
     * The 510 Lite toast fires only when the presenter reports an empty download set; the flag is
     * kept for the storage check in onUpdateClick.
     */
    override fun didLoadDownData(isEmpty: Boolean) {
        isNoInstall = isEmpty
        if (isEmpty && ProductMrg.instance.checkIsISmartDiag510Lite()) {
            var tips = getString(R.string.download_tip)
            tips = tips.replace("0", "40")
            tips = tips.replace("1", "15")
            val layout = LayoutInflater.from(this)
                .inflate(R.layout.fragment_toast_layout, null, false)
            val mToastLayout = layout.findViewById<TextView>(R.id.ErrorTips)
            mToastLayout!!.text = tips
            ToastHelper.showCenter(this, layout)
        }
    }

    override fun initListener() {
        downLoadAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (position < 0 || position >= downLoadAdapter.data.size) {
                return@setOnItemClickListener
            }
            val toDetail = Intent(this, DownLoadDetailActivity::class.java)
            val task = downLoadAdapter.getItem(position)
            val update = task!!.updateBeanList[0]
            // The detail screen receives only the first update bean of the task, not the whole
            // task.
            toDetail.putExtra("updateBean", update as Serializable?)
            startActivity(toDetail)
        }

        downLoadAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // A task whose first bean is updatable goes to downloadVehicle. Otherwise, a free
                // count leads to the confirmation dialog and its absence leads to the pay dialog.
                R.id.download_btn -> {
                    val task = downLoadAdapter.getItem(position)
                    val update = task!!.updateBeanList[0]
                    if (update.isUpdate) {
                        downloadVehicle(view, position)
                    } else {
                        if (ProductMrg.hasFreeCount) {
                            didSelectNoFirstTask(position)
                        } else {
                            showVehiclePayDialog(position)
                        }
                    }
                }

                // The price label follows the same free-or-pay choice, but without the isUpdate
                // check.
                R.id.tvPrice -> if (ProductMrg.hasFreeCount) {
                    didSelectNoFirstTask(position)
                } else {
                    showVehiclePayDialog(position)
                }

                R.id.down_pause_btn -> {
                    val task = downLoadAdapter.getItem(position)
                    mPresenter.handleTask(task!!)
                }

                else -> {}
            }
        }
    }

    /**
     * Checks run in order: a pending first-download state refetches data, a disabled list blocks
     * the press, 500 and 500pro products confirm through a dialog, and the rest start only when
     * the button's tag is true.
     */
    private fun downloadVehicle(view: View, position: Int) {
        if (isFirstDown) {
            showProgressDialog(getString(R.string.fetching_data))
            mPresenter.getRemotesData()
            return
        }
        if (!rootBinding.downloadRecycle.isEnabled) {
            return
        }
        if (ProductMrg.instance.checkIsISmartDiag500() || ProductMrg.instance
                .checkIsISmartDiag500pro()
        ) {
            showFirstDownDialog(position, true)
        }
        // 选中，开始下载
        else if (view.tag == true) {
            val task = downLoadAdapter.getItem(position)
            mPresenter.handleTask(task!!)
        }
    }

    private fun didSelectNoFirstTask(position: Int) {
        showFirstDownDialog(position, false)
    }

    /**
     * With no network, shows an error, hides any open progress dialog and stops before reading the
     * task.
     */
    private fun showFirstDownDialog(position: Int, isFirst: Boolean) {
        if (!OkHttp.isNetworkConnected()) {
            ToastHelper.show(GlobalVer.getApp(), getString(R.string.net_error))
            hideProgressDialog()
            return
        }
        val task: DownloadTask? = downLoadAdapter.getItem(position)
        var tip = this.getString(R.string.confirm_downvehicle_tips)
        val name = task!!.vehicles[0] as String
        tip = tip + "\n" + MobileUtils.getSpecialShowName(name)
        // Height is computed from the final tip text, which includes the display name.
        val dialogHeight = MobileUtils.getMsgDialogHeight(this, tip, 14f)
        val dialog = CustomDialog(this, tip)
        dialog.content
        dialog.setHeight(dialogHeight)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(result: Any?) {
                dialog.dismiss()
                // isFirst chooses which taskMap cleanup runs before the presenter is told.
                if (isFirst) downloadFirstTask(task) else downloadNoFirstTask(task)
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.showDialog()
    }

    private fun downloadFirstTask(task: DownloadTask) {
        showProgressDialog(getString(R.string.fetching_data))
        // Empties the whole shared task map before the presenter handles the first selection.
        DownloadManager.taskMap.clear()
        mPresenter.didSelectFirstTask(task)
    }

    /**
     * Keeps only map entries whose isUpdate flag is set and drops the rest. The entries are copied
     * out and the map is refilled so it is not changed while being iterated.
     */
    private fun downloadNoFirstTask(task: DownloadTask) {
        showProgressDialog(getString(R.string.fetching_data))
        val newSet: MutableMap<String, DownloadTask> = HashMap()
        for ((key, value) in DownloadManager.taskMap) {
            if (value.isUpdate) {
                newSet[key] = value
            }
        }
        DownloadManager.taskMap.clear()
        DownloadManager.taskMap.putAll(newSet)
        mPresenter.didSelectNoFirstTask(task)
    }

    /**
     * Acts only for the 500 Fee and 500proFee products. It needs ProductMrg.curTask to be set,
     * which refreshListData clears, and a non-null sdPath on the first bean.
     */
    override fun didDownloadCurTask(task: DownloadTask) {
        if (!ProductMrg.instance.isISmartDiag500Fee() && !ProductMrg.instance
                .checkIsISmartDiag500proFee()
        ) {
            return
        }
        if (ProductMrg.curTask == null) return
        val updateBean = task.updateBeanList[0]
        if (updateBean.sdPath == null) return
        // Matches on the first vehicle name with case-sensitive equality; only that task is run.
        if ((ProductMrg.curTask!!.vehicles[0] as String).equals(
                task.vehicles[0] as String,
                ignoreCase = false
            )
        ) {
            DownloadManager.runTask(task)
        }
    }

    private fun showVehiclePayDialog(position: Int) {
        val task: DownloadTask? = downLoadAdapter.getItem(position)
        val name = task!!.vehicles[0] as String
        val showName = MobileUtils.getSpecialShowName(name)
        val tip = this.getString(R.string.pay_tips1) + "\n" + showName
        // Falls back to an empty software name when the first bean or its software is null; that
        // name is both the PayPal item and the cart key.
        val software = task.updateBeanList?.get(0)?.software ?: ""

        val shopCartModel = ShopCartModel()
        shopCartModel.iconName = task.icon
        shopCartModel.software = software
        shopCartModel.carName = showName
        shopCartModel.price = task.updateBeanList[0].price

        // The serial id comes from curProductInfo, so that property must already be set.
        showPayDialog(tip, software, curProductInfo.serialId, true, shopCartModel)
    }

    /**
     * Moves tasks whose first bean isUpdate to the top. Updatable ones are sorted descending and
     * each is inserted at index 0, which reverses them: [B, A] becomes A then B above the
     * ascending rest.
     */
    override fun setDownsData(values: MutableList<DownloadTask>) {
        val imgList: MutableIterator<DownloadTask> = values.iterator()
        val updateList = ArrayList<DownloadTask>()

        while (imgList.hasNext()) {
            val task = imgList.next()
            val update = task.updateBeanList[0]
            if (update.isUpdate) {
                imgList.remove()
                updateList.add(task)
            }
        }
        if (updateList.size > 1) {
            updateList.sortByDescending { it.vehicles[0] as String }
        }
        if (values.size > 1) {
            values.sortBy { it.vehicles[0] as String }
        }
        for (task in updateList) {
            values.add(0, task)
        }
        // Stores the list size for other screens under KEY_Down_Number and rebuilds the slide bar
        // from the new order.
        downLoadAdapter.setNewData(values)
        if (values.isEmpty()) {
            rootBinding.tvUpdateNone.visibility = View.VISIBLE
            rootBinding.downAllItem.visibility = View.GONE
        } else {
            rootBinding.tvUpdateNone.visibility = View.GONE
            if (!singleProduct) {
                // The update-all row never becomes visible for single-product devices.
                rootBinding.downAllItem.visibility = View.VISIBLE
            }
        }
        rootBinding.downloadRecycle.scrollToPosition(0)
        SPUtils.put("KEY_Down_Number", values.size)
        refreshSlideBar(values)
    }

    override fun notifyAdapter() {
        downLoadAdapter.notifyDataSetChanged()
    }

    /**
     * SUCCESS clears isNoInstall, and out_memory shows a long toast. The count and slide bar are
     * refreshed only on SUCCESS.
     */
    override fun onTaskUpdate(task: DownloadTask?) {
        if (task?.state == DownLoadTaskState.SUCCESS) {
            isNoInstall = false
        }
        if (task?.state == DownLoadTaskState.out_memory) {
            ToastHelper.show(
                GlobalVer.getApp(),
                getString(R.string.out_memory_tips),
                Toast.LENGTH_LONG
            )
        }
        downLoadAdapter.refreshDate(task!!)
        if (task.state != DownLoadTaskState.SUCCESS) {
            return
        }
        val mAdapterCount = downLoadAdapter.data.size
        if (mAdapterCount == 0) {
            rootBinding.tvUpdateNone.visibility = View.VISIBLE
        }
        // Keeps the stored count in step with the adapter after a completed task.
        SPUtils.put("KEY_Down_Number", mAdapterCount)
        refreshSlideBar(downLoadAdapter.data)
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.removeDownLoadListener(this)
        val intent = Intent()
        intent.action = "com.valsavia.fresh.menu"
        // Sends a local broadcast (same process only) with this action as the screen closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * The product row shows when the presenter reports isEmpty as true and hides otherwise.
     */
    override fun didShowProduct(isEmpty: Boolean) {
        if (isEmpty) {
            rootBinding.proItem.visibility = View.VISIBLE
        } else {
            rootBinding.proItem.visibility = View.GONE
        }
    }

    /**
     * Replaces curProductInfo, fills the product row and opens the renewal pay dialog at once.
     */
    override fun showExpiredResult(productInfo: ResultProductInfo.ProductInfoBean) {
        curProductInfo = productInfo
        var name = productInfo.productName
        name += " " + productInfo.serialNumber
        rootBinding.proName.text = name
        val date = this.getString(R.string.Tips9) + ":" + productInfo.maturityDate
        rootBinding.expiredDate.text = date
        rootBinding.proPrice.text = "$" + productInfo.price
        showProPayDialog()
    }

    private fun showProPayDialog() {
        var tip = getString(R.string.Update24) + "\n"
        tip += curProductInfo.serialNumber + "（" + curProductInfo.productName + "）"
        // The renewal uses the fixed software name "Renew_License" with the product's serial id
        // and no cart model.
        showPayDialog(tip, "Renew_License", curProductInfo.serialId, false)
    }

    private fun showPayDialog(
        tip: String,
        software: String,
        serialId: Int,
        isShow: Boolean
    ) {
        showPayDialog(tip, software, serialId, isShow, null)
    }

    private fun showPayDialog(
        tip: String,
        software: String,
        serialId: Int,
        isShow: Boolean,
        cartModel: ShopCartModel?
    ) {
        var isHaveOther = (isShow && ProductMrg.instance.checkIsISmartDiag500proFee())
        isHaveOther = false
        val content = tip + "\n\n" + getString(R.string.pay_tips3)
        val dialog = CustomDialog(this, content)
        dialog.content
        dialog.setCanceledOnTouchOutside(true)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(result: Any?) {
                dialog.dismiss()
                // Confirming asks the presenter for a PayPal order for this software and serial
                // id.
                mPresenter.getPayPalOrder(software, serialId)
            }

            override fun onCancel() {
                dialog.dismiss()
                if (isHaveOther) {
                    // The cancel button doubles as the cart toggle when isHaveOther is set; in
                    // that case cartModel must not be null.
                    taskToShopCar(software, cartModel!!)
                }
            }
        })
        if (isHaveOther) {
            var cancelTextStr = getString(R.string.add_cart)
            // The cancel label offers removal when the software is already in the cart, and adding
            // otherwise.
            if (shopStringList.contains(software)) {
                cancelTextStr = getString(R.string.remove_cart)
            }
            dialog.setCancelBtnText(cancelTextStr)
        }
        dialog.showDialog()
    }

    /**
     * Toggles the software in the cart. It updates both collections together so their positions
     * stay aligned, then refreshes the badge count.
     */
    private fun taskToShopCar(software: String, cartModel: ShopCartModel) {
        if (shopStringList.contains(software)) {
            shopStringList.remove(software)
            var position = -1
            for (i in shopCarList.indices) {
                val cart = shopCarList[i]
                if (cart.software == software) {
                    position = i
                    break
                }
            }
            if (position != -1) {
                shopCarList.removeAt(position)
            }
        } else {
            shopCarList.add(cartModel)
            shopStringList.add(software)
        }
        didChangeNum(shopStringList.size)
    }

    override fun sendOrderToEmail(orderUrl: String) {
        showInputDiagLog(orderUrl)
    }

    private fun showInputDiagLog(orderUrl: String) {
        if (inputDialog == null) {
            inputDialog = MobileInputDialog(this)
            inputDialog!!.setClickCallBack(object : BaseDialog.ClickCallBack<String?> {
                override fun onSure(email: String?) {
                    val filePath = arrayOf<String>()
                    inputDialog!!.dismiss()
                    // The mail is sent on a background thread with an empty attachment array, and
                    // the result is posted back with runOnUiThread because dialogs and toasts need
                    // the UI thread.
                    ThreadUtils.putTask {
                        val isOk = EmailUtil.autoSendFileMail(
                            this@DownloadActivity,
                            "payInfo", orderUrl, email, *filePath
                        )
                        val tip = if (isOk) getString(R.string.send_success) else getString(
                            R.string.send_fail
                        )
                        runOnUiThread {
                            // On success, the refresh dialog reloads the list; on failure, a toast
                            // shows the failure text.
                            if (isOk) showRefreshDialog() else ToastHelper.show(
                                this@DownloadActivity,
                                tip
                            )
                        }
                    }
                }

                override fun onCancel() {
                    inputDialog!!.dismiss()
                }
            })
        }
        inputDialog?.showDialog()
    }

    /**
     * Has no cancel button. Confirming reloads the list with isRefresh set to true.
     */
    private fun showRefreshDialog() {
        val message = getString(R.string.Tips8)
        val dialog = CustomDialog(this, message)
        dialog.content
        dialog.setHeight(0.3f)
        dialog.setCancelBtnEnable(false)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(result: Any?) {
                dialog.dismiss()
                refreshListData(true)
            }

            override fun onCancel() {
            }
        })
        dialog.showDialog()
    }

    override fun openAccountFail() {
        hideProgressDialog()
        openLogoutAlert()
    }

    override fun dismissProgressDialog() {
        hideProgressDialog()
    }

    /**
     * Confirming signs out; cancelling just closes this screen.
     */
    private fun openLogoutAlert() {
        val tip = getString(R.string.account_error)
        val dialog = CustomDialog(this, tip)
        dialog.setHeight(0.3f)
        dialog.setClickCallBack(object : BaseDialog.ClickCallBack<Any?> {
            override fun onSure(result: Any?) {
                dialog.dismiss()
                signOut()
            }

            override fun onCancel() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.showDialog()
    }

    /**
     * Resets the stored download count, removes all tasks, and blanks the saved login info and the
     * stored username and password. finish() only schedules closing, so the lines after it still
     * run and LoginActivity is started.
     */
    fun signOut() {
        SPUtils.put("KEY_Down_Number", 0)
        DownloadManager.mobileRemoveAllTask()
        LicenseUtils.saveUserLoginInfo("", "")
        SPUtils.put("KEY_LOGIN_USERNAME_DES", "")
        SPUtils.put("KEY_LOGIN_PASSWORD_DES", "")
        finish()
        DownloadManager.taskMap.clear()
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
