/*
 * Drives an actuator test screen from ActTestCtrl messages. onUiMessage passes each message to
 * onActTestCtrlChanged, which converts item values and units through UnitParse, refreshes the list
 * adapter, shows or hides a fixed header row, and binds the inherited mBts buttons. Button clicks
 * and back presses are sent to CommController through setUITouchEvent with code 6. getViewInfo
 * answers view-info requests with either the selected row or the visible row span. initBtns is
 * shared with didClearDiagButton and is reset at the end of each update.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentActtest1CtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.ActTestAdapter1
import com.valsavia.ismartmobile.ui.diag.adapter.ActTestAdapter1.HolderView
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.utils.UnitParse

class ActTestCtrlFragment1 : DiagBaseFragment<FragmentActtest1CtrlBinding>(),AdapterView.OnItemClickListener {

    private var mAdapter: ActTestAdapter1? = null


    private var actTestCtrl:ActTestCtrl?=null


    override fun loadData() {

    }

    override fun onUiMessage(msg: Message?) {
        // The message must be non-null and carry an ActTestCtrl, or the !! or the cast throws.
        val ctrl = msg!!.obj as ActTestCtrl
        onActTestCtrlChanged(ctrl)
    }

    override fun onBackPressed() {
        // Back sends -1, the same value a button sends when its retValue is -1.
        CommController.instance().setUITouchEvent(6,-1)
    }

    override fun initView() {
        // The header views are cached in a HolderView stored as actHead's tag, which
        // onActTestCtrlChanged reads back.
        val holderView = HolderView()
        holderView.name = rootBinding.actHead.findViewById<TextView>(R.id.cts_act_test_item_name)
        holderView.value = rootBinding.actHead.findViewById<TextView>(R.id.cts_act_test_item_value)
        holderView.unit = rootBinding.actHead.findViewById<TextView>(R.id.cts_act_test_item_unit)
        rootBinding.actHead.findViewById<LinearLayout>(R.id.itemview)?.setBackgroundColor(resources.getColor(R.color.main_deep_blue))
        rootBinding.actHead.tag = holderView
        // The adapter exists only if an activity is attached. Otherwise mAdapter stays null and
        // getViewInfo reports 1.
        mAdapter = activity?.let { ActTestAdapter1(it, null) }
        rootBinding.rcActtest.adapter = mAdapter
    }

    override fun initListener() {
        rootBinding.rcActtest.onItemClickListener = this
    }

    /**
     * Buttons are cleared only when initBtns is unset and the message's button count differs from
     * the non-null views in mBts. For example, 3 views against 2 entries triggers clearDiagButton.
     */
    private fun didClearDiagButton(msg: ActTestCtrl) {
        val size = mBts?.filterNotNull()?.size?:0
        if (!initBtns && (msg.mBtns.size != size)) {
            initBtns = true
            clearDiagButton()
        }
    }

    private fun onActTestCtrlChanged(msg: ActTestCtrl) {
        didClearDiagButton(msg)
        setTitle(msg.mTitle)
        actTestCtrl=msg
        mAdapter?.setActTestCtrl(msg)
        // Items are converted in place before updateList, so the list shows parsed values and
        // units.
        msg.mItems?.forEach {
                it.value= UnitParse.getInstance().getParseValue(it.value,it.unit)
                it.unit= UnitParse.getInstance().getParseUnit(it.unit)
        }
        mAdapter?.updateList(msg)
        if (msg.mIsFirstRowFix) {
            rootBinding.actHead.show()
            val holder = rootBinding.actHead.getTag() as HolderView
            // The header mirrors the first item only when the list is non-empty, but the column
            // weights are applied either way.
            if (msg.mItems.size > 0) {
                val item = msg.mItems[0]
                holder.name?.text = item.name
                holder.value?.text = UnitParse.getInstance().getParseValue(item.value, item.unit)
                holder.unit?.text= UnitParse.getInstance().getParseUnit(item.unit)
            }
            holder.name?.let { setWeight(it,msg.mNameWid) }
            holder.value?.let { setWeight(it,msg.mValueWid) }
            holder.unit?.let { setWeight(it,msg.mUnitWid) }
        } else {
            rootBinding.actHead.hide()
        }

        // isBack ends true if any bound button carries retValue -1, and that decides whether the
        // back control is shown.
        var isBack = false
        val lastButtonIndex = msg.mBtns.size - 1
        if (lastButtonIndex >= 0) {
            run {
                var i = 0
                while (true) {
                    // The loop stops at whichever runs out first, the button views or the entries
                    // in msg.mBtns; with 3 entries, lastButtonIndex is 2 and i takes 0, 1 and 2.
                    if (i >= mBts!!.size) break
                    setButtons(i, msg.mBtns[i].name)
                    // A null button slot stops the binding, and later buttons are left unchanged.
                    if (mBts!![i]==null) break
                    mBts!![i]!!.setTextAndCheckLen(msg.mBtns[i].name)
                    val commCmd = msg.mBtns[i].retValue
                    if (commCmd == -1) {
                        isBack = true
                    }
                    mBts!![i]!!.isEnabled = msg.mBtns[i].enable
                    // commCmd is a fresh val on each pass, so each button sends its own retValue.
                    mBts!![i]!!.setOnClickListener(View.OnClickListener { CommController.instance().setUITouchEvent(6,commCmd) })
                    if (++i > lastButtonIndex) {
                        break
                    }
                }
            }
        }
        diagActivity?.showBack(isBack)
        // Resetting the flag lets the next message clear the buttons again.
        initBtns = false
    }

    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        if (null == mAdapter) {
            CommController.instance().setViewInfoEvent(1)
            return
        }

        // viewInfoCtrl must be non-null. A value of -1 asks for the selected row, and any other
        // value asks for the visible span.
        if (viewInfoCtrl!!.value == -1) {
            var pos = mAdapter?.getSelectPos()?:0
            // The fixed header row is not counted in the reported position
            var isFirstRowFix=actTestCtrl?.mIsFirstRowFix?:false
            // With a fixed header, position 3 is reported as 2, while position 0 is still reported
            // as 0.
            isFirstRowFix = isFirstRowFix && pos > 0
            if (isFirstRowFix)
                pos -= 1
            CommController.instance().setViewInfoEvent(pos)
        } else {
            val span = intArrayOf(rootBinding.rcActtest.firstVisiblePosition, rootBinding.rcActtest.lastVisiblePosition)
            CommController.instance().dataStreamInit(span)
        }
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        mAdapter?.setSelectPos(position)
    }

    /**
     * Width 0 lets the weight share out the row's space. The view's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private fun setWeight(view: View, weight: Int) {
        val params: LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
        params.weight = weight.toFloat()
        params.width = 0
        view.layoutParams = params
    }

    override fun initViewBind(inflater: LayoutInflater,container: ViewGroup?): FragmentActtest1CtrlBinding {
        // attachToParent is false because the fragment attaches the returned root itself.
        return FragmentActtest1CtrlBinding.inflate(inflater,container,false)
    }

}
