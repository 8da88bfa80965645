/*
 * Shows a titled list of strings in a full-width dialog, at the bottom through show or centred
 * through showCenter. Rows are laid out by the layout manager passed to the constructor, so the
 * caller chooses how they are arranged. The init block inflates the layout, binds the title, list
 * and close icon, and routes adapter item clicks to the current listener. Title and rows can be
 * set through chainable setters at any point after construction, because the views exist once init
 * has run.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R

/**
 * manager goes straight to the RecyclerView without a fallback.
 */
class BottomSelectDialog(context: Context, manager: LayoutManager?) :
  Dialog(context, R.style.alert_dialog) {
  lateinit var layoutButtonSelectDialogTvTitle: TextView
  lateinit var recyclerView: RecyclerView
  private val menuList: MutableList<String> = ArrayList()
  private var layoutMode = 0
  private val onImgCloseClick =
    View.OnClickListener { dismiss() }
  private val inflater: LayoutInflater
  private var myAdapter: MyAdapter? = null
  private var onItemClickListener: BaseQuickAdapter.OnItemClickListener? = null
  /**
   * Row index drawn as selected; it is checked when rows bind, so a change appears after the next
   * rebind.
   */
  var curPosition = 0
  lateinit var closeImage: ImageView
  fun setTitle(title: String?): BottomSelectDialog {
    layoutButtonSelectDialogTvTitle.setText(title)
    return this
  }

  /**
   * Unlike the other setters it returns nothing, so it can't sit in a call chain.
   */
  fun setTitleColor(color: Int) {
    layoutButtonSelectDialogTvTitle.setTextColor(color)
  }

  fun setTitleById(title: Int): BottomSelectDialog {
    layoutButtonSelectDialogTvTitle.setText(title)
    return this
  }

  /**
   * Replaces all rows with the given list and returns this.
   */
  fun setContentItem(stringList: MutableList<String>?): BottomSelectDialog {
    myAdapter?.setNewData(stringList)
    return this
  }

  /**
   * Hides the close icon, which removes the dismiss click bound to it in init.
   */
  fun setDismissClose() {
    closeImage.visibility = View.GONE
  }

  init {
    inflater = LayoutInflater.from(context)
    myAdapter = MyAdapter()
    val view =
      inflater.inflate(R.layout.layout_button_select_dialog, null, false)
    layoutButtonSelectDialogTvTitle =
      view.findViewById(R.id.layoutButtonSelectDialogTvTitle)!!
    recyclerView = view.findViewById(R.id.rcvMenus)!!
    recyclerView.setAdapter(myAdapter)
    // The same view is looked up twice: once here to attach the dismiss listener, and again below
    // to keep it as closeImage.
    view.findViewById<View>(R.id.layoutButtonSelectDialogImgClose)!!
      .setOnClickListener(onImgCloseClick)
    closeImage = view.findViewById(R.id.layoutButtonSelectDialogImgClose)!!
    val layoutManager: LayoutManager? = manager
    recyclerView.layoutManager = layoutManager
    setContentView(view)
    // The listener is read at click time, so one set later through setOnItemClickListener still
    // receives clicks.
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
    // Full display width in pixels, set once when the dialog is created.
    lp.width = context.resources.displayMetrics.widthPixels
    window.attributes = lp
  }

  fun setOnItemClickListener(onItemClickListener: BaseQuickAdapter.OnItemClickListener?): BottomSelectDialog {
    this.onItemClickListener = onItemClickListener
    return this
  }

  /**
   * Gravity is written into the shared attributes, so calling show after showCenter puts the
   * dialog back at the bottom.
   */
  override fun show() {
    window?.let {
      val attributes = it.attributes
      attributes.width = context.resources.displayMetrics.widthPixels
      attributes.gravity = Gravity.BOTTOM
    }
    super.show()
  }

  /**
   * Same as show but centred; it calls super.show directly, which skips this class's override and
   * its bottom gravity.
   */
  fun showCenter() {
    window?.let {
      val attributes = it.attributes
      attributes.width = context.resources.displayMetrics.widthPixels
      attributes.gravity = Gravity.CENTER
    }
    super.show()
  }

  inner class MyAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_default_text_view) {
    override fun convert(helper: BaseViewHolder, item: String) {
      helper.setText(R.id.tvName, item)
      // No special first-row background here, unlike the list-only dialog.
      helper.itemView.isSelected = (helper.adapterPosition == curPosition)
    }
  }

  companion object {
    const val LAYOUT_MODE_TEXT = 0
    const val LAYOUT_MODE_BUTTON = 1
  }
}
