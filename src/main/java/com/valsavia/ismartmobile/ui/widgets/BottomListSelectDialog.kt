/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen at full display width,
 * with a cancel view that dismisses it. The init block inflates the layout, sets up a vertical
 * RecyclerView with a divider decoration and a linear layout manager, and routes adapter item
 * clicks to the current listener. Callers fill rows with setContentItem, and the row at
 * curPosition is drawn selected.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R

class BottomListSelectDialog(context: Context) :
  Dialog(context, R.style.alert_dialog) {
  lateinit var recyclerView: RecyclerView
  private val menuList: MutableList<String> = ArrayList()
  private var layoutMode = 0
  private val onImgCloseClick =
    View.OnClickListener { dismiss() }
  private val inflater: LayoutInflater
  private var myAdapter: MyAdapter? = null
  private var onItemClickListener: BaseQuickAdapter.OnItemClickListener? = null
  /**
   * Index of the row drawn as selected, read in convert each time a row binds; a change shows only
   * once rows rebind, for example after setContentItem.
   */
  var curPosition = 0
  /**
   * Replaces the adapter's rows and returns this so calls can be chained.
   */
  fun setContentItem(stringList: MutableList<String>?): BottomListSelectDialog {
    myAdapter?.setNewData(stringList)
    return this
  }

  init {
    inflater = LayoutInflater.from(context)
    myAdapter = MyAdapter()
    val view =
      inflater.inflate(R.layout.layout_button_selectlist_dialog, null, false)
    recyclerView = view.findViewById(R.id.rcvMenus)!!
    recyclerView.setAdapter(myAdapter)
    recyclerView.addItemDecoration(
      RecyclerViewDecoration(
        context,
        LinearLayoutManager.VERTICAL
      )
    )
    view.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(onImgCloseClick)
    val layoutManager = LinearLayoutManager(context)
    recyclerView.layoutManager = layoutManager
    setContentView(view)
    // The lambda reads onItemClickListener at click time, so a listener set after construction
    // still gets clicks; while it is null, clicks do nothing.
    myAdapter?.setOnItemClickListener { adapter, view, position ->
      onItemClickListener?.onItemClick(
              adapter,
              view,
              position
            ) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val window = window
    val lp = window!!.attributes
    // Sets the window to the display's pixel width so the dialog spans the screen.
    lp.width = context.resources.displayMetrics.widthPixels
    window.attributes = lp
  }

  fun setOnItemClickListener(onItemClickListener: BaseQuickAdapter.OnItemClickListener?): BottomListSelectDialog {
    this.onItemClickListener = onItemClickListener
    return this
  }

  /**
   * Changes the window attributes object in place before super.show, keeping full width and
   * putting the dialog at the bottom each time it is shown.
   */
  override fun show() {
    window?.let {
      val attributes = it.attributes
      attributes.width = context.resources.displayMetrics.widthPixels
      attributes.gravity = Gravity.BOTTOM
    }
    super.show()
  }

  inner class MyAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_list_select_item) {
    override fun convert(helper: BaseViewHolder, item: String) {
      helper.setText(R.id.tvName, item)
      // With curPosition 2, only the third row binds as selected.
      helper.itemView.isSelected = (helper.adapterPosition == curPosition)
      // Only the first row gets the drawable background; every later row is plain white.
      if (helper.adapterPosition == 0) {
        helper.itemView.setBackgroundResource(R.drawable.zone_top_white_round_bg)
      } else {
        helper.itemView.setBackgroundColor(Color.WHITE)
      }
    }
  }

  companion object {
    const val LAYOUT_MODE_TEXT = 0
    const val LAYOUT_MODE_BUTTON = 1
  }
}
