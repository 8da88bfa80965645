/*
 * BaseQuickAdapter binds each ImageMenuItem. convert sets the three texts, loads the item's
 * picture from imageDir and points clicks on the picture, the button and the row at the listener.
 * While no listener is set, every click is ignored.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.ImageMenuCtrl.ImageMenuItem
import java.io.File

/**
 * Image menu rows: title, text, the picture named by item.path under imageDir, and a button. The
 * button or the row picks the item; the picture asks for it full screen.
 */
class ImageMenuAdapter(private val activity: Activity?, private val imageDir: String) :
    BaseQuickAdapter<ImageMenuItem, BaseViewHolder>(R.layout.frag_image_menu_item) {
    /**
     * Read when a click happens, so it can be set or changed after rows are bound.
     */
    private var listener: OnSubItemClickListener? = null

    interface OnSubItemClickListener {
        fun onItemClick(position: Int)
        fun onImageClick(imagePath: String)
    }

    fun setOnSubItemClickListener(listener: OnSubItemClickListener?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: ImageMenuItem?) {
        helper ?: return
        helper.setText(R.id.nameTitle, item?.name)
        helper.setText(R.id.nameText, item?.text)
        helper.setText(R.id.menu_fragment_btn, item?.btn)
        val image = File(imageDir, item?.path ?: "")
        val imageView = helper.getView<ImageView>(R.id.namePath)
        // When no file exists at that path the image is cleared, so a recycled row shows none of
        // its earlier picture.
        imageView.setImageBitmap(if (image.isFile) BitmapFactory.decodeFile(image.absolutePath) else null)
        // The path is passed even when no file exists there.
        imageView.setOnClickListener { listener?.onImageClick(image.absolutePath) }
        // The position is read when the click happens, so it matches the current list, and it is
        // RecyclerView.NO_POSITION if the row has been removed.
        val pick = View.OnClickListener { listener?.onItemClick(helper.adapterPosition) }
        helper.getView<View>(R.id.menu_fragment_btn).setOnClickListener(pick)
        helper.itemView.setOnClickListener(pick)
    }
}
