/*
 * Lists the items of a DTC scan in a RecyclerView and keeps the user's selection across repeated
 * DtcScanCtrl messages. Each message sets the title and marks the screen active when its first
 * button is enabled. It marks the scan finished when the current scan index equals the total, then
 * rebuilds the list. Once the screen is active and the scan is finished, rows with DTCs are sorted
 * first, so positions are translated through each item's pIndex, which is its place in the
 * message. The selected pIndex and the first visible row are stored per TAG in the activity's
 * selectRecordMap and firstRecordMap.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.valsavia.ismartmobile.databinding.FragmentDiagDtcscanCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.DtcScanAdapter
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl.DtcScanItem
import com.valsavia.videntlibrary.diagcore.jni.CommController

class DtcScanCtrlFragment : DiagBaseFragment<FragmentDiagDtcscanCtrlBinding>() {

    /**
     * Set by initView; messages that arrive earlier are ignored, because the adapter and layout
     * manager do not exist yet.
     */
    private var isLoaded = false

    private var escButton: Button? = null

    private var isActivity = false

    /**
     * Cleared after the saved first visible row is restored once, so later messages do not jump
     * back to it.
     */
    private var scroll = true

    private var scanFinish = false

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Last position handled by listViewScrollIndex; because it starts at 0, a first selection of
     * row 0 causes no scroll.
     */
    private var selIndex = 0

    /**
     * Items of the previous message in message order, which didSelectNewIndex compares with the
     * next message.
     */
    private var oldListData = ArrayList<DtcScanCtrl.DtcScanItem>()

    /**
     * Rows as last given to the adapter, sorted once the scan is finished; selectPos searches this
     * list.
     */
    private lateinit var listData: List<DtcScanCtrl.DtcScanItem>

    private lateinit var mAdapter: DtcScanAdapter

    override fun onUiMessage(msg: Message?) {
        msg?.obj?.apply {
            onDtcScanCtrlChanged(this as DtcScanCtrl)
        }
    }

    override fun getIsHadLoaded(): Boolean {
        return isLoaded
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDiagDtcscanCtrlBinding {
        return FragmentDiagDtcscanCtrlBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        isLoaded = true
        layoutManager = LinearLayoutManager(activity)
        rootBinding.rcDtcScanList.layoutManager = layoutManager
        mAdapter = DtcScanAdapter()
        rootBinding.rcDtcScanList.adapter = mAdapter
    }

    fun onDtcScanCtrlChanged(msg: DtcScanCtrl) {
        if (!isLoaded) {
            return
        }
        setTitle(msg.mTitle)

        isActivity = msg.mButtons[0].enable
        scanFinish = msg.getmCurrentScanIndex() == msg.getmTotalScanCount()
        resetDtcScanList(msg)

        if (isActivity) {
            val selectPos = selectPos
            if (msg.items != null && msg.items.size > selectPos) {
                val firstPos =
                    diagActivity?.firstRecordMap?.get(TAG)
                // The saved first visible row is restored only on the first active message that
                // has one.
                if (null != firstPos && firstPos >= 0 && scroll) {
                    rootBinding.rcDtcScanList.scrollToPosition(firstPos);
                    scroll = false;
                }
                mAdapter.setSelectPos(selectPos);
                listViewScrollIndex(selectPos);
            }
        }
        if (msg.isContinue) {
            // While the scan continues, the list follows its newest row.
            rootBinding.rcDtcScanList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private fun resetDtcScanList(msg: DtcScanCtrl) {
        val showList = ArrayList<DtcScanItem>()
        val list = ArrayList<DtcScanCtrl.DtcScanItem>()
        if (msg.mItems != null) {
            var i = 0
            val end: Int = msg.mItems.size - 1
            if (i <= end) {
                while (true) {
                    val item: DtcScanCtrl.DtcScanItem = msg.mItems.get(i)
                    // pIndex keeps the item's position in the message so that it survives the sort
                    // below.
                    item.setpIndex(i++)
                    showList.add(item)
                    list.add(item)
                    if (i > end) {
                        break
                    }
                }
            }
            if (isActivity && scanFinish) {
                // Example: A (no DTC), B (DTC), C (no DTC), D (DTC) become B, D, A, C; the sort is
                // stable, so items with equal hasDTC keep their order.
                showList.sortWith(Comparator { item1, item2 ->
                    if (item1?.hasDTC!! && !item2?.hasDTC!!) -1
                    else if (!item1?.hasDTC!! && item2?.hasDTC!!) 1
                    else 0
                })

                // An unchanged list returns before the adapter is updated, which leaves the
                // current rows and selection as they are.
                if (didSelectNewIndex(list)) {
                    return
                }
            }
        }
        this.listData = showList
        mAdapter.setList(showList, msg.isContinue)
    }

    private fun didSelectNewIndex(oldIndexItems: ArrayList<DtcScanCtrl.DtcScanItem>): Boolean {
        var index = -1
        var reload = false
        // A list of a different size is only stored, with no reload and no change of selection.
        if (oldListData != null && oldListData.size == oldIndexItems.size) {
            var i = 0
            val end: Int = oldIndexItems.size - 1
            if (i <= end) {
                while (true) {
                    val item1: DtcScanItem = oldIndexItems[i]
                    val item2: DtcScanItem = oldListData!![i++]
                    if (item1.hasDTC != item2.hasDTC || !item1.name.equals(item2.name)
                        || !item1.value.equals(item2.value)
                    ) {
                        // The first item whose hasDTC, name or value differs has its pIndex stored
                        // as the new selection.
                        index = item1.getpIndex()
                        break
                    }
                    if (i > end) {
                        break
                    }
                }
            }
            if (index == -1) {
                reload = true
            } else {
                diagActivity?.selectRecordMap?.put(TAG, index)
            }
        }
        oldListData = oldIndexItems
        return reload
    }


    private val selectPos: Int
        /**
         * Maps the stored pIndex to its row in listData and returns 0 when nothing is stored or no
         * row matches. The counter has already advanced when a match is found, hence i - 1.
         */
        private get() {
            var pos = 0
            val index = diagActivity?.selectRecordMap?.get(TAG)
            if (null != index && index >= 0) {
                var i = 0
                val end = listData.size - 1
                if (i <= end) {
                    while (true) {
                        val item: DtcScanCtrl.DtcScanItem = listData[i++]
                        if (item.getpIndex() == index) {
                            pos = i - 1
                            break
                        }
                        if (i > end) {
                            break
                        }
                    }
                }
            }
            return pos
        }

    private fun listViewScrollIndex(pos: Int) {
        if (isActivity && scanFinish) {
            if (selIndex == pos) {
                return
            }
            selIndex = pos
            val firstPos: Int = layoutManager.findFirstVisibleItemPosition()
            val lastPos: Int = layoutManager.findLastVisibleItemPosition()

            // Scrolls only when the row lies outside the visible range.
            if (pos < firstPos || pos > lastPos) {
                rootBinding.rcDtcScanList.scrollToPosition(pos)
            }
        }
    }

    private fun getSelIndex(index: Int): Int {
        // In sorted mode the adapter position is turned into the item's pIndex; otherwise rows are
        // in message order, so position and pIndex are equal.
        return if (isActivity && scanFinish) {
            val item: Any? = mAdapter.getItem(index)
            if (item is DtcScanCtrl.DtcScanItem) {
                return item.getpIndex()
            }
            return index
        } else {
            index
        }
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val index = getSelIndex(position)
            if (isActivity) {
                // A tap on the row that is already selected is sent as touch event 8 with its
                // pIndex. Any other tap only moves the selection and stores it together with the
                // first visible row.
                if (position == mAdapter!!.getSelectPos()) {
                    CommController.instance().setUITouchEvent(8, index)
                } else {
                    val firstPos: Int = layoutManager.findFirstVisibleItemPosition()
                    if (diagActivity != null) {
                        diagActivity?.selectRecordMap?.put(TAG, index)
                        diagActivity?.firstRecordMap?.put(TAG, firstPos)
                    }
                    mAdapter.setSelectPos(position)
                    mAdapter.setSelectIndexPos(index)
                }
            }
        }
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Nothing happens when escButton is null or disabled.
        if (escButton?.isEnabled == false) return
        escButton?.performClick()
    }

    override fun loadData() {
    }
}
