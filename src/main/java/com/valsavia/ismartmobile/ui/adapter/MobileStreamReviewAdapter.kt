/*
 * Shows one data review row per DataStreamItem, copying its name, reference value, current value
 * and unit into four text views unchanged, with no formatting or unit conversion applied.
 */
package com.valsavia.ismartmobile.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem

/**
 * 数据复查的適配器
 */
class MobileStreamReviewAdapter : BaseQuickAdapter<DataStreamItem, BaseViewHolder>(R.layout.fragment_data_stream_text_item ){
    override fun convert(helper: BaseViewHolder, item: DataStreamItem) {
        helper.setText(R.id.cts_data_stream_name, item.name)
        helper.setText(R.id.cts_data_stream_refrence, item.refrenceValuel)
        helper.setText(R.id.cts_data_stream_value, item.value)
        helper.setText(R.id.cts_data_stream_unit, item.unit)
    }
}
