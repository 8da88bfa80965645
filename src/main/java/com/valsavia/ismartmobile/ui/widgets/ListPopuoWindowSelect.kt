/*
 * Shows a fixed list of ListDisplayInterface items in a popup window, reports a tapped item at
 * once and then closes. The list is passed to the constructor and loaded into the adapter once in
 * initView, and nothing here replaces it later. The init block builds the views and sets the width
 * as a fraction of screen width. It sets the height to wrap content and lets a touch outside close
 * the popup. The tap listener reads onItemClick only when a tap happens, so setOnItemClick can be
 * called any time before that.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.utils.show
import com.valsavia.videntlibrary.OnItemClick
import com.valsavia.videntlibrary.valsaviaInterface.ListDisplayInterface

class ListPopuoWindowSelect<T : ListDisplayInterface>(
    private val mContext: Context, private val array: List<T>,
    width: Float = 0.9f
) : PopupWindow() {

    private var listAdapter: ListAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var onItemClick: OnItemClick<T>? = null

    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_select, null)
        initView(view)
        // 设置 PopupWindow 的大小
        with(mContext.resources.displayMetrics.widthPixels) {
            // Inside init the name width means the Float parameter, so the popup's own width is
            // set through the labeled this; e.g. 1080 pixels times the default 0.9 gives 972.
            this@ListPopuoWindowSelect.width = (this * width).toInt()
        }
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置 PopupWindow 的视图内容
        contentView = view
        // 设置点击窗口外边窗口消失
        isOutsideTouchable = true
        update()
    }

    fun setOnItemClick(onItemClick: OnItemClick<T>?) {
        this.onItemClick = onItemClick
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.rcSelect)
        titleView = view.findViewById(R.id.popTitle)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        listAdapter = ListAdapter().apply {
            setNewData(array)
        }
        recyclerView?.adapter = listAdapter
        listAdapter!!.setOnItemClickListener { adapter, _, position ->
            if (onItemClick != null) {
                // The position indexes the array given to the constructor, and the popup dismisses
                // whether or not a callback is set.
                onItemClick!!.clickItem(position, listAdapter!!.getItem(position))
            }
            dismiss()
        }
    }

    fun setTitle(string: String?) {
        // A null title leaves the title view as it was, but update still runs.
        if (string != null) {
            titleView?.show()
            titleView?.text = string
        }
        update()
    }

    inner class ListAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.popupwindow_list_item) {
        override fun convert(helper: BaseViewHolder, item: T) {
            helper.setText(R.id.tvName, item.getDisplay())
        }
    }

}
