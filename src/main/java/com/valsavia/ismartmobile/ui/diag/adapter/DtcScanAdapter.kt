/*
 * Lists DTC scan results by name and value, colours the value red when the item reports a DTC, and
 * highlights one row by adapter position. Two selections are kept apart: selectPos only drives the
 * row highlight, while selectIndexPos is also pushed to CommController as a single-element index
 * array.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl.DtcScanItem
import com.valsavia.videntlibrary.diagcore.jni.CommController

class DtcScanAdapter : BaseQuickAdapter<DtcScanItem, BaseViewHolder> {

    private var selectIndexPos: Int = 0//should set indexs to core after set this value

    private var selectPos: Int = 0

    constructor() : super(R.layout.fragment_dtcscan_iten)

    override fun convert(helper: BaseViewHolder?, item: DtcScanItem?) {
        helper?.setText(R.id.cts_dtc_scan_item_name, item?.name)
        helper?.setText(R.id.cts_dtc_scan_item_value, item?.value)
        if (item!!.hasDTC) {
            helper?.setTextColor(R.id.cts_dtc_scan_item_value,
                    mContext.resources.getColor(R.color.main_hint_red))
        } else {
            helper?.setTextColor(R.id.cts_dtc_scan_item_value, mContext.resources.getColor(R.color.color_text_black))
        }
        // The highlighted row hides its divider and gets the blue selection background; every
        // other row shows the divider on white.
        if(selectPos == helper!!.adapterPosition){
            helper!!.setVisible(R.id.cts_dtc_scan_item_line, false)
            helper!!.itemView.setBackgroundColor(mContext.resources.getColor(R.color.item_select_color_blue))
        }else{
            helper!!.setVisible(R.id.cts_dtc_scan_item_line, true)
            helper!!.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    fun setList(list: List<DtcScanItem>?, isContinue: Boolean) {
        if(isContinue&&list!=null){
            // When continuing, the last row of the new list is highlighted; an empty list gives
            // -1, which matches no row.
            setSelectPos(list!!.size-1)
        }
        super.setNewData(list)
    }

    fun getSelectIndexPos(): Int {
        return selectIndexPos
    }

    fun setSelectIndexPos(pos: Int) {
        selectIndexPos = pos
        CommController.instance().setSeleteIndexes(intArrayOf(selectIndexPos))
    }

    fun getSelectPos(): Int {
        return selectPos
    }

    fun setSelectPos(pos: Int) {
        selectPos = pos
        notifyDataSetChanged()
    }
}
