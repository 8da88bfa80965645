/*
 * Shows diagnostic data-stream rows in a RecyclerView and tells CommController which row indexes
 * to refresh. Each UI message carries a DataStreamCtrl whose list replaces the adapter data.
 * Scrolling recomputes the index array from the visible rows, stores it in visibleArray and sends
 * it with dataStreamInit; refreshDataStream resends the stored array. getViewInfo answers a query
 * either with the selected position or with the visible indexes plus a flag saying whether a
 * requested index is off screen.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.valsavia.ismartmobile.databinding.FragmentDatastreamTextCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.DataStreamTextAdapter
import com.valsavia.ismartmobile.ui.diag.adapter.RecyclerViewScrollListener
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

import kotlin.math.min

class DataStreamCtrlTextFragment : DiagBaseFragment<FragmentDatastreamTextCtrlBinding>(),
    DataSteanmOperateInterface {

    private var adapter: DataStreamTextAdapter? = null

    var toTopBtn: Button? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    private var scrollListener: RecyclerViewScrollListener? = null

    /**
     * Index list last sent for refresh; it starts as 0 to 15 and is replaced only when
     * refreshDataStreamVis finds a non-negative range.
     */
    private var visibleArray = IntArray(16) { it }

    override fun onUiMessage(msg: Message?) {
        toTopBtn?.apply {
            adapter?.getSelectPosition()
            // The button is enabled only when the adapter's selectInext is above 0; a missing
            // adapter counts as -1, which disables it.
            isEnabled = (adapter?.selectInext ?: -1) > 0
        }

        val ctrl = msg!!.obj as DataStreamCtrl
        adapter?.setNewData(ctrl.mList)
    }

    override fun initView() {
        adapter = DataStreamTextAdapter()
        linearLayoutManager = LinearLayoutManager(activity)
        rootBinding.rcvDataStreamText.layoutManager = linearLayoutManager
        rootBinding.rcvDataStreamText.adapter = adapter
    }

    override fun initListener() {
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.setSelectPosition(position)
        }
        scrollListener = RecyclerViewScrollListener { firstPosition, lastPosition ->
            refreshDataStreamVis(
                firstPosition,
                lastPosition
            )
        }
        rootBinding.rcvDataStreamText.addOnScrollListener(scrollListener!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        scrollListener?.apply {
            rootBinding.rcvDataStreamText.removeOnScrollListener(scrollListener!!)
        }
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDatastreamTextCtrlBinding {
        return FragmentDatastreamTextCtrlBinding.inflate(
            inflater, container, false
        )
    }

    /**
     * Calls the adapter's setTop, scrolls back to row 0 and disables toTopBtn, since there is
     * nothing above that row.
     */
    override fun setTop() {
        adapter?.setTop()
        rootBinding.rcvDataStreamText.layoutManager?.scrollToPosition(0)
        toTopBtn?.isEnabled = false
    }

    override fun getSelectPos(): Int {
        return adapter?.getSelectPosition() ?: -1
    }

    /**
     * Indexes are sent for the visible rows plus up to 5 more, capped at the last row. For
     * example, first=10, last=20 and 100 rows give max=25, size=15, and 16 ids for positions 10 to
     * 25.
     */
    private fun refreshDataStreamVis(firstVisibleItem: Int, lastVisible: Int) {
        //可见范围再向后多取5项，作为刷新数据流的索引列表
        val list = adapter?.data
        val max = min((list?.size ?: 0) - 1, lastVisible + 5)
        val size = max - firstVisibleItem
        if (size >= 0) {
            val ids = IntArray(size + 1)
            var index = 0
            var i = firstVisibleItem
            if (firstVisibleItem <= max) {
                while (true) {
                    // A row whose item or index is null sends 0 in its slot.
                    ids[index++] = adapter?.getItem(i++)?.index ?: 0
                    if (i == max + 1) {
                        break
                    }
                }
            }
            // When size < 0, the previous array is kept and re-sent. At first this is 0 to 15.
            visibleArray = ids
        }
        CommController.instance().dataStreamInit(visibleArray)
    }

    override fun refreshDataStream() {
        super.refreshDataStream()
        // Resends the array from the last scroll instead of recomputing it.
        CommController.instance().dataStreamInit(visibleArray)
    }

    override fun getViewInfo(viewInfo: ViewInfoCtrl?) {
        val value = viewInfo?.value
        // A value of -1 only reports the selected position; any other value, or no viewInfo at
        // all, reports the visible rows.
        if (viewInfo == null || value != -1) {
            //上报当前可见项的索引，并告知目标项是否不在可见范围内
            val firstVisibleItemPosition =
                linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition =
                linearLayoutManager?.findLastVisibleItemPosition() ?: 0
            val size = lastVisibleItemPosition - firstVisibleItemPosition
            // With one or no visible row the array has two slots, but in that case it is not sent.
            val ids = IntArray((if (size <= 0) 1 else size) + 1)
            var index = 0
            var i = firstVisibleItemPosition
            var needAdd = true
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                while (true) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, so
                    // negative positions are skipped.
                    if (i >= 0) {
                        val item = adapter?.getItem(i)
                        ids[index++] = item?.index ?: 0
                        // For example, with rows 3 to 7 visible and value 12, five indexes are
                        // collected; if none equals 12, needAdd stays true and event 1 is sent.
                        if (item?.index == value) {
                            needAdd = false
                        }
                    }
                    if (i == lastVisibleItemPosition) {
                        break
                    }
                    i++
                }
            }
            // With an empty layout and value 0, the target is treated as visible.
            if (needAdd && lastVisibleItemPosition == -1 && value == 0) {
                needAdd = false
            }
            if (size <= 0) {
                // When at most one row is visible, the fixed indexes 0 to 7 are sent instead of
                // the collected ones.
                CommController.instance().dataStreamInit(intArrayOf(0, 1, 2, 3, 4, 5, 6, 7))
            } else {
                CommController.instance().dataStreamInit(ids)
            }
            CommController.instance().setViewInfoEvent(if (needAdd) 1 else 0)
            return
        }

        CommController.instance().setViewInfoEvent(adapter!!.getSelectPosition())
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun loadData() {
    }
}
