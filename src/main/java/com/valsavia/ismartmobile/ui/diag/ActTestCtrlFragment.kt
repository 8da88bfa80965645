/*
 * Displays an action-test screen that the diagnostic core drives: onUiMessage delivers ActTestCtrl
 * objects that set the title, the list rows and the bottom buttons. Button taps and back presses
 * are reported to CommController as touch events with code 6. A touch listener raises isClick
 * while a finger is on the list, and updates arriving during that time are dropped. getViewInfo
 * answers core queries with either the selected row or the visible row range. initView must run
 * before initListener and before any message, because it creates mAdapter.
 */
package com.valsavia.ismartmobile.ui.diag

import android.annotation.SuppressLint
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavia.ismartmobile.databinding.FragmentActtestCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.ActTestAdapter
import com.valsavia.ismartmobile.ui.widgets.RecyclerViewDecoration
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

@SuppressLint("ClickableViewAccessibility")
class ActTestCtrlFragment : DiagBaseFragment<FragmentActtestCtrlBinding>(),
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var mAdapter: ActTestAdapter? = null
    private var actTestCtrl: ActTestCtrl? = null
    /**
     * True only between a touch down and up or cancel on the list; it gates onUiMessage.
     */
    private var isClick: Boolean = false
    override fun onUiMessage(msg: Message?) {
        if (!isClick) {
            // The message object is expected to be an ActTestCtrl; other types fail the cast.
            onActTestCtrlChanged(msg!!.obj as ActTestCtrl)
        }
    }

    override fun onBackPressed() {
        // Value -1 is the return value sent for back, separate from any button's retValue.
        CommController.instance().setUITouchEvent(6, -1)
    }

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(activity)
        rootBinding.rcActtest.layoutManager = linearLayoutManager
        mAdapter = ActTestAdapter()
        mAdapter!!.bindToRecyclerView(rootBinding.rcActtest)
        rootBinding.rcActtest.addItemDecoration(RecyclerViewDecoration(context!!, LinearLayout.VERTICAL))
    }

    override fun initListener() {
        mAdapter!!.setOnItemClickListener(this)

        rootBinding.rcActtest.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClick = true
                    Log.e("initListener", isClick.toString())
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    Log.e("initListener", isClick.toString())
                    isClick = false
                }

            }
            // Returning false leaves scrolling and item clicks to the RecyclerView.
            return@setOnTouchListener false
        }

    }


    override fun loadData() {}
    private fun onActTestCtrlChanged(msg: ActTestCtrl) {
        val title = msg.mTitle
        setTitle(title)
        Log.e("Changed", msg.mCurSelectItem.toString() + "")
        // Kept so getViewInfo can read mIsFirstRowFix later.
        actTestCtrl = msg
        if (mAdapter != null) {
            mAdapter!!.setActTestCtrl(msg)
            mAdapter!!.updateList(msg)
        }
        val isFirstRowFix = msg.mIsFirstRowFix
        val btns = msg.mBtns


        // 按钮位掩码，超出按钮数量时停止
        var nRetValue = 0
        // Sets bit i for each button that gets a view: three buttons with at least three views
        // give 1+2+4 = 7. An empty btns list skips the loop and passes 0.
        for (i in 0..btns.size - 1) {
            nRetValue += 1 shl i
            if (i < mBts!!.size) {
                mBts!![i]!!.text = btns[i].name
                // Copied into a local so each click listener sends its own button's value.
                val retValue: Int = btns[i].retValue
                mBts!![i]!!.isEnabled = (btns[i].enable)
                // 设置点击事件
                mBts!![i]!!.setOnClickListener {
                    CommController.instance().setUITouchEvent(
                        6,
                        retValue
                    )
                }
            } else {
                break
            }
        }
        setButtons(nRetValue)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        // With no adapter yet, the core is answered with 1.
        if (mAdapter == null) {
            CommController.instance().setViewInfoEvent(1)
            return
        }
        if (viewInfoCtrl!!.value == -1) {
            var t = 0
            mAdapter?.let { t = it.selectPos }
            // With mIsFirstRowFix set, the reported row skips the fixed first row: selected
            // position 3 is sent as 2, and 0 stays 0.
            if (actTestCtrl!!.mIsFirstRowFix && t > 0) t--
            CommController.instance().setViewInfoEvent(t)
        } else {
            val firstVisibleItem: Int = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition: Int = linearLayoutManager.findLastVisibleItemPosition()
            // The first and last visible positions are sent as a two-element array.
            val lines = intArrayOf(firstVisibleItem, lastVisiblePosition)
            CommController.instance().dataStreamInit(lines)
        }
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentActtestCtrlBinding {
        return FragmentActtestCtrlBinding.inflate(inflater, container, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Item taps only move the adapter's selection; the core reads it later through
        // getViewInfo.
        mAdapter?.setSelectPos(position)
    }

    override fun onPerformBack() {
        onBackPressed()
    }
}
