package com.valsavia.ismartmobile.ui.diag.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagActtestItemBinding
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl

/**
 * Actuation-test table rows (name, value, unit) for a ListView. List positions are the items'
 * indexes; when the first row is fixed in the screen's header, its own row is collapsed.
 */
class ActTestAdapter1(private val context: Context, list: List<ActTestCtrl.ActItem>?) : BaseAdapter() {
    private var items: List<ActTestCtrl.ActItem> = list ?: ArrayList()
    private var actTestCtrl: ActTestCtrl? = null
    private var selectPos = -1

    class HolderView {
        var name: TextView? = null
        var value: TextView? = null
        var unit: TextView? = null
    }

    fun setActTestCtrl(ctrl: ActTestCtrl) {
        actTestCtrl = ctrl
    }

    fun updateList(ctrl: ActTestCtrl) {
        actTestCtrl = ctrl
        items = ctrl.mItems ?: ArrayList()
        notifyDataSetChanged()
    }

    fun getSelectPos(): Int = selectPos

    fun setSelectPos(pos: Int) {
        selectPos = pos
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = actRowBinding(context, convertView, parent)
        val item = items[position]
        val ctrl = actTestCtrl
        bindActRow(row, item.name, item.value, item.unit, ctrl?.let { intArrayOf(it.mNameWid, it.mValueWid, it.mUnitWid) },
            position == 0 && ctrl?.mIsFirstRowFix == true, position == selectPos)
        return row.root
    }
}

/** The row binding kept in a reused row's tag, or a newly inflated one. */
internal fun actRowBinding(context: Context, convertView: View?, parent: ViewGroup): FragmentDiagActtestItemBinding =
    convertView?.tag as? FragmentDiagActtestItemBinding
        ?: FragmentDiagActtestItemBinding.inflate(LayoutInflater.from(context), parent, false).also { it.root.tag = it }

/**
 * Fills one actuation-test row: texts, column weights (when the control gives any), the selection
 * colour, and collapses it when hidden.
 */
internal fun bindActRow(row: FragmentDiagActtestItemBinding, name: String?, value: String?, unit: String?,
                        widths: IntArray?, hidden: Boolean, selected: Boolean) {
    val cells = arrayOf(row.ctsActTestItemName, row.ctsActTestItemValue, row.ctsActTestItemUnit)
    arrayOf(name, value, unit).forEachIndexed { i, text -> cells[i].text = text }
    cells.forEachIndexed { i, cell ->
        cell.visibility = if (hidden) View.GONE else View.VISIBLE
        val params = cell.layoutParams as? LinearLayout.LayoutParams
        if (widths != null && widths.sum() > 0 && params != null) {
            params.weight = widths[i].toFloat()
            params.width = 0
            cell.layoutParams = params
        }
    }
    row.root.setBackgroundColor(
        if (selected) ContextCompat.getColor(row.root.context, R.color.item_select_color_blue) else Color.WHITE
    )
}
