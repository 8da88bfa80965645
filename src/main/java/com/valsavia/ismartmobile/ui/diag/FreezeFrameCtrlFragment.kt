/*
 * Shows freeze frame items in a RecyclerView and forwards button presses and back to
 * CommController with event code 7. onUiMessage casts the message payload to FreezeFrameCtrl, and
 * onFreezeFrameCtrlChanged replaces the adapter data, relabels and enables the shared mBts
 * buttons, and shows back only if some button carries -1.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.databinding.FragmentDiagFreezeframeCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.FreezeAdapter
import com.valsavia.ismartmobile.ui.widgets.RecyclerViewDecoration
import com.valsavia.videntlibrary.diagcore.bean.FreezeFrameCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class FreezeFrameCtrlFragment : DiagBaseFragment<FragmentDiagFreezeframeCtrlBinding>() {
    /**
     * Set in initView; an update arriving before that throws on this lateinit property.
     */
    lateinit var freezeAdapter: FreezeAdapter

    override fun onUiMessage(msg: Message?) {
        onFreezeFrameCtrlChanged(msg!!.obj as FreezeFrameCtrl)
    }

    override fun loadData() {

    }

    override fun initListener() {
    }

    override fun initView() {
        freezeAdapter = FreezeAdapter()
        rootBinding.rcvFreezeFrame.layoutManager =
            LinearLayoutManager(activity)
        rootBinding.rcvFreezeFrame.adapter = freezeAdapter
        rootBinding.rcvFreezeFrame.addItemDecoration(
            RecyclerViewDecoration(
                context!!,
                1
            )
        )
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiagFreezeframeCtrlBinding {
        return FragmentDiagFreezeframeCtrlBinding.inflate(inflater, container, false)
    }

    fun onFreezeFrameCtrlChanged(msg: FreezeFrameCtrl) {
        var backEnable = false
        // Inside run, mTitle, mItems and mButtons resolve on the message.
        msg.run {

            setTitle(this.mTitle)
            freezeAdapter.setNewData(mItems)
            for (i in mButtons.indices) {
                setButtons(i)
                mBts!![i]!!.setTextAndCheckLen(mButtons[i].name)
                mBts!![i]!!.isEnabled = mButtons[i].enable
                val retValue = mButtons[i].retValue
                if (retValue == -1) backEnable = true
                // The lambda captures this iteration's retValue, so each button sends its own
                // value.
                mBts!![i]!!.setOnClickListener { CommController.instance().setUITouchEvent(7, retValue) }
            }
        }
        diagActivity?.showBack(backEnable)
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Sends -1, the same value a back button carries.
        CommController.instance().setUITouchEvent(7, -1)
    }
}
