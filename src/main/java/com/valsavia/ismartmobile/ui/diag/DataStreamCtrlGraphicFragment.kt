/*
 * Shows data stream items as graphs in a RecyclerView and tells CommController which item indexes
 * are on screen. Each UI message carries a DataStreamCtrl whose list replaces the adapter data.
 * Scrolling rebuilds visibleArray from the visible rows plus five rows ahead and sends it with
 * dataStreamInit, and refreshDataStream resends the last array. getViewInfo answers a query in one
 * of two ways: it reports the adapter's selected position, or it sends the visible indexes with an
 * event saying whether the requested index is on screen. The adapter and layout manager are
 * created in initView, which must run before the listeners and queries that use them.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.valsavia.ismartmobile.databinding.FragmentDatastreamGraphicCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.DataStreamCtrlGraphicAdapter
import com.valsavia.ismartmobile.ui.diag.adapter.RecyclerViewScrollListener
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class DataStreamCtrlGraphicFragment : DiagBaseFragment<FragmentDatastreamGraphicCtrlBinding>(),
    DataSteanmOperateInterface {
    /**
     * Kept so onDestroy can detach this same instance; it stays null if initListener never ran.
     */
    var scrollListener:RecyclerViewScrollListener? = null
    /**
     * Holds the item indexes last sent to dataStreamInit; it starts as 0..7 and is replaced only
     * by a scroll that shows more than one row.
     */
    private var visibleArray = IntArray(8) {it}
    override fun onUiMessage(msg: Message?) {
        // Throws if the message or its obj is null or is not a DataStreamCtrl.
        onDataStreamCtrlChanged(msg!!.obj as DataStreamCtrl)
    }

    override fun initView() {
        graphicAdapter = DataStreamCtrlGraphicAdapter()
        linearLayoutManager = LinearLayoutManager(activity)
        rootBinding.rcvDataStreamGraphic.layoutManager = linearLayoutManager
        rootBinding.rcvDataStreamGraphic.adapter = graphicAdapter
    }

    fun onDataStreamCtrlChanged(msg: DataStreamCtrl) {
        graphicAdapter.setNewData(msg.mList)
    }

    override fun initListener() {
        // Tapping a row only moves the adapter's selection; nothing is sent to CommController
        // here.
        graphicAdapter.setOnItemClickListener { adapter, view, position ->
            graphicAdapter.setSelectPosition(position)
        }
        // Receives the first and last visible positions; each report rebuilds and resends
        // visibleArray.
        scrollListener = RecyclerViewScrollListener {
                firstVisibleItem, lastVisibleItem -> refreshDataStreamVis(firstVisibleItem, lastVisibleItem)
        }
        rootBinding.rcvDataStreamGraphic.addOnScrollListener(scrollListener!!)
    }

    /**
     * Takes adapter positions, not item indexes: each position is mapped to its item's index
     * field, with 0 for a missing item.
     */
    private fun refreshDataStreamVis (firstVisibleItem: Int, lastVisibleItem: Int) {
        val spacing = lastVisibleItem - firstVisibleItem
        // With one row or none visible, the previous array is kept and sent again unchanged.
        if (spacing > 0) {
            val fixedAdditional = 5

            var count = 0
            val listItems = graphicAdapter.data
            // Reads five rows past the last visible one, capped at the last item. For first=2,
            // last=6 and 20 items, positions 2..11 give 10 entries.
            val endRange = minOf(listItems.size - 1, lastVisibleItem + fixedAdditional)
            val startRange = firstVisibleItem
            // The size matches the inclusive range, so the loop fills every slot.
            visibleArray = IntArray(endRange - startRange + 1)

            for (i in startRange..endRange) {
                visibleArray[count++] = graphicAdapter.getItem(i)?.index ?: 0
            }
        }
        CommController.instance().dataStreamInit(visibleArray)
    }

    override fun refreshDataStream() {
        super.refreshDataStream()
        CommController.instance().dataStreamInit(visibleArray)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (scrollListener != null)
            rootBinding.rcvDataStreamGraphic.removeOnScrollListener(scrollListener!!)
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDatastreamGraphicCtrlBinding {
        return FragmentDatastreamGraphicCtrlBinding.inflate(inflater, container, false)
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        // A value of -1 reports the selected position instead of the visible range
        val isDownKey = viewInfoCtrl?.value == -1
        if (!isDownKey) {
            val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

            val spacing = lastVisibleItem - firstVisibleItem
            // Example: rows 2..6 give spacing 4 and a five-slot array filled by the loop; rows
            // 3..3 give a two-slot array, but that case sends the fixed list below instead.
            val baseSize = if (spacing > 0) spacing else 1
            // Initialize an IntArray with the calculated size
            val visibles = IntArray(baseSize + 1)
            var visibleIndex = 0

            var isVisibleSelectPos = false
            for (i in firstVisibleItem..lastVisibleItem) {
                // Position -1 means nothing is laid out, so it is skipped.
                if (i >= 0) {
                    val ctrl = graphicAdapter.getItem(i)
                    visibles[visibleIndex++] = ctrl?.index ?: 0

                    // Item indexes, not positions, are compared against the requested value.
                    if (ctrl?.index == viewInfoCtrl?.value) {
                        isVisibleSelectPos = true
                    }
                }
            }

            // When nothing is laid out, a request for index 0 still counts as visible.
            if (!isVisibleSelectPos && lastVisibleItem == -1 && viewInfoCtrl?.value == 0) {
                isVisibleSelectPos = true
            }
            if (spacing <= 0) {
                // With one row or none on screen, the first eight indexes are sent as a default.
                CommController.instance().dataStreamInit(intArrayOf(0, 1, 2, 3, 4, 5, 6, 7))
            } else {
                CommController.instance().dataStreamInit(visibles)
            }
            // Event 0 means the requested index was among the visible items; otherwise 1 is sent.
            CommController.instance().setViewInfoEvent(if (isVisibleSelectPos) 0 else 1)
        } else {
            // With -1 the event carries the adapter's selected position instead of a visibility
            // flag.
            CommController.instance().setViewInfoEvent(graphicAdapter.getSelectPosition())
        }
    }

    protected override fun loadData() {

    }

    /**
     * Resets the adapter's top state and scrolls back to the first row.
     */
    override fun setTop() {
        graphicAdapter.setTop()
        rootBinding.rcvDataStreamGraphic.smoothScrollToPosition(0)
    }

    override fun getSelectPos(): Int {
        return graphicAdapter.getSelectPosition()
    }

    /**
     * Both are assigned in initView; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var graphicAdapter: DataStreamCtrlGraphicAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
}
