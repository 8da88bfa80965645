/*
 * RecyclerView form of the actuation-test table. BaseQuickAdapter calls convert for each row, and
 * convert passes the item's texts, the control's column widths and the selection to bindActRow.
 * The selection is stored as an adapter position.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagActtestItemBinding
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl

/**
 * Actuation-test rows for a RecyclerView, every item shown in its own row, laid out as in
 * ActTestAdapter1.
 */
class ActTestAdapter : BaseQuickAdapter<ActTestCtrl.ActItem, BaseViewHolder>(R.layout.fragment_diag_acttest_item) {
    /**
     * Read at bind time for mNameWid, mValueWid and mUnitWid.
     */
    private var actTestCtrl: ActTestCtrl? = null
    val selectPos: Int
        get() = selected
    private var selected = -1

    /**
     * Does not refresh the list; the new widths apply to rows bound afterwards.
     */
    fun setActTestCtrl(ctrl: ActTestCtrl) {
        actTestCtrl = ctrl
    }

    /**
     * Replaces the data and redraws with the control's items.
     */
    fun updateList(ctrl: ActTestCtrl) {
        actTestCtrl = ctrl
        setNewData(ctrl.mItems)
    }

    fun setSelectPos(pos: Int) {
        selected = pos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: ActTestCtrl.ActItem?) {
        helper ?: return
        val ctrl = actTestCtrl
        // hidden is always false here, so the first row is never collapsed. A null control gives
        // null widths, which leaves the cell weights as they are.
        bindActRow(FragmentDiagActtestItemBinding.bind(helper.itemView), item?.name, item?.value, item?.unit,
            ctrl?.let { intArrayOf(it.mNameWid, it.mValueWid, it.mUnitWid) }, false, helper.adapterPosition == selected)
    }
}
