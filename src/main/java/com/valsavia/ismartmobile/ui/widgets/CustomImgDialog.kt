/*
 * Shows a tip image in a dialog that stays open on outside touches, choosing the drawable from sn
 * in init and sizing itself in convert.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.content.Context
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.dialog.BaseDialogViewHolder

class CustomImgDialog(context: Context, sn: Boolean? = true) : BaseDialog(context, R.layout.dialog_custom_img_tips), View.OnClickListener {
    /**
     * Holds the constructor value as given, including null.
     */
    var isSn: Boolean? = true

    init {
        isSn = sn
        // Only an explicit false shows the code tip; anything else shows the SN tip
        val i: Int = if (sn == false) R.drawable.code_tip else R.drawable.sn_tip
        dilaogVh.setImageTxt(R.id.imageViewTip, i)
        setCanceledOnTouchOutside(false)
    }


    override fun convert(holder: BaseDialogViewHolder?) {
        // The same width fraction as CustomDialog, but taller.
        setWidth(0.78f)
        setHeight(0.56f)
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }
}
