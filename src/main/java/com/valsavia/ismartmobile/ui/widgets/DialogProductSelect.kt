/*
 * Lists product entries by serial number and expiry flag in a fixed-size, non-cancelable dialog. A
 * choice is reported through OnItemSelectListener together with the full list and the user name.
 * The content view and adapter are set up in the constructor, so setCurrentPosition can be called
 * before show. A row tap reports that row at once and closes the dialog, while the confirm button
 * reports the stored position, which starts at 0.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo

class DialogProductSelect(
    context: Context,
    private val productList: List<ResultProductInfo.ProductInfoBean>,
    private val userName: String,
    private val itemSelectListener: OnItemSelectListener
) :Dialog(context, R.style.alert_dialog),View.OnClickListener{

    private val listAdapter: MyListAdapter

    init {
        setCancelable(false)
        setContentView(R.layout.dialog_product_select)
        val dialogTitle = findViewById<TextView>(R.id.dialog_title)
        val mAlertDialogListView = findViewById<View>(R.id.product_list) as RecyclerView
        mAlertDialogListView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        listAdapter = MyListAdapter()
        mAlertDialogListView.adapter = listAdapter
        findViewById<View>(R.id.sure_btn)!!.setOnClickListener(this)
        listAdapter.setNewData(productList)

        // Each call passes a new mutable copy of productList rather than the list itself.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            listAdapter.curPos = position
            itemSelectListener.onItemSelected(productList.toMutableList(),position,userName)
            dismiss()
        }

    }

    fun setCurrentPosition(position: Int) {
        listAdapter.curPos = position
    }

    /**
     * This runs on every show, so the size follows the current display metrics: on a 1080 by 1920
     * screen it gives 756 by 960 pixels.
     */
    override fun onStart() {
        super.onStart()
        val lp = window!!.attributes
        val d = context.resources.displayMetrics

        // dialog size is 70% of the screen width and 50% of its height
        lp.width = (d.widthPixels * 0.7).toInt()
        lp.height = (d.heightPixels * 0.5).toInt()
        window!!.attributes = lp
    }

    override fun show() {
        super.show()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sure_btn -> {
                dismiss()
                // The dialog is dismissed before the callback here, whereas a row tap calls back
                // before dismissing.
                itemSelectListener.onItemSelected(productList.toMutableList(),listAdapter.curPos,userName)
            }
        }
    }

    inner class MyListAdapter : BaseQuickAdapter<ResultProductInfo.ProductInfoBean, BaseViewHolder>(R.layout.adapter_product_item) {

        /**
         * Setting this redraws every row, so only the row at the new position shows as selected.
         */
        var curPos: Int = 0
            set(curPos) {
                field = curPos
                this.notifyDataSetChanged()
            }

        override fun convert(helper: BaseViewHolder, item: ResultProductInfo.ProductInfoBean) {

            helper.setText(R.id.serial_number, item.serialNumber)
            helper.setText(R.id.has_expired, item.isHasExpired.toString())
            helper.itemView.isSelected = curPos == helper.adapterPosition
        }

    }

    interface OnItemSelectListener {
        fun onItemSelected(productList: List<ResultProductInfo.ProductInfoBean>,selectPosition: Int,userName: String)
    }
}
