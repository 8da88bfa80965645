/*
 * Shows a BatteryListCtrl with the same title, top list and button row as BatteryCtrlFragment, but
 * with a single bottom grid. The isTemp setting comes from each message instead of a tab toggle.
 * Button clicks and back actions call CommController with code 131, passing the button's retValue
 * or -1.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.databinding.FragmentBatteryListCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.BatteryAdapter
import com.valsavia.ismartmobile.ui.diag.adapter.BatteryNewGridAdapter
import com.valsavia.videntlibrary.diagcore.bean.BatteryListCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class BatteryListCtrlFragment : DiagBaseFragment<FragmentBatteryListCtrlBinding>() {
    /**
     * Kept in step with the title of each incoming message.
     */
    private var curTitle: String = ""
    private var batteryAdapter: BatteryAdapter? = null
    private var btmAdapter: BatteryNewGridAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootBinding.recyclerView.layoutManager = linearLayoutManager
        batteryAdapter = BatteryAdapter(activity)
        rootBinding.recyclerView.adapter = batteryAdapter

        // Starts with no data; updateList fills it on each message.
        btmAdapter = BatteryNewGridAdapter(activity, null)
        // 创建GridLayoutManager，设置跨度为5列
        val layoutManager = GridLayoutManager(activity, 5)
        // 设置SpanSizeLookup，指定每个位置占据的列数
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // btmAdapter is assigned before this lookup is installed, so the !! holds whenever the
            // grid lays out. For example, a type-0 item spans the full row and the items after it
            // sit five per row.
            override fun getSpanSize(position: Int): Int {
                // 类型为0的项占满5列，其余项占1列
                return if (btmAdapter!!.getItemViewType(position) == 0) {
                    5
                } else {
                    1
                }
            }
        }
        rootBinding.recyclerBtmView.layoutManager = layoutManager
        rootBinding.recyclerBtmView.adapter = btmAdapter
    }

    override fun initListener() {
    }

    override fun onUiMessage(msg: Message?) {
        // Assumes a non-null message whose obj is a BatteryListCtrl; anything else throws.
        onBatteryListCtrlChanged(msg!!.obj as BatteryListCtrl)
    }

    private fun onBatteryListCtrlChanged(msg: BatteryListCtrl) {
        curTitle = msg.string
        setTitle(curTitle)
        batteryAdapter?.setNewData(msg.mList)

        // The list and the isTemp flag are pushed to the grid adapter with every message, so the
        // grid shows whatever the message carries.
        btmAdapter?.updateList(msg.bList)

        btmAdapter?.setIsTemp(msg.isTemp);

        val mButtons = msg.mButtons
        var isBack = false
        var i = 0
        // Same limits as the battery screen: the loop ends at the shorter list or at the first
        // null slot in mBts.
        while (i <= mButtons.size - 1) {
            if (i >= mBts!!.size) break
            setButtons(i, mButtons[i].name)

            if (mBts!![i] == null) break
            mBts!![i]!!.setTextAndCheckLen(mButtons[i].name)

            val retValue = mButtons[i].retValue
            // Any -1 button makes the back control visible.
            if (retValue == -1) isBack = true
            mBts!![i]!!.isEnabled = mButtons[i].enable
            mBts!![i]!!.setOnClickListener {
                CommController.instance().setUITouchEvent(
                    131,
                    retValue
                )
            }
            i++
        }
        diagActivity?.showBack(isBack)
        initBtns = false
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBatteryListCtrlBinding {
        return FragmentBatteryListCtrlBinding.inflate(inflater, container, false)
    }

    override fun loadData() {
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        onBackClick()
    }

    private fun onBackClick() {
        // Sends the same event as a button whose retValue is -1.
        CommController.instance()
            .setUITouchEvent(131, -1)
    }

}
