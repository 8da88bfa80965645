/*
 * BaseAdapter for the battery grid. The list starts empty and is replaced by updateList. getView
 * inflates a row once, keeps its binding in the row's tag, and on later calls fills the recycled
 * row again.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragBatteryItem2Binding
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl.BatteryItem

/**
 * Grid cells of the battery screen's voltage or temperature list; a value whose isStatus is not 0
 * is shown in red.
 */
class BatteryBtmAdapter(private val activity: Activity?) : BaseAdapter() {
    /**
     * Empty until the first updateList, so the grid shows nothing before then.
     */
    private var list: List<BatteryItem> = ArrayList()

    fun updateList(list: List<BatteryItem>?) {
        // A null list becomes an empty one. The redraw that follows shows the new items.
        this.list = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row stores its binding in its own tag; the reuse branch below depends on that tag.
        val binding = if (convertView == null) {
            FragBatteryItem2Binding.inflate(LayoutInflater.from(activity ?: parent.context), parent, false)
                .also { it.root.tag = it }
        } else {
            // convertView is a row this adapter inflated earlier, so its tag holds the binding.
            convertView.tag as FragBatteryItem2Binding
        }
        val item = list[position]
        binding.nameBtmItem.text = item.name
        binding.valueBtmItem.text = item.value
        // For example, isStatus 2 turns the value red, and 0 shows it in black.
        val color = if (item.isStatus != 0) R.color.main_hint_red else R.color.color_text_black
        binding.valueBtmItem.setTextColor(ContextCompat.getColor(binding.root.context, color))
        return binding.root
    }
}
