/*
 * Shows freeze-frame items with BaseQuickAdapter, filling each fragment_diag_freezeframe_item row
 * with the item's name, value and unit.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.FreezeFrameCtrl

class FreezeAdapter : BaseQuickAdapter<FreezeFrameCtrl.FreezeItem, BaseViewHolder> {

    constructor() : super(R.layout.fragment_diag_freezeframe_item) {

    }

    /**
     * A null helper skips the binding, and a null item passes null to all three fields.
     */
    override fun convert(helper: BaseViewHolder?, item: FreezeFrameCtrl.FreezeItem?) {
        helper?.setText(R.id.cts_freeze_item_name_txt, item?.name)
        helper?.setText(R.id.cts_freeze_item_value_txt, item?.value)
        helper?.setText(R.id.cts_freeze_item_unit_txt, item?.unit)
    }
}
