/*
 * Renders a diagnosis menu from MenuCtrl messages in a RecyclerView and reports the chosen row
 * back to CommController with event type 1. onUiMessage hands each MenuCtrl to onMenuCtrlChanged.
 * That method stores the menu, sets the title and loads the list. It then restores the earlier
 * selection and scroll offset from maps held on the diag activity, and wires the escape button and
 * an optional custom button. onItemClick records the selection and first visible row under keys
 * built from the list's first item, then sends either the row position or its index in
 * unOrderList.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagMenuCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.MenuCtrlAdapter
import com.valsavia.videntlibrary.diagcore.bean.MenuCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class MenuCtrlFragment : DiagBaseFragment<FragmentDiagMenuCtrlBinding>(), BaseQuickAdapter.OnItemClickListener {
    private var mAdapter: MenuCtrlAdapter? = null
    private var curMenuCtrl: MenuCtrl? = null
    private var curTitle = ""
    /**
     * Written in onItemClick with the clicked position, keyed by the last entry of titleList.
     */
    private val titlePosMap = HashMap<String, Int>()    // <title> ， Pos>
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Shared by the escape button and item clicks, so a second tap within interval milliseconds of
     * either one is ignored.
     */
    private var lastClickTime: Long = 0
    private val interval = 300

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDiagMenuCtrlBinding {
        return FragmentDiagMenuCtrlBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(context)
        rootBinding.rcCtrlMenu.run {
            layoutManager = linearLayoutManager
        }
        mAdapter = MenuCtrlAdapter(activity, -1)
        rootBinding.rcCtrlMenu.adapter = mAdapter
    }

    override fun initListener() {
        mAdapter?.onItemClickListener = this
    }

    override fun onUiMessage(msg: Message?) {
        msg?.obj?.let { if (it is MenuCtrl) onMenuCtrlChanged(it) }
    }

    private fun onMenuCtrlChanged(msg: MenuCtrl) {
        curMenuCtrl = msg
        this.curTitle = msg.getmTitle()
        setTitle(curTitle)
        // Scrolls the title strip to its right edge so the end of a long title is in view.
        diagActivity?.rootBinding?.ctsFragmentTitleScroller?.fullScroll(ScrollView.FOCUS_RIGHT)
        mAdapter?.setNewData(msg.list)
        msg.list?.let {
            if (it.size > 0) {
                // The first item serves as the page key for both maps on the activity.
                var key = mAdapter!!.getItem(0)
                // 通过遍历第一层title，第二层title与选择项的map,根据第二层title,判断第一层title中应选择的选项
                var selStr: String? = diagActivity?.title2SelectMap?.get(key)
                // This is -1 when nothing was stored for this page or the stored item is not in
                // the new list.
                var selPos = it.indexOf(selStr)
                mAdapter?.setSelectPos(selPos)
                // 当选择项的Pos大于等于0时，找历史位置map，，，滑动到对应位置
                if (selPos >= 0) {
                    // The key has the form "<selected>_<firstItem>", so selecting "B" on a page
                    // whose first item is "A" reads "B_A". This matches what onItemClick writes.
                    val childPos = diagActivity?.titlePosMap?.get("${selStr}_${key}")
                    childPos?.let { rootBinding.rcCtrlMenu.scrollToPosition(it) }
                }
            }
        }

        setButtons(0, getString(R.string.diagnosis_menu_btn_esc))
        mBts!![0]!!.setText(getString(R.string.diagnosis_menu_btn_esc))
        mBts!![0]!!.isEnabled = true
        mBts!![0]!!.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClickTime < interval) {
                return@setOnClickListener
            }
            lastClickTime = nowTime
            // Escape sends the same (1, -1) as back, and also clears this page's stored selection
            // so a later visit starts with no row selected.
            CommController.instance().setUITouchEvent(1, -1)
            mAdapter?.let {
                var key = it.getItem(0)
                diagActivity?.title2SelectMap?.put(key, null)
            }
        }
        if (msg.isShowCustomBtn) {
            setButtons(1, msg.customBtnTxt)
            mBts!![1]!!.setTextAndCheckLen(msg.customBtnTxt)
            // The custom button always reports -3 rather than a row index.
            mBts!![1]!!.setOnClickListener { CommController.instance().setUITouchEvent(1, -3) }
        }



        diagActivity?.showBack(true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime < interval) {
            return
        }
        lastClickTime = nowTime
        mAdapter?.setSelectPos(position)
        titlePosMap[titleList[titleList.size - 1]] = position
        // The first visible row, not the clicked one, is saved so that returning to this page
        // scrolls back to the same view.
        var firstPos = linearLayoutManager.findFirstVisibleItemPosition()
        val selectedItem = mAdapter?.getItem(position)
        val pageKey = mAdapter?.getItem(0)
        pageKey?.let { diagActivity?.title2SelectMap?.put(it, selectedItem) }
        diagActivity?.titlePosMap?.put("${selectedItem}_$pageKey", firstPos)

        curMenuCtrl!!.run {
            // With isShowByOrder the list is shown in a different order than the core expects. The
            // value sent is the item's index in unOrderList: an item shown at position 0 but
            // stored at index 2 sends 2, and an item missing from unOrderList sends -1.
            if (isShowByOrder) {
                val item = mAdapter?.getItem(position)!!
                val retValue = unOrderList.indexOf(item)
                CommController.instance().setUITouchEvent(1, retValue)
            } else {
                CommController.instance().setUITouchEvent(1, position)
            }
        }

    }

    override fun loadData() {


    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Unlike escape, back leaves title2SelectMap untouched, so the page's selection is
        // remembered.
        CommController.instance().setUITouchEvent(1, -1)
    }

}
