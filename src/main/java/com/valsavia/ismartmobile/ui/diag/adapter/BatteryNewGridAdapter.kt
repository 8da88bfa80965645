/*
 * Flattens the BatteryListItem groups into one row list, each group's name followed by its mList
 * items, and derives the view type from each row's class. onCreateViewHolder inflates a header or
 * cell binding for that type, and onBindViewHolder fills it according to the binding class.
 * setIsTemp redraws every header and toggles its error tips.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragBatteryItem2Binding
import com.valsavia.ismartmobile.databinding.FragBatteryListTabitemBinding
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl.BatteryItem
import com.valsavia.videntlibrary.diagcore.bean.BatteryListCtrl.BatteryListItem

/**
 * The battery groups as one grid: each group is a header row (view type 0, spanning the grid)
 * followed by its items (view type 1). The error tips under a header show only for voltages.
 */
class BatteryNewGridAdapter(private val activity: Activity?, list: List<BatteryListItem>?) :
    RecyclerView.Adapter<BatteryNewGridAdapter.Holder>() {
    /** Flattened rows: a group title (String) or one of its items (BatteryItem). */
    private val rows = ArrayList<Any>()
    /**
     * false by default, so error tips show until temperatures are set.
     */
    private var isTemp = false

    /**
     * rows is declared above, so it exists when this runs; if it were declared below, it would
     * still be null here.
     */
    init {
        updateList(list)
    }

    /**
     * Holds the binding as a plain ViewBinding; onBindViewHolder checks its class.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * For example, group A with two items and group B with none give four rows: "A", item, item,
     * "B", of types 0, 1, 1, 0. A null group name becomes an empty header, and a null mList adds
     * no items.
     */
    fun updateList(list: List<BatteryListItem>?) {
        rows.clear()
        list?.forEach { group ->
            rows.add(group.name ?: "")
            group.mList?.let { rows.addAll(it) }
        }
        notifyDataSetChanged()
    }

    fun setIsTemp(isTemp: Boolean) {
        this.isTemp = isTemp
        notifyDataSetChanged()
    }

    /**
     * Any row that is not a BatteryItem, which means each group name, gets type 0.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is BatteryItem) 1 else 0

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(activity ?: parent.context)
        return Holder(
            if (viewType == 0) FragBatteryListTabitemBinding.inflate(inflater, parent, false)
            else FragBatteryItem2Binding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        val row = rows[position]
        if (binding is FragBatteryListTabitemBinding) {
            // The String cast holds because a type 0 row is always a group name.
            binding.vlTextview.text = row as String
            binding.errorTips.visibility = if (isTemp) View.GONE else View.VISIBLE
        } else if (binding is FragBatteryItem2Binding && row is BatteryItem) {
            binding.nameBtmItem.text = row.name
            binding.valueBtmItem.text = row.value
            // A status other than 0 shows red; 0 shows black.
            val color = if (row.isStatus != 0) R.color.main_hint_red else R.color.color_text_black
            binding.valueBtmItem.setTextColor(ContextCompat.getColor(binding.root.context, color))
        }
    }
}
