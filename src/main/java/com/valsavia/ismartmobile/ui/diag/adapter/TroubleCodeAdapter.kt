/*
 * Binds fault-code rows that have a code, a status and a description column, plus optional
 * freeze-frame and help buttons. Three flags choose how the code is shown: helpOnly shows the bare
 * code and hides the other columns, isText shows plain code, and otherwise the code becomes a
 * colored link to a search address built from the app setting. setNewData recomputes hasStatus
 * before handing the list to the base adapter, and every bind reads it to decide whether the
 * status column appears. Row backgrounds depend on selectPos, compared with the row's position at
 * bind time.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.TroubleCodeCtrl
import com.valsavia.videntlibrary.utils.SettingOperator

class TroubleCodeAdapter : BaseQuickAdapter<TroubleCodeCtrl.TroubleItem, BaseViewHolder> {

    constructor() : super(R.layout.fragment_diag_trouble_item)

    var helpOnly = false //只显示帮助信息
    var isReport = false //是否报告信息
    var isText = false //只有文本显示

    private var hasStatus = false
    /**
     * -1 highlights no row. A new value shows only on rows that are bound again.
     */
    var selectPos = -1 //选中状态

    override fun convert(helper: BaseViewHolder?, item: TroubleCodeCtrl.TroubleItem?) {
        if (helpOnly) {
            helper?.setText(R.id.cts_trouble_name1_txt, item?.code)
            // In BaseViewHolder.setGone the boolean means visible, so false hides the view and
            // true shows it.
            helper?.setGone(R.id.cts_trouble_name2_txt, false)
            helper?.setGone(R.id.line2, false)
            helper?.setGone(R.id.cts_trouble_name3_txt, false)
        } else {
            if (isText) {
                helper?.setText(R.id.cts_trouble_name1_txt, item?.code)
            } else {
                val ss = SpannableString(item!!.code)
                val spanStart = 0
                val spanEnd = item.code.length
                val spanText = "https://" + SettingOperator.getSearchUrl() + item.code
                val sSpan = URLSpan(spanText)
                ss.setSpan(sSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val titleColor = mContext.resources.getColor(R.color.color_fault_code_text)
                val colorSpan = ForegroundColorSpan(titleColor)
                ss.setSpan(colorSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper?.setText(R.id.cts_trouble_name1_txt, ss)
                // LinkMovementMethod makes the URLSpan respond to taps. Without it the code would
                // only be colored text.
                helper?.getView<TextView>(R.id.cts_trouble_name1_txt)?.movementMethod = LinkMovementMethod.getInstance()
            }

            helper?.setText(R.id.cts_trouble_name2_txt, item!!.status)

            var content = item!!.content
            // An empty description is replaced by the default text only for real codes. Rows with
            // an empty code, and direct-call rows, stay blank.
            if (content!!.isEmpty() && item.code.isNotEmpty() && !item.bDirectCallFun) {
                content = mContext.getString(R.string.dtc_default)
            }
            helper?.setText(R.id.cts_trouble_name3_txt, content)
        }
        // Direct-call rows are always grey, and their presence in the list shows the status column.
        if (item!!.bDirectCallFun) {
            helper?.setBackgroundColor(R.id.llcontainer, Color.GRAY)
        } else if (selectPos == helper!!.adapterPosition) {
            helper.setBackgroundColor(R.id.llcontainer, mContext.resources.getColor(R.color.main_font_gray))
        } else {
            helper.setBackgroundColor(R.id.llcontainer, Color.WHITE)
        }
        // The status column and its divider appear in report mode or when any item in the list has
        // a status or is a direct-call row.
        if (isReport || hasStatus) {
            helper?.setGone(R.id.cts_trouble_name2_txt, true)
            helper?.setGone(R.id.line2, true)
        } else {
            helper?.setGone(R.id.cts_trouble_name2_txt, false)
            helper?.setGone(R.id.line2, false)
        }
        if (item.bHasFreeze) {
            helper?.setGone(R.id.cts_trouble_freeze_btn, true)
            // frameStr and helpStr supply the button captions, so each row can label its buttons
            // differently.
            helper?.setText(R.id.cts_trouble_freeze_btn, item.frameStr)
        } else {
            helper?.setGone(R.id.cts_trouble_freeze_btn, false)
        }
        if (item.bHasHelp) {
            helper?.setGone(R.id.cts_trouble_help_btn, true)
            helper?.setText(R.id.cts_trouble_help_btn, item.helpStr)
        } else {
            helper?.setGone(R.id.cts_trouble_help_btn, false)
        }
        // Both buttons are registered on every bind, even when hidden, so taps on them reach the
        // adapter's item-child click listener.
        helper?.addOnClickListener(R.id.cts_trouble_help_btn)
        helper?.addOnClickListener(R.id.cts_trouble_freeze_btn)
    }

    override fun setNewData(data: MutableList<TroubleCodeCtrl.TroubleItem>?) {
        // This must run before super.setNewData, because the base call refreshes the rows and each
        // bind reads hasStatus.
        checkHasStatus(data)
        super.setNewData(data)
    }

    /**
     * 检查是否有状态信息，无状态信息则不显示
     */
    private fun checkHasStatus(data: MutableList<TroubleCodeCtrl.TroubleItem>?) {
        // hasStatus is recomputed from scratch each time new data arrives.
        hasStatus = false
        data?.apply {
            forEach { item ->
                if (TextUtils.isEmpty(item?.status) && item?.bDirectCallFun != true) {
                } else {
                    hasStatus = true
                    // This return leaves checkHasStatus entirely, not just this lambda call, so
                    // the scan stops at the first row that needs the status column.
                    return
                }
            }
        }
    }
}
