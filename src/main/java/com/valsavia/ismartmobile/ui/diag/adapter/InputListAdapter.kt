/*
 * Shows one input field for each prompt in InputCtrl.mstrPromt, with a label, an EditText limited
 * by that row's mask, and a "more" control. The constructor copies the defaults into textList,
 * which holds the live values, and into textDefList, and stores the first separator-split piece of
 * each default in seleteTextList. Each InputViewHolder owns an InputTextWatcher that shares
 * textList and seleteTextList, and convert points it at the row's EditText and position so that
 * edits land in the matching slot.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.InputTextWatcher
import com.valsavia.videntlibrary.diagcore.bean.InputCtrl

class InputListAdapter constructor(ctrl:InputCtrl) : BaseQuickAdapter<String, InputListAdapter.InputViewHolder>(R.layout.fragment_diag_input_item) {
    protected var inputCtrl : InputCtrl? = null
    var textList:MutableList<String> = ArrayList()
    var textDefList:MutableList<String> = ArrayList()
    var seleteTextList:MutableList<String> = ArrayList()
    var seleteIndexes: IntArray= intArrayOf()
    init {
        inputCtrl = ctrl
        // convert indexes textList by prompt position, so mstrDefault needs at least as many
        // entries as mstrPromt.
        textList.addAll(ctrl.mstrDefault)
        textDefList.addAll(ctrl.mstrDefault)
        for (string in textList) {
            // TextUtils.split treats the separator as a regular expression: with "," the default
            // "A,B" stores "A", and an empty default yields an empty array and stores "".
            if (!TextUtils.isEmpty(inputCtrl?.getSparatorString())) {
                val splits = TextUtils.split(string, inputCtrl!!.getSparatorString())
                if (splits != null && splits.isNotEmpty()) {
                    seleteTextList.add(splits[0])
                } else {
                    seleteTextList.add("")
                }
            } else {
                seleteTextList.add(string)
            }
        }
        // One zero-filled slot per default.
        seleteIndexes = IntArray(textList.size)
        // The prompts are the adapter data; convert reads everything by position rather than from
        // the item string.
        setNewData(inputCtrl?.mstrPromt)
    }

    override fun convert(holder: InputViewHolder, item: String?) {
        var pos = holder.adapterPosition
        holder.pos = pos
        holder.setText(R.id.input_item_prop, inputCtrl!!.mstrPromt[pos])
        val inputEdit = holder.getView<EditText>(R.id.item_input)
        holder.textWatcher.setInput(inputEdit)
        holder.textWatcher.setPos(pos)
        // Enabled follows isShowkeyboard and defaults to true when inputCtrl is null; the mask
        // check below can override it.
        inputEdit.setEnabled(inputCtrl?.isShowkeyboard ?: true)
        inputEdit.setTag(pos)
        val mask = inputCtrl!!.mstrMask[pos]
        // A mask containing F disables the field; otherwise its length caps the input, so "XXXX"
        // allows 4 characters.
        if (mask.contains("F")) {
            inputEdit.setEnabled(false)
        } else {
            val max = mask.length
            val filters: Array<InputFilter> = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
            inputEdit.filters = filters
            inputEdit.setEnabled(inputCtrl?.isShowkeyboard ?: true)
        }
        val text = textList[pos]
        // Separated text shows the piece at maskPos and falls back to piece 0 when maskPos is out
        // of range ("A,B,C" with maskPos 5 shows "A"); it also swaps the item_more control for the
        // list icon.
        if (!TextUtils.isEmpty(inputCtrl?.getSparatorString()) && !TextUtils.isEmpty(text)) {
            val arr = TextUtils.split(text, inputCtrl!!.getSparatorString())
            val curpos = holder.maskPos
            inputEdit.setText(arr[if (curpos >= arr.size) 0 else curpos])
            holder.setVisible(R.id.ivListMore, true)
            holder.setVisible(R.id.item_more, false)
        } else {
            inputEdit.setText(textList.get(pos))
            holder.setVisible(R.id.ivListMore, false)
            holder.setVisible(R.id.item_more, true)
        }
        // The icon's tag carries the holder so that a click handler can read its pos and maskPos.
        holder.getView<ImageView>(R.id.ivListMore).tag = holder
        holder.addOnClickListener(R.id.ivListMore)
        holder.addOnClickListener(R.id.item_more)
    }

    inner class InputViewHolder : BaseViewHolder {
        private val v: View
        var pos:Int = 0
        /**
         * Nothing in this file changes maskPos, so piece 0 is shown unless another caller sets it.
         */
        var maskPos:Int = 0
        var textWatcher:InputTextWatcher

        constructor(view:View) : super(view) {
            v = view
            // One watcher is created and attached per holder, only in this constructor, so
            // rebinding in convert never stacks listeners on the EditText.
            textWatcher = InputTextWatcher(view.context, inputCtrl, textList)
            val input = v.findViewById<EditText>(R.id.item_input)
            input?.addTextChangedListener(textWatcher)
            textWatcher.setSeleteTextList(seleteTextList)
        }

        fun getView(): View {
            return v
        }
    }
}
