/*
 * Shows a list of multi-select items where each selected item carries its selection order,
 * displayed 1-based beside its label. The order lives in each item's idx, with -1 meaning none.
 * handleForCheckBox is the only code here that changes isSelected and idx, and it keeps the
 * selected items numbered 0, 1, 2… with no gaps. Taps and setList both run it, then pass a view
 * tagged with the item's position to the click listener and redraw every row, since one change can
 * renumber others.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.MultiSelectCtrl

class MultSelectAdapter : BaseQuickAdapter<MultiSelectCtrl.MulItem, BaseViewHolder> {

    constructor(c: Context, clickListener: View.OnClickListener) : super(R.layout.fragment_mult_select_item) {
        this.mClickListener = clickListener
        this.context = c
    }

    private var mClickListener: View.OnClickListener? = null
    private var context: Context

    override fun convert(helper: BaseViewHolder?, item: MultiSelectCtrl.MulItem?) {
        val checkBox = helper?.getView<TextView>(R.id.cts_mult_select_checkbox)
        checkBox?.text = item?.name
        // An idx of -1 leaves the number blank, while idx 0 shows as "1".
        if (item?.idx == -1) {
            helper?.setText(R.id.cts_mult_select_name2, "")
        } else {
            helper?.setText(R.id.cts_mult_select_name2, ((item?.idx ?: 0) + 1).toString())
        }
        checkBox?.isSelected = item?.isSelected ?: false
        // The new state is the inverse of the row's current selected flag. The whole list is
        // redrawn because deselecting can shift the numbers of other rows.
        checkBox?.setOnClickListener { v ->
            handleForCheckBox(helper!!.adapterPosition, !checkBox.isSelected)
            v.setTag(helper.adapterPosition)
            mClickListener?.onClick(v)
            notifyDataSetChanged()

        }
    }

    /**
     * 根据mulItem中已有的选中状态的来调用点击事件
     */
    fun setList(list: List<MultiSelectCtrl.MulItem>) {
        mData = list
        list.forEachIndexed { index,
                              item ->
            if (item.isSelected && item.idx == -1) {
                // Items that arrive selected but unnumbered are numbered in list order. For
                // example, if items 2 and 5 are such and no other item holds a number, they get
                // idx 0 and 1.
                handleForCheckBox(index, true)
                // A throwaway CheckBox carries the index as its tag, so the listener receives the
                // same shape as a real tap.
                val button: CompoundButton = CheckBox(context)
                button.setTag(index)
                mClickListener?.onClick(button)
            }
        }
        notifyDataSetChanged()
    }

    //选中状态变化后根据状态更新数值
    fun handleForCheckBox(pos: Int, status: Boolean) {
        if (status) {
            // A selected item that already has a number keeps it, so selecting it again does
            // nothing.
            if (!mData[pos].isSelected || mData[pos].idx == -1) {
                var maxIdx = -1
                for (i in 0..(mData.size - 1)) {
                    if (mData[i].isSelected && maxIdx < mData[i].idx) {
                        maxIdx = mData[i].idx
                    }
                }
                mData[pos].isSelected = true
                mData[pos].idx = maxIdx + 1
            }
        } else {
            if (mData[pos].isSelected) {
                // Example: with A=0, B=1 and C=2 selected, deselecting A sets A to -1 and shifts B
                // to 0 and C to 1.
                val temp = mData[pos].idx
                mData[pos].idx = -1
                mData[pos].isSelected = false
                for (i in 0..(mData.size - 1)) {
                    if (mData[i].isSelected && temp < mData[i].idx) {
                        --mData[i].idx
                    }
                }
            }
        }
    }
}
