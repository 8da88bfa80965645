/*
 * Shows ECU information in a list and reports button presses, row taps and back to the native side
 * through CommController with event code 3. onUiMessage casts the message payload to EcuInfoCtrl
 * and onEcuInfoChanged applies it: it sets the title, hands the data to the adapter, chooses a
 * selection mode and rebinds the shared mBts buttons. Each button stores its retValue in its view
 * tag, and onClick reads that tag back. okBtn and clearBtn are cleared on every update and in
 * onDestroyView, then set again from the new button list.
 */
package com.valsavia.ismartmobile.ui.diag

import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagEcuinfoCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.EcuInfoAdapter
import com.valsavia.videntlibrary.diagcore.bean.EcuInfoCtrl
import com.valsavia.videntlibrary.diagcore.bean.EcuInfoCtrl.EcuItem
import com.valsavia.videntlibrary.diagcore.jni.CommController

class EcuInfoCtrlFragment : DiagBaseFragment<FragmentDiagEcuinfoCtrlBinding>(), View.OnClickListener,
    AdapterView.OnItemClickListener {
    private var okBtn: Button? = null
    private var clearBtn: Button? = null
    /**
     * Backing list passed to the adapter in initView; nothing in this fragment adds to it, since
     * updates go through setmEcuInfo.
     */
    private val itemList: MutableList<EcuItem> = ArrayList()
    private lateinit var mAdapter: EcuInfoAdapter
    override fun onUiMessage(msg: Message?) {
        onEcuInfoChanged(msg!!.obj as EcuInfoCtrl)
    }

    override fun loadData() {

    }

    override fun initListener() {
        rootBinding.rcEcuinfo.onItemClickListener = this
    }

    override fun initView() {
        // initView must run before any onEcuInfoChanged call, because mAdapter is lateinit and
        // would throw if read first.
        mAdapter = EcuInfoAdapter(activity!!, itemList, null)
        rootBinding.rcEcuinfo.adapter = mAdapter
        rootBinding.rcEcuinfo.setDivider(ColorDrawable(resources.getColor(R.color.color_line)))
        rootBinding.rcEcuinfo.dividerHeight = 1
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiagEcuinfoCtrlBinding {
        return FragmentDiagEcuinfoCtrlBinding.inflate(inflater, container, false)
    }

    fun onEcuInfoChanged(msg: EcuInfoCtrl) {
        if (activity == null) {
            return
        }
        val title = msg.title
        setTitle(title)
        mAdapter.setmEcuInfo(msg)
        // When the menu is disabled, the first row is preselected; an empty adapter (count 0)
        // skips this.
        if (!msg.isMenuEnable) {
            if (mAdapter.count > 0) mAdapter.setSelect(0)
        }
        if (msg.type == 1 && msg.isMenuEnable) {
            // The listener attached in initListener is removed here and stays off for later
            // updates unless initListener runs again.
            rootBinding.rcEcuinfo.onItemClickListener = null
        }
        val mButtons = msg.mButtons
        var bBack = false
        // Reset so that only the first -2 and first -3 button of this update are bound.
        okBtn = null
        clearBtn = null
        Log.e("wx", "mButtons" + msg.mButtons.size)
        for (i in mButtons.indices) {
            // setButtons(i) is called before mBts[i] is dereferenced.
            setButtons(i)
            mBts!![i]!!.setTextAndCheckLen(mButtons[i].name)
            val retValue = mButtons[i].retValue
            if (retValue == -1) bBack = true
            // OK and Clear are bound to the first button carrying -2 or -3 in this update.
            if (retValue == -2 && null == okBtn) {
                okBtn = mBts!![i]
                mBts!![i]!!.isEnabled = true //the ok button is always enabled
            }
            if (retValue == -3 && null == clearBtn) {
                clearBtn = mBts!![i]
                mBts!![i]!!.isEnabled = true //the clear button is always enabled
            }
            if (retValue != -2 && retValue != -3) {
                // Buttons other than OK and Clear follow the message's enable flag.
                mBts!![i]!!.isEnabled = mButtons[i].enable
            }
            mBts!![i]!!.tag = retValue
            mBts!![i]!!.setOnClickListener(this)
        }
        if (null != diagActivity) diagActivity!!.showBack(bBack)
        // These flags only take effect when a matching button was found; with no -2 button,
        // isOkEnable changes nothing.
        okBtn?.visibility = if (msg.isOkEnable) View.VISIBLE else View.GONE
        clearBtn?.visibility = if (msg.isClaerEnable) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        //OK is not sent while all values are empty
        val value = v!!.tag as Int
        if (value == -2) {//OK
            // For example, rows whose values are all null or "" swallow OK, while one non-empty
            // string in any row lets it through.
            if (isEmptyValue) {
                return
            }
        }
        CommController.instance().setUITouchEvent(3, value)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Type 2 ignores taps. A menu sends the position to the native side, and otherwise the tap
        // only moves the local selection.
        val info = mAdapter.getmEcuInfo()!!
        if (info.type != 2) {
            if (info.isMenuEnable) {
                CommController.instance().setUITouchEvent(3, position)
            } else mAdapter.setSelect(position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        okBtn = null
        clearBtn = null
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        CommController.instance().setUITouchEvent(3, -1)
    }

    private val isEmptyValue: Boolean
        get() {
            // Missing list data counts as empty, so OK is blocked.
            if (mAdapter.getListData() == null) return true
            for (data in mAdapter.getListData()!!) {
                if (!areAllEmptyOrNull(data.value)) {
                    return false
                }
            }
            return true
        }

    /**
     * Returns true for a null array or one holding only nulls and empty strings: [null, ""] gives
     * true, [null, "0"] gives false.
     */
    private fun areAllEmptyOrNull(array: Array<String?>?): Boolean {
        if (array == null) {
            return true
        }
        for (item in array) {
            if (item != null) {
                if (item.isNotEmpty()) {
                    return false
                }
            }
        }
        return true
    }
}
