/*
 * BaseQuickAdapter calls convert for each BatteryItem, which sets the name and value cells of
 * frag_battery_item and picks the colour of the value.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.app.Activity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl.BatteryItem

/**
 * Battery values as name/value cells; a value whose isStatus is not 0 is shown in red.
 */
class BatteryAdapter(private val activity: Activity?) :
    BaseQuickAdapter<BatteryItem, BaseViewHolder>(R.layout.frag_battery_item) {

    override fun convert(helper: BaseViewHolder?, item: BatteryItem?) {
        helper ?: return
        helper.setText(R.id.nameItem, item?.name)
        helper.setText(R.id.valueItem, item?.value)
        // A null item counts as status 0 and is shown in black.
        val color = if ((item?.isStatus ?: 0) != 0) R.color.main_hint_red else R.color.color_text_black
        // Uses the row's own context when no activity was given.
        helper.setTextColor(R.id.valueItem, ContextCompat.getColor(activity ?: helper.itemView.context, color))
    }
}
