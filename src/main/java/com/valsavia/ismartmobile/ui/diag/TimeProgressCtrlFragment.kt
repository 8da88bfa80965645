package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valsavia.ismartmobile.databinding.FragmentDiagTimeProgressCtrlBinding
import com.valsavia.videntlibrary.diagcore.bean.TimeProgressCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import java.util.Locale

/**
 * [TimeProgressCtrlFragment] to show TimeProgressCtrl
 */
class TimeProgressCtrlFragment : DiagBaseFragment<FragmentDiagTimeProgressCtrlBinding>() {
    /**
     * Position from the latest message's mCurPos; refreshView and onTimeChanged treat a value of
     * 100 or more as complete.
     */
    private var mCurrent = 0
    private var mTotal = 0
    private var okBtn: View? = null
    /**
     * Accumulated percentage sent to the controller; it grows by 100 / mTotal per tick and is
     * never reset here, so with mTotal 20 each tick adds 5 and twenty ticks reach 100.
     */
    private var progress = 0f
    /**
     * Cleared while a timer message is pending, so repeated updates schedule at most one runnable
     * at a time.
     */
    private var canSendMsg = true


    override fun onUiMessage(msg: Message?) {
        // Expects a non-null message whose obj is a TimeProgressCtrl; anything else throws.
        onTimeProgressCtrlChanged(msg!!.obj as TimeProgressCtrl)
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDiagTimeProgressCtrlBinding = FragmentDiagTimeProgressCtrlBinding.inflate(inflater, container, false)

    override fun onBackPressed() {
        // Sends -1 under the same code 11 that button clicks use.
        CommController.instance().setUITouchEvent(11, -1)
    }
    override fun onPerformBack() {
        onBackPressed()
    }

    fun onTimeProgressCtrlChanged(msg: TimeProgressCtrl) {
        val list = msg.mList
        var isBack = false
        for (i in list.indices) {
            // setButtons(i) runs before each mBts!![i] access; the !! calls throw if that slot is
            // still null.
            setButtons(i)
            mBts!![i]!!.setTextAndCheckLen(list[i].name)
            val retValue = list[i].retValue
            // The back action is shown if any entry in the list returns -1.
            if (retValue == -1) {
                isBack = true
            }
            if (1 == retValue) {
                okBtn = mBts!![i]
            }
            mBts!![i]!!.isEnabled = list[i].enable
            // Each listener captures its own entry's retValue.
            mBts!![i]!!.setOnClickListener { v: View? -> CommController.instance().setUITouchEvent(11, retValue) }
        }
        val diagActivity = diagActivity
        diagActivity?.showBack(isBack)
        // The next tick is scheduled only after the previous runnable has run and set the flag
        // again.
        if (canSendMsg) {
            canSendMsg = false
            sendTimeMessage(runnable)
        }
        refreshView(msg)
    }

    private fun refreshView(msg: TimeProgressCtrl) {
        val mTitle: String = msg.mTitle
        setTitle(mTitle)
        mCurrent = msg.mCurPos.toInt()
        mTotal = msg.mTotalSeconds
        // For example, 30 total seconds shows as "30s".
        rootBinding.timeProgressRight.text = java.lang.String.format(Locale.getDefault(),"%ds", mTotal)
        rootBinding.timeProgressLeft.let { it.text = "0" }

        if (mCurrent < 100) {
            rootBinding.timeProgressMsg.text = if (msg.mBelowTxt == null) "" else msg.mBelowTxt
            // okBtn is set only by an entry with retValue 1 in this or an earlier list; it may be
            // null here.
            okBtn?.isEnabled = false
            setGravity(rootBinding.timeProgressMsg, msg.mBelowFmt)
        } else {
            rootBinding.timeProgressMsg.text = if (msg.mSuccessTxt == null) "" else msg.mSuccessTxt
            okBtn?.isEnabled = true
            setGravity(rootBinding.timeProgressMsg, msg.mSuccessFmt)
        }
        rootBinding.timeProgressUp.text = if (msg.mAboveTxt == null) "" else msg.mAboveTxt
        setGravity(rootBinding.timeProgressUp, msg.mAbovFmt)
        Log.e("progress", "mCurrent：$mCurrent")
        rootBinding.timeProgress.progress = mCurrent
        initBtns = false
    }

    /**
     * Flags other than 0, 1 or 2 leave the current gravity unchanged.
     */
    private fun setGravity(textView: TextView, flag: Int) {
        when (flag) {
            0 -> textView.gravity = Gravity.LEFT
            1 -> textView.gravity = Gravity.CENTER
            2 -> textView.gravity = Gravity.RIGHT
            else -> {}
        }
    }

    fun onTimeChanged() {
        // mCurrent changes only in refreshView, so ticks stop adding once a later message reports
        // 100 or more.
        if (mCurrent < 100) {
            progress += 100f / mTotal
            Log.e("progress", "progress$progress")
            CommController.instance().setTimeProgressPos(progress.toInt())
        }
    }

    override fun initListener() {}

    override fun initView() {}

    override fun loadData() {}


    private val runnable = Runnable {
        // The flag is reset before the tick so the next update can schedule another one.
        canSendMsg = true
        onTimeChanged()
    }
}
