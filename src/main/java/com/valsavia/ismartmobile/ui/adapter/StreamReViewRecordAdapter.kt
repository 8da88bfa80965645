/*
 * Shows saved data-stream frame records as a checkable list and keeps the checked items in
 * selectData. convert reads that list to restore each box, and the box's listener writes back to
 * it. selectAll and clearSelectAll reset the list and redraw. deleteRecord removes each checked
 * item from the adapter data, passes it to the callback set through setdeleteRecord when there is
 * one, and then empties the selection.
 */
package com.valsavia.ismartmobile.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel

class StreamReViewRecordAdapter : BaseQuickAdapter<DataStreamFrameModel, BaseViewHolder>(R.layout.adapter_stream_review_item) {

    lateinit var deleteRecordCall: ((DataStreamFrameModel) -> Unit)
    val selectData = mutableListOf<DataStreamFrameModel>()

    override fun convert(helper: BaseViewHolder, item: DataStreamFrameModel) {
        helper.setText(R.id.tvName, item?.vehicleName + "_" + item?.saveTime)
        val checkBox = helper.getView<CheckBox>(R.id.cbCheckBox)
        // The old listener is detached before the checked state is set, because a recycled row may
        // still hold the listener of an earlier item and would otherwise add or remove the wrong
        // record.
        checkBox.setOnCheckedChangeListener(null)
        helper.setChecked(R.id.cbCheckBox, selectData.contains(item))
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!selectData.contains(item)) {
                    selectData.add(item)
                }
            } else {
                if (selectData.contains(item)) {
                    selectData.remove(item)
                }
            }
        }
    }

    fun selectAll() {
        selectData.clear()
        selectData.addAll(mData)
        notifyDataSetChanged()
    }

    fun clearSelectAll() {
        selectData.clear()
        notifyDataSetChanged()
    }

    fun deleteRecord() {
        for (it in selectData) {
            mData.remove(it)
            // The callback is optional; when it is not set, records are only taken out of the
            // list.
            if (::deleteRecordCall.isInitialized) {
                deleteRecordCall.invoke(it)
            }
        }
        selectData.clear()
        notifyDataSetChanged()
    }

    fun setdeleteRecord(block: (DataStreamFrameModel) -> Unit) {
        deleteRecordCall = block
    }
}
