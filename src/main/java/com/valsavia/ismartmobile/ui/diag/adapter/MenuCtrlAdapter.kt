package com.valsavia.ismartmobile.ui.diag.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R

/**
 * Menu rows, one string each. The row at selectPos (the item chosen last time on this menu) is
 * highlighted and checked; -1 highlights none.
 */
class MenuCtrlAdapter(private val activity: FragmentActivity?, private var selectPos: Int = -1) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.fragment_diag_menu_item) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper ?: return
        helper.setText(R.id.cts_menu_name1_txt, item)
        val selected = helper.adapterPosition == selectPos
        helper.getView<ImageView>(R.id.menu_CheckBox)?.isSelected = selected
        helper.itemView.setBackgroundColor(
            if (selected) ContextCompat.getColor(activity ?: helper.itemView.context, R.color.item_select_color_blue)
            else Color.WHITE
        )
    }

    fun setSelectPos(pos: Int) {
        selectPos = pos
        notifyDataSetChanged()
    }
}
