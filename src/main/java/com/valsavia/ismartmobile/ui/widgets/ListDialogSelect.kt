/*
 * Shows a list of ListDisplayInterface items in a dialog with no title bar, sized to a share of
 * the screen. The user highlights one row, and the dialog reports that row only when the confirm
 * view is tapped. setData loads the list into an adapter that exists from construction, so it can
 * be called before or after the dialog is shown. A row tap stores currentPosition and currentItem
 * and redraws the list so the highlight follows it. Confirm passes that pair to onItemClick and
 * dismisses; cancel only dismisses.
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
import com.valsavia.videntlibrary.valsaviaInterface.ListDisplayInterface

class ListDialogSelect<T :ListDisplayInterface>(context: Context) : Dialog(context, R.style.alert_dialog) {
    var dialogListSelectBinding: DialogListSelectBinding
    private var onItemClick : OnItemClick<T>?= null
    private lateinit var  listAdapter : ListAdapter
    /**
     * -1 means no row is selected; convert compares each row's adapterPosition with this, so -1
     * highlights nothing.
     */
    private var currentPosition:Int = -1
    private var currentItem:T?=null
    init {
        dialogListSelectBinding = DialogListSelectBinding.inflate(LayoutInflater.from(context))
        listAdapter=  ListAdapter()
    }
    fun setOnItemClick(onItemClick: OnItemClick<T>?) {
        this.onItemClick = onItemClick
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(dialogListSelectBinding.root)
        window!!.let {

            val lp = it.attributes
            val d = context.resources.displayMetrics
            // Sizes come from the display, e.g. a 1080x1920 screen gives a 756x768 pixel dialog.
            lp.width = (d.widthPixels * 0.7).toInt()
            lp.height = (d.heightPixels * 0.4).toInt()
            it.attributes = lp

        }
        dialogListSelectBinding.recyclerView.let {
            it.layoutManager= LinearLayoutManager(this.context)
            it.adapter = listAdapter
            listAdapter.setOnItemClickListener { adapter, view, position ->
                currentPosition = position
                currentItem = listAdapter.getItem(position)
                // Rebinds every row, so the old row loses its selected state and the new one gains
                // it through convert.
                listAdapter.notifyDataSetChanged()
            }
        }
        dialogListSelectBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        dialogListSelectBinding.tvComfirm.setOnClickListener {
            // If no row has been tapped since the last setData, currentItem is null and confirm
            // only closes the dialog.
            if(onItemClick!=null && currentItem!=null){
                onItemClick!!.clickItem(currentPosition,currentItem)
            }
            dismiss()
        }
    }
    inner class ListAdapter : BaseQuickAdapter<T,BaseViewHolder>(R.layout.popupwindow_list_item){
        override fun convert(helper: BaseViewHolder, item:T ) {
            helper.setText(R.id.tvName,item.getDisplay())
            // The selected flag is recomputed on every bind, so it stays correct when scrolling
            // recycles row views.
            helper.getView<TextView>(R.id.tvName).isSelected = helper.adapterPosition==currentPosition


        }

    }
    /**
     * currentPosition and currentItem are reset, so no row is highlighted on the new list.
     */
    fun setData(list : MutableList<T>) {
        currentPosition = -1
        currentItem = null
        listAdapter.setNewData(list)
    }

}
