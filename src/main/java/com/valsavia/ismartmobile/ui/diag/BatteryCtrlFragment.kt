/*
 * Shows a BatteryCtrl received through onUiMessage: it sets the title, fills a horizontal top list
 * and configures up to mBts.size buttons. The text block and bottom list switch between two data
 * sets on the isTemp flag, which the two tab buttons flip through didClickBtn. Every button click
 * and every back action calls CommController with code 129, passing either the button's retValue
 * or -1. initView must run before any message arrives, because the adapters are created there. A
 * tab tap re-reads curBatteryCtrl, so a message must have arrived first.
 */
package com.valsavia.ismartmobile.ui.diag

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentBatteryCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.BatteryAdapter
import com.valsavia.ismartmobile.ui.diag.adapter.BatteryBtmAdapter
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class BatteryCtrlFragment : DiagBaseFragment<FragmentBatteryCtrlBinding>(),
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private var batteryAdapter: BatteryAdapter? = null
    private var btmAdapter: BatteryBtmAdapter? = null

    //是否为温度
    private var isTemp: Boolean = false
    private var curTitle: String = ""
    /**
     * Holds the latest message. The text and list helpers dereference it with !!, so it must be
     * set before either runs.
     */
    private var curBatteryCtrl: BatteryCtrl? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootBinding.recyclerView.layoutManager = linearLayoutManager

        batteryAdapter = BatteryAdapter(activity)
        rootBinding.recyclerView.adapter = batteryAdapter
        // Fills vTextItem with a left-to-right fade from green to white.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.GREEN, Color.WHITE)
        )
        rootBinding.vTextItem.background = gradientDrawable
        btmAdapter = BatteryBtmAdapter(activity)
        rootBinding.batContainer.adapter = btmAdapter

    }

    override fun initListener() {
        rootBinding.tBtnItem.setOnClickListener(this)
        rootBinding.vBtnItem.setOnClickListener(this)
    }

    override fun onUiMessage(msg: Message?) {
        // Assumes a non-null message whose obj is a BatteryCtrl; anything else throws.
        onBatteryCtrlChanged(msg!!.obj as BatteryCtrl)
    }

    private fun onBatteryCtrlChanged(msg: BatteryCtrl) {
        curBatteryCtrl = msg
        curTitle = msg.string
        setTitle(msg.string)
        batteryAdapter?.setNewData(msg.mList)
        didSetBatteryText()

        val mButtons = msg.mButtons
        var isBack = false
        var i = 0
        // Stops at the shorter of mButtons and mBts, or at the first null slot. For example, 4
        // buttons with 3 slots configures only indices 0 to 2; setButtons still runs for the index
        // whose slot is null.
        while (i <= mButtons.size - 1) {
            if (i >= mBts!!.size) break
            setButtons(i, mButtons[i].name)

            if (mBts!![i] == null) break
            mBts!![i]!!.setTextAndCheckLen(mButtons[i].name)

            // Copied into a local for each pass, so each listener sends its own button's value
            // rather than the last one.
            val retValue = mButtons[i].retValue
            // The back control is shown if any configured button carries -1.
            if (retValue == -1) isBack = true
            mBts!![i]!!.isEnabled = mButtons[i].enable
            mBts!![i]!!.setOnClickListener {
                CommController.instance().setUITouchEvent(
                    129,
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
    ): FragmentBatteryCtrlBinding {
        return FragmentBatteryCtrlBinding.inflate(inflater, container, false)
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
        CommController.instance()
            .setUITouchEvent(129, -1)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        TODO("Not yet implemented")
    }

    private fun didSetBatteryText() {
        val isTemp = isTemp
        rootBinding.vTextview.text = if (isTemp) curBatteryCtrl!!.tContent else curBatteryCtrl!!.vContent
        didChangeList()
    }

    private fun didChangeList() {
        val isTemp = isTemp
        val batList = if (isTemp) curBatteryCtrl!!.tList else curBatteryCtrl!!.bList
        btmAdapter!!.updateList(batList);
    }

    private fun didClickBtn(isTempStatus: Boolean) {
        // Tapping the tab that is already active does nothing, so the text and colours are not
        // rebuilt.
        if (this.isTemp == isTempStatus) return
        this.isTemp = isTempStatus

        val showView = isTemp
        // The error tips are visible only in non-temperature mode.
        rootBinding.errorTips.visibility = if (showView) View.GONE else View.VISIBLE

        //更新文本内容
        didSetBatteryText()

        //设置button的状态
        val leftColor = if (showView) R.color.color_bet_normal else R.color.bat_menu_color
        val rightColor = if (showView) R.color.bat_menu_color else R.color.color_bet_normal

        rootBinding.vBtnItem.setBackgroundColor(activity!!.resources.getColor(leftColor))
        rootBinding.tBtnItem.setBackgroundColor(activity!!.resources.getColor(rightColor))

    }

    override fun onClick(v: View?) {
        // t_btnItem switches to temperature data and v_btnItem switches back; other ids are
        // ignored.
        when (v!!.id) {
            R.id.t_btnItem -> {
                didClickBtn(true)
            }

            R.id.v_btnItem -> {
                didClickBtn(false)
            }
        }
    }

}
