/*
 * Shows a list of items in a dialog where rows already in a shared selection array are
 * highlighted, and lets the user swap the entry at one slot of that array. Callers set the data,
 * the array and the slot index. On confirm, they receive the last picked position and item through
 * the OnItemClick callback. The casts to DataStreamItem mean T is expected to be that type at
 * runtime.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.DialogListSelectBinding
import com.valsavia.videntlibrary.OnItemClick
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.valsaviaInterface.ListDisplayInterface

class DataStreamNewSelect<T : ListDisplayInterface>(context: Context) : Dialog(context, R.style.alert_dialog) {

    var dialogListSelectBinding : DialogListSelectBinding

    private var listAdapter: ListAdapter = ListAdapter()
    private var onItemClick: OnItemClick<T>? = null
    private var currentItem: T? = null
    private var currentPosition = -1
    /**
     * The binding is inflated at construction so that it exists before onCreate sets it as the
     * content.
     */
    init {
        dialogListSelectBinding = DialogListSelectBinding.inflate(LayoutInflater.from(context))

    }

    fun setOnItemClick(onItemClick: OnItemClick<T>?) {
        this.onItemClick = onItemClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(dialogListSelectBinding!!.root)


        val window = window
        val lp = window!!.attributes
        val d = context.resources.displayMetrics

        // dialog size is 70% of the screen width and 60% of its height
        lp.width = (d.widthPixels * 0.7).toInt()

        lp.height = (d.heightPixels * 0.6).toInt()

        window.attributes = lp

        dialogListSelectBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        dialogListSelectBinding.recyclerView.adapter = listAdapter



        // Rows drawn as selected are already in the array, so clicking them changes nothing.
        // Otherwise the picked item replaces the array entry at curViewIndex and the list redraws.
        // With [A, B] and index 1, picking C gives [A, C], so A and C are highlighted and B is
        // not. setSelectItemArray must have been given a non-null array first.
        listAdapter.setOnItemClickListener { adapter, view, position ->

            val textView = view.findViewById<TextView>(R.id.tvName)!!
            if (textView.isSelected)return@setOnItemClickListener


            currentPosition = position
            currentItem = listAdapter.getItem(position)
            listAdapter.selectItemArray!![listAdapter.curViewIndex] = currentItem as DataStreamItem
            listAdapter.notifyDataSetChanged()
        }

        dialogListSelectBinding.tvCancel.setOnClickListener {
            dismiss()
        }



        // The callback runs only if an item was picked since the dialog was built, and the dialog
        // closes either way.
        dialogListSelectBinding.tvComfirm.setOnClickListener {
            if (onItemClick != null && currentItem != null){
                onItemClick?.clickItem(currentPosition,currentItem!!)
            }
            dismiss()
        }

    }

    fun setData(list: List<T>){
        listAdapter.setNewData(list)
    }

    fun setCurViewIndex(curIndex : Int){
        listAdapter.curViewIndex = curIndex
    }

    fun setSelectItemArray( selectItemArray : Array<DataStreamItem>?){
        listAdapter.selectItemArray = selectItemArray

    }


    inner class ListAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.popupwindow_list_item) {
        var selectItemArray : Array<DataStreamItem>? = null
        var curItem : DataStreamItem?  = null
        var curViewIndex : Int = 0
        override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: T) {
            helper.setText(R.id.tvName, item.display)
            val textView = helper.getView<TextView>(R.id.tvName)

            // The highlight uses list containment, so it relies on DataStreamItem equality, and a
            // null array highlights nothing.
            textView.isSelected = selectItemArray?.toList()?.contains(item as DataStreamItem)?: false

        }


    }
}
