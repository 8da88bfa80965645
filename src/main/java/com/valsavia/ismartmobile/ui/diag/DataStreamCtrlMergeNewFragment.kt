/*
 * Shows up to four data stream slots, each a ViewHolder bound to one included layout, and plots
 * their values on one shared line chart, one series per slot. Each incoming DataStreamCtrl message
 * replaces itemList, gives slot 0 the first item if no slot has one, and rebinds every filled slot
 * by item index, which updates its text and appends a chart point. Tapping a slot opens
 * DataStreamNewSelect; the choice is stored, that slot's series is cleared, and the chosen item
 * indexes are sent to CommController. Holders stay null until initView runs.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDataStreamMergeNewBinding
import com.valsavia.ismartmobile.ui.widgets.DataStreamNewSelect
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.UnitParse

/**
 * 整体化Fragment
 */
class DataStreamCtrlMergeNewFragment : DiagBaseFragment<FragmentDataStreamMergeNewBinding>(),
    DataSteanmOperateInterface {
    /**
     * Entries stay null until initView, so every loop here skips null holders.
     */
    private val holders = arrayOfNulls<ViewHolder>(4) //用于显示4个选择框的控制句柄
    private var itemList: List<DataStreamItem>? = null //获取到的数据流选项
    /**
     * Starts as 0,1,2,3; the loops fill only the first n entries, n being the number of filled
     * slots, so later entries keep old values, e.g. only slot 0 holding index 7 gives 7,1,2,3.
     */
    private var visibleArray = IntArray(4) { it } //选中的数据流选项
    /**
     * Indexed by curViewIndex and handed to the select dialog.
     */
    private val selectItemArray = arrayOfNulls<DataStreamItem>(4)

    override fun getSelectPos(): Int {
        return -1
    }

    override fun onUiMessage(msg: Message?) {
        // Throws if the message or its obj is null or not a DataStreamCtrl.
        onDataStreamCtrlChanged(msg!!.obj as DataStreamCtrl)
    }

    override fun refreshDataStream() {
        super.refreshDataStream()
        var index = 0
        for (holder in holders) {
            val item = holder?.item ?: continue
            // Filled slots are packed to the front of visibleArray whatever their slot position.
            visibleArray[index++] = item.index
        }
        CommController.instance().dataStreamInit(visibleArray)
    }

    private fun dialogSelectChartView() {
        refreshDataStream()
    }

    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        val value = viewInfoCtrl!!.value
        var visible = false
        var index = 0
        for (holder in holders) {
            val item = holder?.item ?: continue
            visibleArray[index++] = item.index
            if (value == item.index) {
                visible = true
            }
        }
        CommController.instance().dataStreamInit(visibleArray)
        // The selection is sent first; then 0 is reported if the queried value matches a shown
        // item index, otherwise 1.
        CommController.instance().setViewInfoEvent(if (visible) 0 else 1)
    }

    fun onDataStreamCtrlChanged(msg: DataStreamCtrl) {
        // Assigned before the null check, so a message with a null list clears itemList and makes
        // slot clicks return early.
        itemList = msg.mList
        msg.mList ?: return
        // 没有选择默认数据流
        setDefaultDataStream()
        for (holder in holders) {
            val item = holder?.item ?: continue

            // 防止获取的数据流动态变化，下标越界
            if (item.index >= msg.mList.size) continue
            // 按照选择的的数据流index更新数据
            holder.item = msg.mList[item.index]
        }
    }

    private fun setDefaultDataStream() {
        // itemList was checked for null by the caller.
        if (itemList!!.isEmpty()) return
        var isEmpty = true
        for (holder in holders) {
            if (holder?.item != null) {
                isEmpty = false
                break
            }
        }
        // Only slot 0 gets a default, and only when all four slots are empty.
        if (isEmpty) holders[0]?.setDefaultItem(itemList!![0])
    }

    override fun initView() {
        holders[0] = ViewHolder(rootBinding.dataStreamMerge1.root)
        holders[1] = ViewHolder(rootBinding.dataStreamMerge2.root)
        holders[2] = ViewHolder(rootBinding.dataStreamMerge3.root)
        holders[3] = ViewHolder(rootBinding.dataStreamMerge4.root)
        // Each assignment runs the setter, which colours that slot's value text.
        holders[0]?.curViewIndex = 0
        holders[1]?.curViewIndex = 1
        holders[2]?.curViewIndex = 2
        holders[3]?.curViewIndex = 3
    }

    override fun setTop() {
        //不需要设置
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDataStreamMergeNewBinding {
        return FragmentDataStreamMergeNewBinding.inflate(inflater, container, false)
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    override fun onPerformBack() {
    }

    private inner class ViewHolder(view: View) : View.OnClickListener {
        var item //数据流内容
                : DataStreamItem? = null
            set(value) {
                field = value
                name1.text = value?.name
                //update value
                val value1 = UnitParse.getInstance().getParseValue(value?.value, value?.unit)
                val value2 = UnitParse.getInstance().getParseUnit(value?.unit)
                name4.text = "$value1 $value2"
                // The slot position picks which of the four chart series receives the point.
                when (curViewIndex) {
                    0 -> {
                        rootBinding.lineChartViewMergeNew.addalue(value1)
                    }

                    1 -> {
                        rootBinding.lineChartViewMergeNew.addvalue1(value1)
                    }

                    2 -> {
                        rootBinding.lineChartViewMergeNew.addvalue2(value1)
                    }

                    3 -> {
                        rootBinding.lineChartViewMergeNew.addvalue3(value1)
                    }

                    else -> {}
                }
            }
        var curViewIndex: Int = 0 //当前视图的位置
            set(value) {
                field = value
                val color: Int? = when (value) {
                    0 -> {
                        R.color.color_btn_blue_bg
                    }

                    1 -> {
                        R.color.color_yellow2
                    }

                    2 -> {
                        R.color.color_yellow
                    }

                    3 -> {
                        R.color.color_purple
                    }

                    else -> {
                        null
                    }
                }
                //数值部分颜色
                if (color != null && context != null) {
                    val c = ContextCompat.getColor(context!!, color)
                    name4.setTextColor(c)
                }
            }
        lateinit var nameContainer: View
        lateinit var name1: TextView
        lateinit var line3: ImageView
        lateinit var name4: TextView

        fun get(): DataStreamItem? {
            return item
        }

        override fun onClick(v: View) {
            if (itemList == null) return
            val dialogSelect = DataStreamNewSelect<DataStreamItem>(v.context)
            dialogSelect.setCurViewIndex(curViewIndex)
            // Cast of an array that may still hold null entries.
            dialogSelect.setSelectItemArray(selectItemArray as Array<DataStreamItem>)
            dialogSelect.setData(itemList!!.toMutableList())
            // The callback assigns through the setter, so the new item is shown and plotted before
            // dialogClick clears the series.
            dialogSelect.setOnItemClick { _: Int?, t: DataStreamItem? ->
                item = t
                dialogClick() // 重新选择选项需要进行的操作
            }
            dialogSelect.show()
        }

        private fun dialogClick() {
            if (item != null && item!!.equals(selectItemArray[curViewIndex])) {
            }
            //根据点击的位置,清空画图
            selectItemArray[curViewIndex] = item
            when (curViewIndex) {
                0 -> {
                    rootBinding.lineChartViewMergeNew.clear()
                }

                1 -> {
                    rootBinding.lineChartViewMergeNew.clear1()
                }

                2 -> {
                    rootBinding.lineChartViewMergeNew.clear2()
                }

                3 -> {
                    rootBinding.lineChartViewMergeNew.clear3()
                }

                else -> {}
            }
            // Resends the packed selection to CommController.
            dialogSelectChartView() //设置选择之后的操作
        }

        fun setDefaultItem(dItem: DataStreamItem) {
            item = dItem
            // Keeps selectItemArray in step with a default set without the dialog.
            selectItemArray[curViewIndex] = item
        }

        init {
            // The !! calls throw if the included layout lacks these ids; tag lets the view find
            // its holder.
            nameContainer = view.findViewById(R.id.text_container)!!
            nameContainer.setOnClickListener(this)
            name1 = view.findViewById(R.id.cts_data_stream_item1)!!
            name1.setText(GlobalVer.getApp().getString(R.string.dtc_stream_item_name))
            line3 = view.findViewById(R.id.line3)!!
            name4 = view.findViewById(R.id.cts_data_stream_item4)!!
            name4.setText(GlobalVer.getApp().getString(R.string.dtc_stream_item_unit))
            view.tag = this
        }
    }
}
