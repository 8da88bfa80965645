/*
 * Binds data stream items as text rows of name, reference range, value and unit, and colours the
 * value red when it falls outside the range parsed from the reference string. New lists come in
 * through setNewData, which first decides whether any item carries a reference. That decision
 * controls the reference column for all rows. It then sorts the list with this adapter's compare
 * so that pinned items lead. Selection and pinning work as in the graphic adapter: the selected
 * item is matched by its index field, and setTop moves it to the front and records it in
 * topIndexList.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.utils.UnitParse
import java.util.Collections
import java.util.Comparator

class DataStreamTextAdapter() :
        BaseQuickAdapter<DataStreamItem, BaseViewHolder>(R.layout.fragment_data_stream_text_item), Comparator<DataStreamItem> {
    val TYPE_TEXT = 1

    /**
     * Becomes true as soon as any list passed to setNewData has a non-empty reference; it is only
     * ever set to true, so the reference column stays visible for later lists.
     */
    private var hadReference = false

    var selectItem: DataStreamItem? = null

    private val topIndexList: MutableList<Int>
    /**
     * Adapter position from the last setSelectPosition call; setTop resets it to -1 because the
     * row has moved.
     */
    var selectInext = -1
    val TAG = DataStreamTextAdapter::class.java!!.getSimpleName()

    init {
        topIndexList = ArrayList()
    }

    override fun convert(helper: BaseViewHolder?, item: DataStreamItem?) {
        helper?.setText(R.id.cts_data_stream_name, item?.name)
        helper?.setText(R.id.cts_data_stream_refrence, item?.refrenceValuel)
        val s = UnitParse.getInstance().getParseValue(item!!.value, item.unit)
        helper?.setText(R.id.cts_data_stream_value, s)
        val unit = UnitParse.getInstance().getParseUnit(item.unit)
        helper?.setText(R.id.cts_data_stream_unit, unit)
        //color
        if (helper != null) {
            helper.itemView?.apply {
                // Alternating stripe by position: even rows are white and odd rows use the bg
                // colour. The text_container background set further down still marks the
                // selection.
                val color = if (helper.adapterPosition % 2 == 0) Color.WHITE else mContext.getColor(R.color.bg)
                setBackgroundColor(color)
            }
        }
        if (hadReference) {
            helper?.setGone(R.id.cts_data_stream_refrence, true)
            helper?.setGone(R.id.line2, true)
        } else {
            helper?.setGone(R.id.cts_data_stream_refrence, false)
            helper?.setGone(R.id.line2, false)
        }

        // Reference formats are tried in the order ',', '...', '--', then '>'. The first three
        // give a lower and an upper bound. '>' gives only a lower limit, and only when the text
        // after it parses as a number.
        if (item.valueColor) {
            val mRefrence = item.refrenceValuel
            var mLimitRefrence: Array<String>? = null
            var hasRight = false
            if (mRefrence.contains(",")) {
                mLimitRefrence = mRefrence.split(",").toTypedArray()
                hasRight = false
            } else if (mRefrence.contains("...")) {
                mLimitRefrence = mRefrence.split("...").toTypedArray()
                hasRight = false
            } else if (mRefrence.contains("--")) {
                mLimitRefrence = mRefrence.split("--".toRegex()).toTypedArray()
                hasRight = false
            } else if (mRefrence.contains(">")) {
                mLimitRefrence = mRefrence.split(">".toRegex()).toTypedArray()
                try {
                    // For ">10" the split yields ["", "10"], so index 1 holds the limit and
                    // hasRight becomes true.
                    java.lang.Float.parseFloat(mLimitRefrence[1])
                    hasRight = true
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    hasRight = false
                }

            }
            try {
                // Anything other than exactly two parts, such as "1,2,3" or a reference with no
                // separator, skips the range check and uses the normal colour.
                if (mLimitRefrence != null && mLimitRefrence!!.size == 2) {
                    if (hasRight) {
                        val right = java.lang.Float.valueOf(mLimitRefrence!![1])
                        val leftv = java.lang.Float.valueOf(item.value)
                        // With ">10", a value of 12 keeps the normal colour and 8 turns red; a
                        // value equal to the limit is also red.
                        if (leftv > right) {
                            if (selectItem != null && selectItem!!.index == item.index) {
                                helper?.setTextColor(R.id.cts_data_stream_value, Color.WHITE)
                            } else
                                helper?.setTextColor(R.id.cts_data_stream_value,
                                        mContext.getResources().getColor(R.color.color_text_black))
                        } else {
                            helper?.setTextColor(R.id.cts_data_stream_value, Color.RED)
                        }
                    } else {
                        val right = java.lang.Float.valueOf(mLimitRefrence!![1])
                        val left = java.lang.Float.valueOf(mLimitRefrence!![0])
                        val leftv = java.lang.Float.valueOf(item.value)
                        // Example: reference "0.5,1.5" with value 2.0 gives 2.0 > 1.5, so the
                        // value is red. A value of 1.0 keeps the normal colour, and the bounds
                        // themselves count as in range.
                        if (leftv > right || leftv < left)
                            helper?.setTextColor(R.id.cts_data_stream_value, Color.RED)
                        else {
                            if (selectItem != null && selectItem!!.index == item.index) {
                                helper?.setTextColor(R.id.cts_data_stream_value, Color.WHITE)
                            } else
                                helper?.setTextColor(R.id.cts_data_stream_value,
                                        mContext.getResources().getColor(R.color.color_text_black))
                        }
                    }
                } else {
                    if (selectItem != null && selectItem!!.index == item.index) {
                        helper?.setTextColor(R.id.cts_data_stream_value, Color.WHITE)
                    } else
                        helper?.setTextColor(R.id.cts_data_stream_value,
                                mContext.getResources().getColor(R.color.color_text_black))
                }

            } catch (e: Exception) {
                helper?.setTextColor(R.id.cts_data_stream_value,
                        mContext.getResources().getColor(R.color.color_text_black))
            }

        } else {
            helper?.setTextColor(R.id.cts_data_stream_value,
                    mContext.getResources().getColor(R.color.color_text_black))
        }
        // Only the row at position 0 shows the top divider.
        helper?.getView<View>(R.id.top_line)?.setVisibility(if (helper?.adapterPosition?.toInt() == 0) View.VISIBLE else View.GONE)
        helper?.setGone(R.id.cts_data_stream_value, true)
        helper?.setGone(R.id.line3, true)
        if (selectItem != null && selectItem!!.index == item.index) {
            helper?.setBackgroundRes(R.id.text_container, R.color.main_font_gray)
        } else {
            helper?.setBackgroundColor(R.id.text_container, Color.WHITE)
        }
        helper?.setVisible(R.id.icon_help, item.isHelpAble)
    }

    override fun setNewData(list: List<DataStreamItem>?) {
        var list = list
        // A null list becomes an empty one, so the reference check, the sort and the superclass
        // all get a real list.
        if (list == null)
            list = ArrayList()
        checkNeedShowRefrence(list)
        // Collections.sort reorders the given list in place before it becomes the adapter's data.
        Collections.sort(list, this)
        super.setNewData(list)
    }


    private fun checkNeedShowRefrence(data: List<DataStreamItem>?) {
        if (data != null) {

            for (item in data) {
                if (!TextUtils.isEmpty(item.refrenceValuel)) {
                    hadReference = true
                    return
                }
            }
        }

    }

    // Items pinned with setTop come first (most recently pinned first); the rest keep their index order.
    override fun compare(o1: DataStreamItem?, o2: DataStreamItem?): Int {
        val indexOf = topIndexList.indexOf(o1!!.index)
        val indexOf2 = topIndexList.indexOf(o2!!.index)

        var compare = Integer.valueOf(indexOf).compareTo(indexOf2)
        if (compare == 0) {
            compare = Integer.valueOf(o1.index).compareTo(o2.index)
        } else if (indexOf == -1 || indexOf2 == -1) {
            compare = -compare
        }
        return compare
    }

    fun setSelectPosition(selectPosition: Int) {
        selectItem = mData[selectPosition]
        selectInext = selectPosition
        notifyDataSetChanged()
    }

    fun getSelectPosition(): Int {
        return if (selectItem == null) {
            -1
        } else selectItem!!.index
    }

    fun setTop() {
        if (selectItem == null) {
            return
        }
        // Removing first keeps one entry per index; inserting at 0 makes this the most recent pin,
        // which compare places first.
        this.topIndexList.remove(selectItem!!.index)
        this.topIndexList.add(0, selectItem!!.index)
        for (i in 0..mData.size - 1) {
            if (selectItem!!.index == mData[i].index) {
                // mData is searched by index field, and the item found is moved to row 0 without
                // re-sorting the rest of the list.
                selectItem = mData[i]
                mData.remove(selectItem)
                mData.add(0, selectItem)
                break
            }
        }
        selectInext = -1
        notifyDataSetChanged()
    }
}
