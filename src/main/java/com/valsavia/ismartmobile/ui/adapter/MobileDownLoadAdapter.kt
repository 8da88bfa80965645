/*
 * Renders DownloadTask rows with a car icon from the app assets, car names, version, price, update
 * notes and a progress bar styled by task state. convert decides between a download button and a
 * price from the first update entry and ProductMrg's free count, then passes the progress views to
 * setProgressBar. Button, price and version-label clicks go to the adapter's child-click listener.
 * refreshDate pushes one task's change and drops finished tasks from the list.
 */
package com.valsavia.ismartmobile.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.ui.widgets.ProgressBar
import com.valsavia.ismartmobile.utils.MobileUtils
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.ismartmobile.utils.showIN
import com.valsavia.videntlibrary.update.task.DownloadTask
import com.valsavia.videntlibrary.update.task.annotation.DownLoadTaskState

class MobileDownLoadAdapter : BaseQuickAdapter<DownloadTask, BaseViewHolder>(R.layout.adapter_update_item) {

    /**
     * These fields hold the views of the row bound most recently. convert assigns them before
     * setProgressBar reads them, so setProgressBar works only when called after those assignments
     * in the same convert call.
     */
    private var downImageBt: ImageView? = null
    private var pauseImageBt: ImageView? = null
    private var pauseImageBt2: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var priceTextView: TextView? = null
    private var progressTextView: TextView? = null

    override fun convert(helper: BaseViewHolder?, item: DownloadTask?) {

        // item must be non-null, and updateBeanList must hold at least one entry, because index 0
        // is read below without a guard.
        val icon = item!!.icon
        val iconUrl = "file:///android_asset/" + MobileUtils.getMobileCarIconPath(icon)
        val iconView = helper?.getView<ImageView>(R.id.download_icon)
        progressBar = helper?.getView(R.id.download_progress)
        progressTextView = helper?.getView(R.id.tvProgres)
        pauseImageBt = helper?.getView(R.id.down_pause_btn)
        pauseImageBt2 = helper?.getView(R.id.down_pause_btn1)
        var builder = Glide.with(mContext).load(iconUrl)
        builder.into(iconView!!)
        helper?.addOnClickListener(R.id.download_btn)
        helper?.addOnClickListener(R.id.tvPrice)
        helper?.addOnClickListener(R.id.down_pause_btn)
        helper?.addOnClickListener(R.id.down_bg_btn)

        downImageBt = helper?.getView(R.id.download_btn)
        priceTextView = helper?.getView(R.id.tvPrice)

        if (item.updateBeanList[0].isUpdate) {
            //当前软件版本是更新版本
            if (item.isWaitQueue) {
                helper?.setVisible(R.id.download_btn, false)
            } else {
                helper?.setVisible(R.id.download_btn, true)
            }
            // The download_btn tag is true when the row offers a download and false when it shows
            // a price instead.
            helper?.setTag(R.id.download_btn, true)
            helper?.setGone(R.id.tvPrice, false)
            progressTextView?.hide()
        } else {
            helper?.setGone(R.id.download_btn, false)
            helper?.setTag(R.id.download_btn, false)//不是更新版本，下载按钮为false
            helper?.setGone(R.id.tvPrice, true)//价钱显示
            progressTextView?.hide()
        }

        // A free count overrides the price branch above for entries that are not updates: the
        // download button shows, the tag becomes true, and the price hides.
        if (ProductMrg.hasFreeCount && !item.updateBeanList[0].isUpdate) {
            //有免费次数且不是更新版本
            helper?.setGone(R.id.download_btn, true)
            helper?.setTag(R.id.download_btn, true)
            helper?.setGone(R.id.tvPrice, false)
        }

        helper?.setText(R.id.tvPrice, "$" + item.updateBeanList[0].price)
        helper?.setText(R.id.downloadVersionLable, mContext.getString(R.string.complain_version) + "：")
        helper?.addOnClickListener(R.id.downloadVersionLable)
        helper?.setText(R.id.download_item_version_text, item.version)
        var carsName = getCarsName(item.vehicles)
        helper?.setText(R.id.tvCarName, carsName + "  " + mContext.getString(R.string.complain_version) + " " + item.version)
        pauseImageBt?.hide()
        pauseImageBt2?.hide()

        // For tasks flagged isUpdate, the download button hides. The pause views, already hidden
        // just above, reappear only for DOWNLOAD or WAIT.
        if (item.isUpdate) {
            downImageBt?.hide()
            if (item.state == DownLoadTaskState.DOWNLOAD || item.state == DownLoadTaskState.WAIT) {
                pauseImageBt?.show()
                pauseImageBt2?.show()
            }
        }

        // Binding a FAILED_EXPORT task clears the shared ProductMrg.downing flag as a side effect.
        if (item.state == DownLoadTaskState.FAILED_EXPORT) {
            //状态为6时，允许可以下载
            ProductMrg.downing = false
        }
        setProgressBar(item.progress, item.state)
        helper?.setText(R.id.tvdesc, item.updateBeanList[0].updateInfo)
    }

    /**
     * Joins the display names with newlines and adds none after the last, so two vehicles give
     * "a\nb" and an empty list gives "".
     */
    private fun getCarsName(vehicles: List<String>): String {
        var carsName = ""
        var index = 0
        vehicles.forEach {
            val carName = MobileUtils.getSpecialShowName(it)

            index++
            carsName += carName
            if (index < vehicles.size) {
                carsName += "\n"
            }
        }
        return carsName
    }

    /**
     * Sets the bar to progress out of 100 and the text to, for example, "42%". WAIT, DOWNLOAD and
     * EXPORT show the bar and percent with their own bar state. Terminal states keep the bar
     * through showIN and hide the price and percent. DEFAULT only hides the bar, and any other
     * state shows the price.
     */
    private fun setProgressBar(progress: Int, state: Int) {

        progressBar?.setProgress(progress.toLong(), 100)
        progressTextView?.setText("$progress%")

        when (state) {
            DownLoadTaskState.DEFAULT ->
                progressBar?.setVisibility(View.INVISIBLE)
            DownLoadTaskState.WAIT -> {
                progressTextView?.show()
                progressBar?.show()
                priceTextView?.hide()
                progressBar?.setState(ProgressBar.STATE_WAIT)
            }
            DownLoadTaskState.DOWNLOAD -> {
                progressBar?.show()
                priceTextView?.hide()
                progressTextView?.show()
                progressBar?.setState(ProgressBar.STATE_GETFILE)
            }
            DownLoadTaskState.EXPORT -> {
                progressBar?.show()
                priceTextView?.hide()
                progressTextView?.show()
                progressBar?.setState(ProgressBar.STATE_INSTALL)
            }
            DownLoadTaskState.CANCEL, DownLoadTaskState.FAILED_DOWNLOAD, DownLoadTaskState.FAILED_EXPORT, DownLoadTaskState.SUCCESS, DownLoadTaskState.out_memory -> {
                progressBar?.showIN()
                priceTextView?.hide()
                progressTextView?.hide()
            }
            else -> {
                //其他状态
                progressBar?.showIN()
                priceTextView?.show()
                progressTextView?.hide()
            }
        }
    }

    /**
     * Finds the task by equals and ignores unknown tasks. A SUCCESS task is removed, and the rows
     * after it are rebound, so removing index 2 of 5 refreshes the 2 rows now at 2 and 3.
     */
    fun refreshDate(task: DownloadTask) {
        var index = data.indexOf(task)
        if (index == -1) {
            return
        }

        when (task.state) {
            DownLoadTaskState.SUCCESS -> {
                data.remove(task)
                notifyItemRemoved(index)
                val itemCount = data.size - index
                if (itemCount > 0) {
                    notifyItemRangeChanged(index, itemCount)
                }
            }
            else -> {
                notifyItemChanged(index)
            }
        }
    }
}
