/*
 * Shows a power balance screen for the diagnosis core's PowerBalanceCtrl messages: a title, a
 * chart, one progress view per power entry and a button row. Button presses and back report codes
 * to CommController with event type 12. The exception is code -2, which only clears the chart
 * locally. A message that arrives while no activity is attached is kept in message, and loadData
 * sends it again through setMessage.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentPowerBalanceCtrlBinding
import com.valsavia.ismartmobile.ui.diag.view.MobilePowerBalanceProgressView
import com.valsavia.videntlibrary.diagcore.bean.PowerBalanceCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class PowerBalanceProgressCrtlFragment : DiagBaseFragment<FragmentPowerBalanceCtrlBinding>() {


    /**
     * Holds at most one pending message. A second message that arrives before attach replaces the
     * first.
     */
    private var message: PowerBalanceCtrl? = null

    override fun onUiMessage(msg: Message?) {
        onDataChanged(msg!!.obj as PowerBalanceCtrl)
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPowerBalanceCtrlBinding {
        return FragmentPowerBalanceCtrlBinding.inflate(inflater, container, false)
    }

    override fun initListener() {

    }

    override fun initView() {

    }



    override fun loadData() {
        // A message stored before the fragment was attached is sent again through the handler, so
        // it is drawn after onActivityCreated has set up the button row.
        message?.let {
            // Cleared before the resend so that a later loadData call does not send the same
            // message again.
            message = null
            val replay = Message()
            replay.obj = it
            setMessage(replay)
        }
    }


    private fun onDataChanged(msg: PowerBalanceCtrl) {

        // With no activity attached, the data is stored in message and loadData sends it again.
        if (activity == null) {
            message = msg
            return
        }
        setTitle(msg.title)
        setChart(msg)
        setProgress(msg.powerList)

        var hasBack = false // 页面是否具有后退按钮
        for (i in msg.buttonList.indices) {
            // For a hidden button, setButtons is not called for that index, so its slot is left
            // unset.
            if (!msg.buttonList[i].visible) continue // 单个按钮不可见
            setButtons(i)
            val retValue = msg.buttonList[i].retValue
            mBts!![i]!!.setTextAndCheckLen(msg.buttonList[i].name)
            if (retValue == -1) hasBack = true
            mBts!![i]!!.isEnabled = msg.buttonList[i].enable
            mBts!![i]!!.setOnClickListener {
                // -1 and all other codes go to the core in the same way. Only -2 stays inside this
                // screen.
                when (retValue) {
                    -2 -> rootBinding.powerChart.clear()
                    -1 -> CommController.instance().setUITouchEvent(12, retValue)
                    else -> CommController.instance().setUITouchEvent(12, retValue)
                }
            }
        }
        diagActivity?.showBack(hasBack)

    }

    private fun setChart(data: PowerBalanceCtrl) {
        rootBinding.powerChart.setData(data)
    }

    /**
     * Reuses existing child views by index and creates new ones, with half of view_margin as
     * margins, when the list grows. Leftover views are then removed. Example: 3 children and 2
     * entries reuse children 0 and 1 and remove child 2.
     */
    private fun setProgress(powerList: List<PowerBalanceCtrl.PowerProgress>?) {
        if (powerList == null) return
        var index = 0
        var size = powerList.size
        repeat(size) {
            val dataProgress = powerList[index]
            var powerView: MobilePowerBalanceProgressView
            if (index < rootBinding.powerProgressContainer.childCount) {
                powerView = rootBinding.powerProgressContainer.getChildAt(index) as MobilePowerBalanceProgressView
            } else {
                powerView = MobilePowerBalanceProgressView(activity)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val marginVertical = resources.getDimensionPixelOffset(R.dimen.view_margin) / 2
                layoutParams.bottomMargin = marginVertical
                layoutParams.leftMargin = marginVertical
                layoutParams.rightMargin = marginVertical
                rootBinding.powerProgressContainer.addView(powerView, layoutParams)
            }
            powerView.setData(dataProgress)

            // Hidden entries are set to GONE rather than removed, so child indices stay aligned
            // with the list positions.
            if (dataProgress.visible) {
                powerView.visibility = View.VISIBLE
            } else {
                powerView.visibility = View.GONE
            }

            index++
        }

        // Remove leftover views beyond the current list
        while (index < rootBinding.powerProgressContainer.childCount) {
            // Removing a view shifts the later children down, so index stays fixed and the loop
            // ends once childCount falls to it.
            rootBinding.powerProgressContainer.removeViewAt(index)
        }
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Sends -1 directly, whether or not the current message has a -1 button.
        CommController.instance().setUITouchEvent(12, -1)
    }
}
