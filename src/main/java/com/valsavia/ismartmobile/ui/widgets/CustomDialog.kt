/*
 * Shows a tip dialog built on BaseDialog, with cancel and confirm buttons whose clicks go to
 * clickCallBack as onCancel or onSure(null). Empty content falls back to a string resource, and
 * the button setters work through the dialog's view holder and do nothing when it is null.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.dialog.BaseDialogViewHolder

class CustomDialog : BaseDialog, View.OnClickListener {
  var content: String? = null

  var resImage: Int? = null
  constructor(context: Context, content: String? = "") : super(
    context,
    R.layout.dialog_custom_tips
  ) {
    this.content = content
    // Both null and "" count as empty, so either gives the resource text.
    if (TextUtils.isEmpty(this.content)) {
      this.content = context.getString(R.string.diagnosis_vci_disconnected_tips)
    }
    if (dilaogVh != null) {
      dilaogVh!!.setText(R.id.tvContent, this.content)
    }
    setCanceledOnTouchOutside(false)
  }

  /**
   * true shows the cancel button and false removes it from the layout.
   */
  fun setCancelBtnEnable(enable: Boolean) {
    if (enable) {
      if (dilaogVh != null) {
        dilaogVh!!.setViewViSible(R.id.tvCancel)
      }
    } else {
      if (dilaogVh != null) {
        dilaogVh!!.setViewGone(R.id.tvCancel)
      }
    }
  }

  fun setLeftBtnText(text: String) {
    if (dilaogVh != null) {
      dilaogVh!!.setText(R.id.tvComfirm, text)
    }
  }

  fun setCancelBtnText(text: String) {
    if (dilaogVh != null) {
      dilaogVh!!.setText(R.id.tvCancel, text)
    }
  }

  /**
   * Registers this as the click handler for both buttons, so onClick receives them.
   */
  override fun convert(holder: BaseDialogViewHolder?) {
    setWidth(0.78f)
    setHeight(0.42f)
    holder!!.setOnClick(R.id.tvCancel, this)
      .setOnClick(R.id.tvComfirm, this)
    holder.setText(R.id.tvContent, R.string.diagnosis_vci_disconnected_tips)
  }

  /**
   * With no clickCallBack set a click does nothing, and neither branch dismisses the dialog here.
   */
  override fun onClick(v: View?) {
    when (v!!.id) {
      R.id.tvCancel -> if (clickCallBack != null) {
        clickCallBack!!.onCancel()
      }

      R.id.tvComfirm -> if (clickCallBack != null) {
        clickCallBack!!.onSure(null)
      }

      else -> {
      }
    }
  }
}
