/*
 * Keeps the user's current product record, persisted as JSON through SPUtils, and sorts product
 * names into families by case-insensitive matching against the companion constants, either by
 * exact name or by a name followed by "-". Most family checks read curProductInfo, so they return
 * false until a product has been set or cached. freshCurProduct fetches the user's product list
 * and replaces the current record when a serial number matches. The singleton also registers
 * itself as the DownloadManager listener on first access, and each time a task ends it starts the
 * next task from the shared companion queue.
 */
package com.valsavia.ismartmobile.utils

import com.google.gson.Gson
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo
import com.valsavia.videntlibrary.update.task.DownloadManager
import com.valsavia.videntlibrary.update.task.DownloadTask
import com.valsavia.videntlibrary.update.task.annotation.DownLoadTaskState
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import java.io.IOException
import java.util.LinkedList
import java.util.Locale
import java.util.Queue

/**
 * The constructor is private, so the lazily created companion instance is the only object, and
 * only that one is registered as the download listener.
 */
class ProductMrg private constructor() : DownloadManager.TaskStatusChangedListener {
    /**
     * While the field is null, every read parses the cached JSON again, so a check that reads
     * curProductInfo several times parses it each time.
     */
    var curProductInfo: ResultProductInfo.ProductInfoBean? = null
        get() {
            // 未设置时从本地缓存读取，不回写字段
            return field ?: Gson().fromJson<ResultProductInfo.ProductInfoBean>(SPUtils.getEx("KEY_CUR_PRODUCT", ""),
                ResultProductInfo.ProductInfoBean::class.java)
        }
        set(value) {
            field = value
            // Assigning null stores Gson's JSON for null, which the getter then reads back as
            // null.
            SPUtils.put("KEY_CUR_PRODUCT", Gson().toJson(field))
        }

    /**
     * 确定客户产品
     */
    fun checkIsSISmartDiag510Pro(productName: String): Boolean {
        // A substring match, so "iSmartDiag510Pro-DE" passes here, but "iSmartDiag510Pro-NL" then
        // fails the next line because it exactly equals the NL variant.
        if (!productName.lowercase(Locale.US).contains(ISmartDiag510Pro.lowercase(Locale.US)))
            return false
        if (checkIsNLISmartDiag510Pro(productName) || checkIsPLISmartDiag510Pro(productName)) return false
        return true
    }

    /**
     * 确定客户产品
     */
    fun checkIsPLISmartDiag510Pro(productName: String): Boolean {
        // Exact match only, so "iSmartDiag510Pro-PL2" returns false.
        return "iSmartDiag510Pro-PL".lowercase(Locale.US) == productName.lowercase(Locale.US)
    }

    /**
     * 确定客户产品
     */
    fun checkIsNLISmartDiag510Pro(productName: String): Boolean {
        return "iSmartDiag510Pro-NL".lowercase(Locale.US) == productName.lowercase(Locale.US)
    }

    /**
     * True for the 510 family, the 510Pro family, GOLO PRO, or any 500Pro/500Max product.
     */
    fun checkIsNoFirmware(): Boolean {
        return (checkIsISmartDiag510()
                || checkIsISmartDiag510Pro()
                || checkIsGOLOPRO()
                || checkIsISmartDiag500Big())
    }

    /**
     * 当前产品是否为510Pro系列
     */
    private fun checkIsISmartDiag510Pro(): Boolean {
        // The elvis returns false from the whole function when there is no product or no name;
        // otherwise it matches the exact name or any name containing "ismartdiag510pro-".
        return (curProductInfo?.productName ?: return false).run {
            when (true) {
                (lowercase(Locale.US) == ISmartDiag510Pro.lowercase(Locale.US)) -> true
                lowercase(Locale.US).contains("${ISmartDiag510Pro.lowercase(Locale.US)}-") -> true
                else -> false
            }
        }
    }

    /**
     * 当前产品是否为510系列
     */
    private fun checkIsISmartDiag510(): Boolean {
        return (curProductInfo?.productName ?: return false).run {
            when (true) {
                (lowercase(Locale.US) == ISmartDiag510.lowercase(Locale.US)) -> true
                // "ismartdiag510pro-x" does not contain "ismartdiag510-", because "p" follows
                // "510", so 510Pro names never count as 510 here.
                lowercase(Locale.US).contains("${ISmartDiag510.lowercase(Locale.US)}-") -> true
                else -> false
            }
        }
    }

    /**
     * 是否为 GOLO PRO
     */
    fun checkIsGOLOPRO(defaultName: String = "default"): Boolean {
        var name: String = defaultName
        // "default" is a sentinel, and a caller passing the literal "default" gets the current
        // product instead. With no current product, the sentinel itself is compared and the result
        // is false.
        if (name == "default" && curProductInfo != null) curProductInfo!!.run {
            name = productName
        }
        return GOLOPRO.lowercase(Locale.US) == name.lowercase(Locale.US)
    }

    /**
     * 判断是否为 Master 系列
     */
    fun checkIODOMASTER(defaultName: String = "default"): Boolean {
        var name: String = defaultName
        if (name == "default" && curProductInfo != null) curProductInfo!!.run {
            name = productName
        }
        // when(true) takes the first branch that is true. All four checks are exact matches, so
        // "iODO Master 520Pro-X" is not a Master.
        return when (true) {
            checkIODOMASTERN(name) -> true
            checkIODOMASTERPro(name) -> true
            checkIODOMASTERN520(name) -> true
            checkIODOMASTER520Pro(name) -> true
            else -> false
        }
    }

    private fun checkIODOMASTERN(name: String): Boolean {
        return IODOMASTER.lowercase(Locale.US) == name.lowercase(Locale.US)
    }

    private fun checkIODOMASTERPro(name: String): Boolean {
        return IODOMASTERPro.lowercase(Locale.US) == name.lowercase(Locale.US)
    }

    private fun checkIODOMASTERN520(name: String): Boolean {
        return IODOMASTER520.lowercase(Locale.US) == name.lowercase(Locale.US)
    }

    private fun checkIODOMASTER520Pro(name: String): Boolean {
        return IODOMASTER520Pro.lowercase(Locale.US) == name.lowercase(Locale.US)
    }

    /**
     * 是否为定制产品（510、510Pro、Master、GOLO PRO）
     */
    fun checkIsCustom(): Boolean {
        return (checkIsISmartDiag510()
                || checkIsISmartDiag510Pro()
                || checkIODOMASTER()
                || checkIsGOLOPRO())
    }

    /**
     * 是否为510或510Pro系列
     */
    fun checkIsISmartDiag510Lite(): Boolean {
        return (checkIsISmartDiag510()
                || checkIsISmartDiag510Pro())
    }

    /**
     * 是否为500或带后缀的500
     */
    fun checkIsISmartDiag500All(): Boolean {
        return checkIsISmartDiag500() || isISmartDiag500Fee()
    }

    /**
     * 是否为500
     */
    fun checkIsISmartDiag500(): Boolean {
        // A null product or name compares the constant with null and yields false.
        return iSmartDiag500.lowercase(Locale.US) ==
            curProductInfo?.productName?.lowercase(Locale.US)
    }

    /**
     * 产品名是否含 500- 后缀
     */
    fun isISmartDiag500Fee(): Boolean {
        return when {
            // Matches names containing "ismartdiag500-". "iSmartDiag500Pro-X" does not match,
            // because "p" follows "500".
            curProductInfo?.productName == null -> false
            curProductInfo!!.productName.lowercase(Locale.US)
                .contains("${iSmartDiag500.lowercase(Locale.US)}-") -> true
            else -> false
        }
    }

    /**
     * 500系列及500Pro系列
     */
    fun checkIsNoManyDiag(): Boolean {
        // The 500Pro checks are needed separately because the 500 suffix check above does not
        // cover 500Pro names.
        return checkIsISmartDiag500All() || checkIsISmartDiag500pro() || checkIsISmartDiag500proFee()
    }

    /**
     * 单厂牌系列
     */
    fun checkIsSingleDiag(): Boolean {
        return checkIsISmartDiag500All() || checkIsISmartDiag500Big()
    }

    /**
     * 500Pro系列或500Max
     */
    fun checkIsISmartDiag500Big(): Boolean {
        return checkIsISmartDiag500pro() || checkIsISmartDiag500proFee() || checkIsISmartDiag500Max()
    }

    /**
     * 是否为500Pro
     */
    fun checkIsISmartDiag500pro(): Boolean {
        return iSmartDiag500Pro.lowercase(Locale.US) ==
            curProductInfo?.productName?.lowercase(Locale.US)
    }

    /**
     * 产品名是否含 500Pro- 后缀
     */
    fun checkIsISmartDiag500proFee(): Boolean {
        when {
            curProductInfo?.productName == null -> return false
            curProductInfo!!.productName.lowercase(Locale.US)
                .contains("${iSmartDiag500Pro.lowercase(Locale.US)}-") -> return true
            else -> return false
        }
    }

    /**
     * 是否为500Max
     */
    fun checkIsISmartDiag500Max(): Boolean {
        // This constant starts with a capital I, which has no effect because both sides are
        // lowercased.
        return iSmartDiag500Max.lowercase(Locale.US) ==
            curProductInfo?.productName?.lowercase(Locale.US)
    }

    /**
     * 刷新当前产品信息
     */
    @Throws(IOException::class)
    fun freshCurProduct(callback: CustomNetCallback) {
        // The stored username is decoded with SecretUtil.desDecode and the lookup result is used
        // directly, so the request runs on the caller's thread.
        OkHttp.getInstance().getUserProductInfo(SecretUtil.desDecode(
            SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""))
        ).run {
            // Only msgCode 1 counts as success, and entries are scanned only then.
            var isSuccess = msgCode == 1
            if (isSuccess) {
                productInfoList.forEach {
                    // Each entry whose serial equals the current one replaces the record through
                    // the setter, so it is also persisted. If several match, the last one wins.
                    if (curProductInfo?.serialNumber == it.serialNumber) {
                        curProductInfo = it
                    }
                }
            }
            // The callback gets the success flag even when no entry matched and the record stayed
            // the same.
            callback.onFreshCurProductSuccess(isSuccess)
        }
    }

    /**
     * The companion's download fields are plain shared variables, read and written directly by
     * callers and by onTaskStatusChanged.
     */
    companion object {
        /**
         * 单例
         */
        val instance: ProductMrg by lazy { ProductMrg() }

        /**
         * A shortcut that reads through the instance, so it also falls back to the cache.
         */
        val curProduct: ResultProductInfo.ProductInfoBean?
            get() = instance.curProductInfo

        const val ISmartDiag510 = "iSmartDiag510"
        const val ISmartDiag510Pro = "iSmartDiag510Pro"
        const val GOLOPRO = "GOLO PRO"
        const val iSmartDiag500 = "iSmartDiag500"
        const val iSmartDiag500Pro = "iSmartDiag500Pro"
        const val iSmartDiag500Max = "ISmartDiag500Max"

        const val IODOMASTERPro = "iODO Master-Pro"
        const val IODOMASTER520 = "iODO Master 520"
        const val IODOMASTER520Pro = "iODO Master 520Pro"
        const val IODOMASTER = "iODO Master"

        /**
         * Order matters. "iSmartDiag510-X" maps to 510 and "iSmartDiag510Pro-X" to 510Pro, any
         * name containing GOLO PRO maps to 510Pro, and any name containing "iodo master" (such as
         * "iODO Master 520Pro") maps to IODOMASTER. Other names, including the exact
         * "iSmartDiag510", come back unchanged.
         */
        fun getProductFile(productName: String): String {
            return when {
                productName.lowercase(Locale.US).contains("${ISmartDiag510.lowercase(Locale.US)}-") ->
                    ISmartDiag510
                productName.lowercase(Locale.US).contains("${ISmartDiag510Pro.lowercase(Locale.US)}-") ->
                    ISmartDiag510Pro
                productName.lowercase(Locale.US).contains(GOLOPRO.lowercase(Locale.US)) ->
                    ISmartDiag510Pro
                productName.lowercase(Locale.US).contains(IODOMASTER.lowercase(Locale.US)) ->
                    IODOMASTER
                else -> productName
            }
        }

        /**
         * 产品名是否含 500- 后缀，为空或 default 时取当前产品
         */
        fun checkIsISmartDiag500Fee(productName: String = "default"): Boolean {
            var defaultName: String = productName
            // With no current product, an empty or "default" name is tested as-is and gives false.
            if ((defaultName.isEmpty() || defaultName == "default") &&
                instance.curProductInfo != null) {
                defaultName = instance.curProductInfo!!.productName
            }
            return when (true) {
                defaultName.lowercase(Locale.US)
                    .contains("${iSmartDiag500.lowercase(Locale.US)}-") -> true
                else -> false
            }
        }

        /**
         * 500-、500Pro、500Pro-、500Max 系列，为空或 default 时取当前产品
         */
        fun checkIsLogoutError(productName: String = "default"): Boolean {
            var defaultName: String = productName
            if ((defaultName.isEmpty() || defaultName == "default") &&
                instance.curProductInfo != null) {
                defaultName = instance.curProductInfo!!.productName
            }
            // The plain "iSmartDiag500" name is not included, while the exact 500Pro name is. For
            // example, "iSmartDiag500Pro-A" reaches the third branch.
            return when (true) {
                defaultName.lowercase(Locale.US).contains("${iSmartDiag500.lowercase(Locale.US)}-") -> true
                (defaultName.lowercase(Locale.US) == iSmartDiag500Pro.lowercase(Locale.US)) -> true
                defaultName.lowercase(Locale.US).contains("${iSmartDiag500Pro.lowercase(Locale.US)}-") ->
                    true
                (defaultName.lowercase(Locale.US) == iSmartDiag500Max.lowercase(Locale.US)) -> true
                else -> false
            }
        }

        /**
         * A global flag that gates download clicks.
         */
        var downloadClickAble = true
        /**
         * The task currently tracked as running, set by callers.
         */
        var curTask: DownloadTask? = null
        /**
         * Tasks waiting to run. onTaskStatusChanged removes them one at a time in FIFO order.
         */
        var queue: Queue<DownloadTask> = LinkedList()
        /**
         * True while a task started from the queue is assumed to be running. It is cleared on any
         * ending status.
         */
        var downing = false
        var hasFreeCount = false
    }

    init {
        // Registration happens when instance is first accessed, so queued tasks are started only
        // after something has touched ProductMrg.instance.
        DownloadManager.setTaskStatusChangedListener(this)
    }

    /**
     * Only the listed ending statuses advance the queue, and progress or other statuses are
     * ignored. With an empty queue, downing stays false until a caller starts another task.
     */
    override fun onTaskStatusChanged(status: Int) {
        // 任务结束后取出队列中的下一个任务执行
        if (status == DownLoadTaskState.SUCCESS ||
            status == DownLoadTaskState.CANCEL ||
            status == DownLoadTaskState.FAILED_EXPORT ||
            status == DownLoadTaskState.FAILED_DOWNLOAD ||
            status == DownLoadTaskState.out_memory
        ) {
            downing = false
            queue.poll()?.let {
                downing = true
                DownloadManager.runTask(it)
            }
        }
    }
}
