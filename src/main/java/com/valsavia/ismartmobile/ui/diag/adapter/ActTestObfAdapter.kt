/*
 * ListView adapter for OBFCM rows. Each getView reuses or inflates a row through actRowBinding and
 * fills it with bindActRow. The ActTestObfCtrl held here supplies the column weights and
 * mIsFirstRowFix.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.valsavia.videntlibrary.diagcore.bean.ActTestObfCtrl

/**
 * OBFCM actuation-test rows, laid out as in ActTestAdapter1. dataList holds every item, the one
 * fixed in the header included, for the saved report.
 */
class ActTestObfAdapter(private val context: Context, list: List<ActTestObfCtrl.ActObfItem>?) : BaseAdapter() {
    /**
     * Only updateList replaces the list, and it turns null items into an empty list.
     */
    var dataList: List<ActTestObfCtrl.ActObfItem> = list ?: ArrayList()
        private set
    private var actTestCtrl: ActTestObfCtrl? = null
    /**
     * Each assignment redraws the list. A value of -1 matches no position.
     */
    var selectPos = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class HolderView {
        var name: TextView? = null
        var value: TextView? = null
        var unit: TextView? = null
    }

    /**
     * Does not redraw; the new control applies from the next getView.
     */
    fun setActTestObfCtrl(ctrl: ActTestObfCtrl) {
        actTestCtrl = ctrl
    }

    fun updateList(ctrl: ActTestObfCtrl) {
        actTestCtrl = ctrl
        dataList = ctrl.mItems ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its binding in its tag, so it is not inflated again.
        val row = actRowBinding(context, convertView, parent)
        val item = dataList[position]
        val ctrl = actTestCtrl
        // Row 0 is collapsed while mIsFirstRowFix is set, but it still counts in getCount, so
        // positions keep matching dataList indexes. For example, selectPos 0 with a fixed first
        // row colours a row that is hidden.
        bindActRow(row, item.name, item.value, item.unit, ctrl?.let { intArrayOf(it.mNameWid, it.mValueWid, it.mUnitWid) },
            position == 0 && ctrl?.mIsFirstRowFix == true, position == selectPos)
        return row.root
    }
}
