/*
 * Shows a list of EcuInfoCtrl.EcuItem rows, each built as a horizontal LinearLayout of
 * MebileMultiSeletTextItem cells whose widths follow the mColPercen weights. getView creates the
 * cells once for each new row view and keeps them in a ViewHolder, while setData fills in the
 * text, grid lines and background for a position. Every holder is also kept in holderList, so
 * setmEcuInfo can refill rows in place and calls notifyDataSetChanged only on the first control or
 * when the row count changes. Tapping an enabled name cell sends its row position to
 * CommController as touch event 3.
 */
package com.valsavia.ismartmobile.ui.diag.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.ui.diag.view.MebileMultiSeletTextItem
import com.valsavia.videntlibrary.diagcore.bean.EcuInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class EcuInfoAdapter : BaseAdapter, View.OnClickListener {
    private val textSize = 13
    private var mList : List<EcuInfoCtrl.EcuItem>?= null
    /**
     * A value of -1 means no row is selected; only setSelect changes it.
     */
    private var selectPos:Int = -1
    private val mContext : Context
    /**
     * Holds every ViewHolder created and is never cleared, so setmEcuInfo can refill them
     * directly.
     */
    private val holderList = ArrayList<ViewHolder>()
    private var mEcuInfo : EcuInfoCtrl?= null
    private val layoutInflater: LayoutInflater

    override fun onClick(v: View) {
        // setData stores the row position in the name cell's tag, so this cast depends on setData
        // having run for this view.
        val pos = v.tag as Int
        // Sends the list position, not EcuItem.index, with event code 3.
        CommController.instance().setUITouchEvent(3, pos)
    }

    constructor(mContext: Context, mList: List<EcuInfoCtrl.EcuItem>?, ecuInfo: EcuInfoCtrl?) : super() {
        this.mList = mList
        this.mContext = mContext
        mEcuInfo = ecuInfo
        layoutInflater = this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    /**
     * Returns null when no list is set.
     */
    override fun getItem(position: Int): Any? {
        return mList?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(pos: Int, view: View?, viewGroup: ViewGroup): View {
        var convertView:View? = view
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            convertView = layoutInflater.inflate(R.layout.fragment_diag_ecuinfo_item, null)
            // The llroot LinearLayout inside the inflated layout becomes the row view, and the
            // cells are appended to it.
            convertView  = convertView!!.findViewById<LinearLayout>(R.id.llroot)
            convertView!!.gravity = Gravity.CENTER_VERTICAL
            convertView!!.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT)
            // Converts 45 dp to pixels: a density of 2.0 gives 90 px for both the row and each
            // cell.
            val minHeight = (mContext.getResources().getDisplayMetrics().density * 45).toInt()
            convertView!!.minimumHeight = minHeight
            convertView!!.orientation = LinearLayout.HORIZONTAL
            // Only type 2 uses the configured count; other types get a name cell plus one value
            // cell. mColPercen needs at least colCount entries.
            var colCount = mEcuInfo!!.mColCount
            // only layout type 2 uses the configured column count
            if (mEcuInfo!!.type != 2) {
                colCount = 2
            }
            var i = 0
            if (colCount > 0) {
                do {
                    val item = MebileMultiSeletTextItem(mContext)
                    item.minimumHeight = minHeight
                    item.setTextSize(textSize)
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    layoutParams.weight = mEcuInfo!!.mColPercen[i].toFloat()
                    item.setRightLineVisible(false)
                    // Cell 0 is the name cell and the rest go into valueList in column order,
                    // which setData relies on.
                    if (i == 0) {
                        holder.name = item
                        item.setLeftLineVisible(false)
                        if (mEcuInfo!!.type != 2) {
                            // The name cell is tinted and clickable only for non-type-2 controls
                            // with the menu enabled.
                            if (mEcuInfo!!.isMenuEnable) {
                                holder.name!!.setBackgroundColor(mContext.resources.getColor(R.color.color_ecu_bg))
                                holder.name!!.setOnClickListener(this)
                            }
                        }
                    } else {
                        holder.valueList.add(item)
                        item.setLeftLineVisible(true)
                    }
                    convertView!!.addView(item, layoutParams)
                    i++
                } while (i < colCount)
            }
            // The tag lets a recycled row view give back its holder in the else branch.
            convertView!!.tag = holder
            holder.container = convertView
            holderList.add(holder)
        } else {
            holder = convertView!!.tag as ViewHolder
        }
        setData(holder, pos)
        return convertView!!
    }

    private fun setData(holder:ViewHolder, pos:Int) {
        holder.name!!.setText(mList!![pos].name)
        // Only the first row draws a top line, so the bottom lines of adjacent rows act as single
        // separators.
        holder.name!!.setTopLineVisible(pos == 0)
        holder.name!!.setBottomLineVisible(true)
        // i is the number of value cells to fill and matches what getView built: 1 for non-type-2
        // controls, or mColCount − 1 for type 2 (mColCount 4 gives 3).
        var i = 1
        if(mEcuInfo!!.type == 2){
            i= mEcuInfo!!.mColCount - 1
        }
        if(i > 0){
            var j = 0
            do{
                // Values come from mEcuInfo.mList and names from mList; after setmEcuInfo both
                // refer to the same list.
                holder.valueList[j].setText(mEcuInfo!!.mList[pos].value[j])
                holder.valueList[j].setTopLineVisible(pos == 0)
                holder.valueList[j].setBottomLineVisible(true)
                holder.valueList[j].setLeftLineVisible(mEcuInfo!!.mList[pos].type == 0)
                j++
            }
            while (j < i)
        }
        // The selected row turns gray and the others white, but a type-1 item is overridden to
        // light gray below, even when it is selected.
        if(selectPos == pos){
            holder.container!!.setBackgroundColor(mContext.resources.getColor(R.color.main_font_gray))
        }
        else{
            holder.container!!.setBackgroundColor(Color.WHITE)
        }
        if (mList!![pos].type == 1) {
            holder.container!!.setBackgroundColor(Color.LTGRAY)
        }
        // The tag feeds onClick, and pos lets setmEcuInfo refill this holder later.
        holder.name!!.setTag(pos)
        holder.pos = pos
    }

    fun setSelect(position: Int) {
        // The selection changes only when the menu is disabled, the control is type 1 and the item
        // is type 0; every other case just redraws.
        if (mEcuInfo!!.isMenuEnable || !(mEcuInfo!!.type == 1 && mList!![position].type == 0)) {
            notifyDataSetChanged()
        } else {
            selectPos = position
            notifyDataSetChanged()
        }
    }

    fun getSelectPos(): Int {
        // Returns the item's own index field rather than its list position, or -1 when nothing is
        // selected.
        return if ((selectPos == -1)) -1 else mList!![selectPos].index
    }

    fun getListData(): List<EcuInfoCtrl.EcuItem>? {
        return mList
    }

    fun showAndThen(): Boolean {
        return (mEcuInfo !== null) && (mEcuInfo!!.type == 1)
    }

    fun setmEcuInfo(msg :  EcuInfoCtrl) {
        if(mEcuInfo == null){
            mEcuInfo = msg
            mList = mEcuInfo!!.mList
            notifyDataSetChanged()
        }
        else{
            // The count is read before the list is replaced so that a change in size can be
            // detected.
            val oldCount = getCount()
            mEcuInfo = msg
            mList = mEcuInfo!!.mList
            // Refills the cells of every cached holder in place; holders whose position is past
            // the new count are skipped, and the count check below handles them.
            for(i in 0..holderList.size-1){
                if (holderList[i].pos < getCount()) {
                    setData(holderList[i],holderList[i].pos)
                }
            }
            if (oldCount != getCount()) {
                notifyDataSetChanged()
            }
        }
        Log.e(TAG, "setmEcuInfo")
    }

    fun getmEcuInfo() : EcuInfoCtrl? {
        return mEcuInfo
    }

    inner class ViewHolder {
        var pos: Int = 0
        var name: MebileMultiSeletTextItem? = null
        var valueList : MutableList<MebileMultiSeletTextItem> = ArrayList<MebileMultiSeletTextItem>()
        var container:View? = null
    }

    companion object {
        private val TAG = EcuInfoAdapter::class.java.simpleName
    }
}
