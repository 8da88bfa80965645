/*
 * Shows each data stream item as a row with its name, parsed unit and a line chart, and keeps
 * track of one selected item and a pinned order. The selection is chosen by adapter position but
 * stored as the item itself and matched by its index field, so the highlight follows the item when
 * rows move. setTop pins the selected item by recording its index at the front of topIndexList and
 * moving it to row 0. compare ranks items by that same list for any sort that uses this adapter.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.ui.diag.view.MobileLineChartView
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.utils.UnitParse
import java.util.Comparator

class DataStreamCtrlGraphicAdapter() :
        BaseQuickAdapter<DataStreamItem, BaseViewHolder>(R.layout.fragment_data_stream_graphic_item), Comparator<DataStreamItem> {
    var selectItem: DataStreamItem? = null
    /**
     * Index fields of pinned items, most recent first; each index appears at most once because
     * setTop removes it before adding it again.
     */
    private val topIndexList: MutableList<Int>

    init {
        topIndexList = ArrayList()
    }

    override fun convert(helper: BaseViewHolder?, item: DataStreamItem?) {
        helper?.setText(R.id.cts_data_stream_item1, item!!.name)
        val unit = UnitParse.getInstance().getParseUnit(item!!.unit)
        helper?.setText(R.id.cts_data_stream_item4, unit)

        val mobileLineChartView = helper?.getView<MobileLineChartView>(R.id.line_chart)
        mobileLineChartView?.setLineName(item.name)
        val value = UnitParse.getInstance().getParseValue(item.value, item.unit)
        mobileLineChartView?.addalue(value)

        helper?.getView<TextView>(R.id.cts_data_stream_item1)?.setCompoundDrawables(null, null, null, null)
        // BaseQuickAdapter's setGone with false sets these views to GONE, so this layout shows
        // only the name, the unit and the chart.
        helper?.setGone(R.id.cts_data_stream_item2, false)
        helper?.setGone(R.id.cts_data_stream_item3, false)
        helper?.setGone(R.id.line4, false)
        helper?.setGone(R.id.line3, false)
        helper?.getView<TextView>(R.id.cts_data_stream_item4)?.setCompoundDrawables(null, null, null, null)
        if (selectItem != null && selectItem!!.index == item.index) {
            helper?.setBackgroundRes(R.id.text_container, R.color.main_font_gray)

            helper?.setBackgroundRes(R.id.line_chart, R.color.main_font_gray)
        } else {
            helper?.setBackgroundColor(R.id.text_container, Color.WHITE)
            helper?.setBackgroundColor(R.id.line_chart, Color.WHITE)
        }
    }

    // Items pinned with setTop come first (most recently pinned first); the rest keep their index order.
    override fun compare(o1: DataStreamItem?, o2: DataStreamItem?): Int {
        val indexOf = topIndexList.indexOf(o1!!.index)
        val indexOf2 = topIndexList.indexOf(o2!!.index)

        // Example: o1 pinned at 0 and o2 unpinned gives 0 vs -1 = 1, which is flipped to -1, so o1
        // sorts first; two unpinned items both get -1 and fall through to index order.
        var compare = Integer.valueOf(indexOf).compareTo(indexOf2)
        if (compare == 0) {
            compare = Integer.valueOf(o1.index).compareTo(o2.index)
        } else if (indexOf == -1 || indexOf2 == -1) {
            compare = -compare
        }
        return compare
    }

    fun setSelectPosition(selectPosition: Int) {
        selectItem = mData[selectPosition]
        notifyDataSetChanged()
    }

    /**
     * Returns the selected item's index field, not the adapter position passed to
     * setSelectPosition, and -1 when nothing is selected.
     */
    fun getSelectPosition(): Int {
        return if (selectItem == null) {
            -1
        } else selectItem!!.index
    }

    fun setTop() {
        if (selectItem == null) {
            return
        }
        this.topIndexList.remove(selectItem!!.index)
        this.topIndexList.add(0, selectItem!!.index)
        for (i in 0..mData.size - 1) {
            if (selectItem!!.index == mData[i].index) {
                selectItem = mData[i]
                mData.remove(selectItem)
                mData.add(0, selectItem)
                break
            }
        }
        notifyDataSetChanged()
    }
}
