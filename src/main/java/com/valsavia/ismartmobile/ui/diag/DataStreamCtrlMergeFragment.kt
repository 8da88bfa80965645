/*
 * Shows up to four chosen data stream items side by side, each with header labels and a line chart
 * fed by the item's value. Each panel starts empty. Tapping a panel's name row opens a dialog over
 * the latest item list, and the chosen item is stored in that panel. Every later DataStreamCtrl
 * message rebinds each filled panel to the item at the same index in the new list. getViewInfo
 * reports the indexes of the filled panels to CommController and says whether the requested index
 * is among them.
 */
package com.valsavia.ismartmobile.ui.diag

import android.graphics.Color
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDataStreamMergeCtrlBinding
import com.valsavia.ismartmobile.ui.diag.view.MobileLineChartView
import com.valsavia.ismartmobile.ui.widgets.ListDialogSelect
import com.valsavia.videntlibrary.OnItemClick
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.utils.GlobalVer

class DataStreamCtrlMergeFragment : DiagBaseFragment<FragmentDataStreamMergeCtrlBinding>(),  DataSteanmOperateInterface {
    private var itemList:List<DataStreamItem>? = null
    /**
     * There is one holder per included layout, filled in initView in the order dataStreamMerge1 to
     * dataStreamMerge4.
     */
    private val holders = arrayOfNulls<ViewHolder>(4)
    /**
     * Holds the indexes sent by getViewInfo; filled panels overwrite slots from the start, and
     * unused slots keep older values.
     */
    var visiblearray = intArrayOf(0,1,2,3)
    override fun onUiMessage(msg: Message?) {
        onDataStreamCtrlChanged(msg!!.obj as DataStreamCtrl)
    }

    override fun initView() {
        holders[0] = ViewHolder(rootBinding.dataStreamMerge1.root)
        holders[1] = ViewHolder(rootBinding.dataStreamMerge2.root)
        holders[2] = ViewHolder(rootBinding.dataStreamMerge3.root)
        holders[3] = ViewHolder(rootBinding.dataStreamMerge4.root)

    }

    override fun initListener() {

    }

    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        var index = 0
        for (holder in holders) {
            // Panels with no chosen item are skipped and take no slot.
            if (holder == null || holder.getItem() == null) continue
            visiblearray[index++] = holder.getItem()?.index ?: 0
            // On a match, event 0 is sent and the method returns before dataStreamInit, leaving
            // only the slots written so far updated.
            if (viewInfoCtrl?.value == holder.getItem()?.index){
                CommController.instance().setViewInfoEvent(0)
                return
            }
        }
        // Example: panels holding indexes 7 and 9 with a request for 5 send [7, 9, 2, 3] and then
        // event 1; a request for 0 sends event 0 even if no panel holds it.
        CommController.instance().dataStreamInit(visiblearray)
        CommController.instance().setViewInfoEvent(if (viewInfoCtrl?.value == 0) 0 else 1)
    }
    protected override fun loadData() {
    }

    override fun setTop() {

    }

    override fun getSelectPos(): Int {
        // This view has no selection, so -1 is returned.
        return -1
    }


    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDataStreamMergeCtrlBinding {
        return FragmentDataStreamMergeCtrlBinding.inflate(inflater, container, false)

    }

    override fun onPerformBack() {
        onBackPressed()
    }

    fun onDataStreamCtrlChanged(msg: DataStreamCtrl) {
        // Saved as the list the selection dialog offers.
        itemList = msg.mList
        for (holder in holders) {
            if (holder == null || holder.getItem() == null) continue
            // Rebinding uses the stored item's index field as a list position; if the new list is
            // too short, the panel keeps its old item.
            val newItem = msg.mList.getOrNull(holder.getItem()!!.index) ?: continue
            holder.setItem(newItem)
        }
    }

    /**
     * Wraps one included layout and acts as the click listener for its name row.
     */
    private inner class ViewHolder: View.OnClickListener {
        private var item:DataStreamItem? = null
        var nameContainer: View
        var name1: TextView
        var name2: TextView
        var name3: TextView
        var name4: TextView
        var lineChartView: MobileLineChartView

        constructor(view: View) {
            // Each !! throws if the included layout lacks that id.
            nameContainer = view.findViewById<View>(R.id.text_container)!!
            nameContainer.setOnClickListener(this)
            name1 = view.findViewById<TextView>(R.id.cts_data_stream_item1)!!
            // Header texts come from string resources, and the drawables on the last three labels
            // are cleared.
            name1.setText(GlobalVer.getApp().getString(R.string.dtc_stream_item_name))
            name2 = view.findViewById<TextView>(R.id.cts_data_stream_item2)!!
            name2.setCompoundDrawables(null, null, null, null)
            name2.setText(GlobalVer.getApp().getString(R.string.dtc_stream_item_reference))
            name3 = view.findViewById<TextView>(R.id.cts_data_stream_item3)!!
            name3.setCompoundDrawables(null, null, null, null)
            name3.setText(GlobalVer.getApp().getString(R.string.dtc_stream_item_value))
            name4 = view.findViewById<TextView>(R.id.cts_data_stream_item4)!!
            name4.setCompoundDrawables(null, null, null, null)
            name4.setText(GlobalVer.getApp().getString(R.string.dtc_stream_item_unit))
            lineChartView = view.findViewById<MobileLineChartView>(R.id.line_chart)!!
            lineChartView.setLineColor(Color.BLACK)
            view.setTag(this)

        }

        fun getItem(): DataStreamItem? {
            return item
        }

        /**
         * Overwrites the labels with the item's name, reference, value and unit, and hands the
         * value to the chart on every call.
         */
        fun setItem(item: DataStreamItem) {
            this.item = item
            name1.setText(item.name)
            name2.setText(item.refrenceValuel)
            name3.setText(item.value)
            name4.setText(item.unit)
            lineChartView.addalue(item.value)
        }

        override fun onClick(v: View) {
            // Does nothing until the first message has arrived.
            if (itemList == null) return
            val listDialogSelect = ListDialogSelect<DataStreamItem>(v.context)
            listDialogSelect.setData(itemList!!.toMutableList())
            // Only the item field changes here; the labels and chart stay as they were until the
            // next message rebinds this panel by the new item's index.
            listDialogSelect.setOnItemClick(OnItemClick { position, selected ->
                item = selected
            })
            listDialogSelect.show()
        }

    }
}
