/*
 * Binds each FuncMenuModel to a menu item with its icon resource and name, plus a number badge
 * made of a text view and an image that appear or hide together.
 */
package com.valsavia.ismartmobile.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.model.FuncMenuModel

class FuncMenuAdapter : BaseQuickAdapter<FuncMenuModel, BaseViewHolder>(R.layout.layout_func_menu_item) {

    override fun convert(helper: BaseViewHolder, item: FuncMenuModel) {
        helper.getView<ImageView>(R.id.ivMenuIcon).setImageResource(item.icon)
        helper.setText(R.id.tvMenuName, item.name)

        val textView = helper.getView<TextView>(R.id.tvMenuNumber)
        val imageView = helper.getView<ImageView>(R.id.ivMenuImg)

        // The badge shows only for a positive number, so 3 shows "3", while 0 or a negative value
        // makes both views GONE even though the text is still set.
        val visibility = if (item.number > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        imageView.visibility = visibility
        textView.visibility = visibility
        textView.text = "" + item.number
    }
}
