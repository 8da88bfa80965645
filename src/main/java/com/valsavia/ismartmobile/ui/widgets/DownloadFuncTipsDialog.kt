/*
 * Shows a cancelable tip dialog with one text message on the base dialog's layout. The message is
 * stored so that convert can set it again each time the holder is bound, along with the size
 * fractions 0.7 and 0.36.
 */
package com.valsavia.ismartmobile.ui.widgets

import android.content.Context
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.dialog.BaseDialogViewHolder

class DownloadFuncTipsDialog : BaseDialog {
    private var mContext: Context
    var resImage: Int? = null
        var content: String? = null

    constructor(context: Context, content: String?) : super(context, R.layout.dialog_download_tips) {
        mContext = context
        setCancelAble(true)
        setCanceledOnTouchOutside(true)
        this.content = content
        dilaogVh?.setText(R.id.tvContent, content)
    }


    override fun convert(holder: BaseDialogViewHolder?) {
        setWidth(0.7f)
        setHeight(0.36f)
        holder?.setText(R.id.tvContent, content)

    }

}
