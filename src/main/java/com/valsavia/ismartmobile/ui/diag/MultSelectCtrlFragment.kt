/*
 * Shows a multi-select list sent by the diagnostic core and reports the user's choices back
 * through CommController. A MultiSelectCtrl that arrives in onUiMessage fills the adapter, creates
 * the bottom buttons from its button list, and wires each button by its return value to select
 * all, clear all, send or escape. Selection state lives in the adapter's items. checkedCount
 * recounts it, and setBtnState enables buttons from that count. initView must run before any
 * message arrives, because every path dereferences mAdapter.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.databinding.FragmentDiagMultselectCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.MultSelectAdapter
import com.valsavia.videntlibrary.diagcore.bean.MultiSelectCtrl
import com.valsavia.videntlibrary.diagcore.bean.MultiSelectCtrl.MulItem
import com.valsavia.videntlibrary.diagcore.jni.CommController

class MultSelectCtrlFragment : DiagBaseFragment<FragmentDiagMultselectCtrlBinding>(), View.OnClickListener {
    private var mAdapter: MultSelectAdapter? = null
    private var mItems: List<MulItem>? = null
    private var ctrl: MultiSelectCtrl? = null
    private var okButton: Button? = null
    private var selectAllButton: Button? = null
    private var clearButton: Button? = null

    override fun onUiMessage(message: Message?) {
        // Messages whose obj is not a MultiSelectCtrl are ignored.
        val ctrl = message?.obj as? MultiSelectCtrl ?: return
        onMultiSelectChanged(ctrl)
    }

    override fun initView() {
        rootBinding!!.rcvMultSelect.layoutManager = LinearLayoutManager(activity)
        // This fragment is passed as the listener, and its onClick expects the view tag to be an
        // Int item position.
        mAdapter = MultSelectAdapter(context!!, this)
        mAdapter!!.bindToRecyclerView(rootBinding!!.rcvMultSelect)
        rootBinding!!.rcvMultSelect.adapter = mAdapter
    }


    fun onMultiSelectChanged(msg: MultiSelectCtrl) {
        ctrl = msg
        //设置标题
        setTitle(msg.mTitle)
        //初始化列表
        mItems = msg.mItems
        if (mItems != null) mAdapter?.setList(mItems!!)

        var backButtonCount = 0
        //创建底部按钮
        val buttons = msg.mButtons
        val buttonSize = buttons.size
        for (i in 0 until buttonSize) {
            setButtons(i)
            mBts!![i]!!.setTextAndCheckLen(buttons[i].name)
            val ret = buttons[i].retValue
            // Back is shown by the activity only when at least one button carries the escape
            // return value.
            if (ret == MultiSelectCtrl.BTN_RET_ESC) backButtonCount++ // 判断是否会出现返回按钮
            when (ret) {
                // These references let setBtnState toggle the buttons. A type missing from a later
                // message leaves the reference from the previous message.
                MultiSelectCtrl.BTN_RET_OK -> okButton = mBts!![i]
                MultiSelectCtrl.BTN_RET_SELECT_ALL -> selectAllButton = mBts!![i]
                MultiSelectCtrl.BTN_RET_CLEAR_ALL -> clearButton = mBts!![i]
            }
            mBts!![i]!!.setOnClickListener {
                when (ret) {
                    MultiSelectCtrl.BTN_RET_SELECT_ALL -> selectAll()
                    MultiSelectCtrl.BTN_RET_CLEAR_ALL -> clearAll()
                    MultiSelectCtrl.BTN_RET_OK -> sendAll()
                    // The escape button reports its return value with event code 9. onBackPressed
                    // sends -1 and sendAll sends 0 with the same code.
                    MultiSelectCtrl.BTN_RET_ESC -> CommController.instance().setUITouchEvent(9, ret)
                }
            }

        }
        diagActivity?.showBack(backButtonCount != 0)
        // The initial select-all runs after the button references are assigned, so its setBtnState
        // call can reach them.
        if (msg.mIsInitAllSelected) selectAll()
        setBtnState(checkedCount)
    }

    override fun onBackPressed() {
        CommController.instance().setUITouchEvent(9, -1)

    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDiagMultselectCtrlBinding {
        return FragmentDiagMultselectCtrlBinding.inflate(inflater, container, false)
    }


    override fun onClick(v: View) {
        val pos = v.tag as Int
        var checkedCount = checkedCount
        // If the count exceeds mMaxSelectCount, the item at pos is unchecked and the count is
        // lowered. For example, with a maximum of 3 and 4 checked items, the count goes back to 3.
        if (checkedCount > ctrl!!.mMaxSelectCount) {
            checkedCount--
            mAdapter!!.handleForCheckBox(pos, false)
        }
        setBtnState(checkedCount)
    }

    private fun clearAll() {
        val data = mAdapter!!.data
        for (i in 0 until mAdapter!!.data.size) {
            val item = data[i]
            if (item.isSelected) {
                mAdapter!!.handleForCheckBox(i, false)
            }
        }
        mAdapter!!.notifyDataSetChanged()
        setBtnState(checkedCount)
    }

    private fun selectAll() {
        // Only the first min(max, size) items are checked. With a maximum of 2 and 5 items, rows 0
        // and 1 are checked and the rest keep their state.
        val count = ctrl!!.mMaxSelectCount.coerceAtMost(mAdapter!!.data.size)
        val data = mAdapter!!.data
        for (i in 0 until count) {
            val item = data[i]
            if (!item.isSelected) {
                mAdapter!!.handleForCheckBox(i, true)
            }
        }
        mAdapter!!.notifyDataSetChanged()
        setBtnState(checkedCount)
    }


    private fun sendAll() {
        for (i in 0 until mAdapter!!.data.size) {
            // Each row sends its position, its idx, and 1 or 0 for its selection, before event 0
            // confirms the choice.
            CommController.instance().setMultSelect(i, mAdapter!!.data[i].idx,
                    if (mAdapter!!.data[i].isSelected) 1 else 0)
        }
        CommController.instance().setUITouchEvent(9, 0)


    }

    private val checkedCount: Int
        get() {
            var checkedCount = 0
            val data = mAdapter!!.data
            for (i in (mAdapter!!.data.size - 1) downTo 0) {
                val item = data[i]
                if (item.isSelected) checkedCount++
            }
            return checkedCount
        }

    private fun setBtnState(checkedCount: Int) {
        val totalCount = mAdapter!!.itemCount
        val allChecked = checkedCount == totalCount
        val noChecked = checkedCount == 0
        // With 0 of 5 checked, clear is disabled and OK stays enabled only if isZeroSelected is
        // set. With 5 of 5 checked, select all is disabled.
        if (okButton != null) okButton!!.isEnabled = !noChecked || ctrl!!.isZeroSelected
        if (selectAllButton != null) selectAllButton!!.isEnabled = !allChecked
        if (clearButton != null) clearButton!!.isEnabled = !noChecked
    }

    override fun initListener() {}
    override fun loadData() {}
    override fun onPerformBack() {
        onBackPressed()
    }
}
