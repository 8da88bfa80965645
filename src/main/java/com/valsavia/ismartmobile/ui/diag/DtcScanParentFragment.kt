/*
 * Hosts two child scan pages in a pager and passes each scan-control message from the diagnostic
 * core to whichever page is showing. onUiMessage stores the latest DtcScanCtrl, then updates the
 * title, progress bar and percentage text. It shows or hides the tabs according to sysNos, waits
 * until the current child has loaded, then forwards the message and rebuilds the bottom buttons
 * from its button list. Button presses and confirmed dialogs go back to the core through
 * CommController.setUITouchEvent(8, retValue). The selected page index is kept in the companion
 * object, so it outlives this fragment until an exit resets it.
 */
package com.valsavia.ismartmobile.ui.diag

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.CtsDtcScanParentBinding
import com.valsavia.ismartmobile.ui.diag.view.MyViewPager
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp
import java.util.ArrayList
import java.util.Locale

class DtcScanParentFragment : DiagBaseFragment<CtsDtcScanParentBinding>(),
    View.OnClickListener, ViewPager.OnPageChangeListener {
    private lateinit var containLayout: MyViewPager
    var fragments: MutableList<DiagBaseFragment<*>> = ArrayList()
    private var curFragment: DiagBaseFragment<*>? = null
    /**
     * Used only for the 100 ms retry loop in didSetCurData and cleared in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var curMsg: DtcScanCtrl? = null
    private var mProgressBar: ProgressBar? = null
    private var mProgressTxt: TextView? = null
    private var textScan: TextView? = null
    private var topNewScan: TextView? = null
    /**
     * The two tab labels, indexed to match pager positions; onPageSelected marks the one at the
     * current position as selected.
     */
    private lateinit var btns: Array<TextView?>
    private var tabRoot: LinearLayout? = null
    private var progressLayout: FrameLayout? = null
    /**
     * Written from the first entry of mButtons, so every message must carry at least one button or
     * setTabRootView throws.
     */
    private var isActivity = false
    /**
     * Set by resetButtons to the button whose retValue is -1; back presses click it.
     */
    private var escButton: Button? = null
    override fun onBackPressed() {
        // A disabled exit button swallows the back press; with no exit button, the safe calls
        // below do nothing.
        if (escButton?.isEnabled == false) return
        escButton?.performClick()
    }

    override fun onUiMessage(msg: Message?) {
        val dscm = msg!!.obj as DtcScanCtrl
        curMsg = dscm
        val dtcName = dscm.mTitle
        setTitle(dtcName)
        val mCurrentScanIndex = dscm.mCurrentScanIndex
        // Example: scan index 3 of 12 gives 25.00%; index 15 of 12 gives 125, which is clamped to
        // 100.
        var total = mCurrentScanIndex * 100f / (dscm.mTotalScanCount).toFloat()
        if (total > 100) total = 100f
        mProgressBar!!.progress = total.toInt()
        val progressStr = String.format(Locale.ENGLISH, "%.2f%%", total)
        mProgressTxt!!.text = progressStr
        setTabRootView(dscm)
        // Messages that arrive before any page has been selected only update the header.
        if (curFragment != null) {
            didSetCurData()
        }
    }

    private fun setTabRootView(msg: DtcScanCtrl) {
        isActivity = msg.mButtons[0].enable
        val sysNos = msg.sysNos
        if (sysNos == null || sysNos.isEmpty()) {
            // With no system numbers, the tabs are hidden and swiping is turned off, so the view
            // is pinned to the first page.
            if (curViewpagePos != 0) {
                containLayout.currentItem = 0
                onPageSelected(0)
            }
            tabRoot!!.visibility = View.GONE
            topNewScan!!.visibility = View.GONE
            containLayout.setScrollble(false)
            progressLayout!!.setPadding(0, 0, 0, 0)
        } else {
            topNewScan!!.visibility = View.VISIBLE
            containLayout.setScrollble(true)
            tabRoot!!.visibility = View.VISIBLE
        }
    }

    private fun didSetCurData() {
        // Cancels any earlier retry, so only the latest message keeps polling every 100 ms until
        // the child reports it has loaded.
        handler.removeCallbacksAndMessages(null)
        if (curFragment!!.getIsHadLoaded()) {
            onCurFragUiMsg()
            resetButtons(curMsg!!)
        } else {
            // the child page is not loaded yet, retry shortly
            handler.postDelayed({ didSetCurData() }, 100)
        }
    }

    /**
     * Packs the visible buttons into consecutive slots; for example, [hidden, A, B] puts A in slot
     * 0 and B in slot 1. The slots and setButtons come from the base class.
     */
    private fun resetButtons(dscm: DtcScanCtrl) {
        val mButtons = dscm.mButtons
        var activity = false
        var j = 0
        var i = 0
        val buttonsLen = mButtons.size - 1
        while (i <= buttonsLen) {
            val btnCtrlInfo = mButtons[i]
            if (btnCtrlInfo.visible) {
                val name = btnCtrlInfo.name
                setButtons(j, name)
                val retValue = btnCtrlInfo.retValue
                mBts?.get(j)?.isEnabled = btnCtrlInfo.enable
                // A button with retValue -1 is the exit button; finding one also makes the
                // activity show its back control.
                if (retValue == -1) {
                    escButton = mBts!![j]
                    activity = true
                }
                mBts?.get(j)?.setOnClickListener { v: View ->
                    if (retValue == -1 && !dscm.isShowMsgBox) resetScanPage()
                    // Sends at once and disables the pressed button unless isShowMsgBox is set and
                    // the button is exit (-1) or -3; those two cases ask for confirmation first.
                    // An exit with no message box also clears the saved page.
                    if (!dscm.isShowMsgBox || retValue != -1 && retValue != -3) {
                        v.isEnabled = false
                        CommController.instance().setUITouchEvent(8, retValue)
                        return@setOnClickListener
                    }
                    openDialogMsg(retValue)
                }
                j++
            }
            i++
        }
        // Flag is kept by the base class.
        initBtns = true
        val diagActivity = diagActivity
        if (diagActivity != null) {
            diagActivity.showBack(activity)
        }
    }

    /** An exit that goes ahead forgets the saved records and page, so the next scan starts afresh. */
    private fun resetScanPage() {
        val parentActivity = diagActivity
        if (parentActivity != null) {
            parentActivity.selectRecordMap[TAG] = -1
            parentActivity.firstRecordMap[TAG] = -1
            curViewpagePos = 0
        }
    }

    private fun openDialogMsg(retValue: Int) {
        // -1 shows the exit prompt; any other value reaching here (-3) shows the clear prompt.
        val contentStr = getString(if (retValue == -1) R.string.dtc_scan_exit_tips else R.string.dtc_scan_clear_tips)
        ValsaviaDialogFactoryImp.getInstance().createMessageBuilder(activity, contentStr)
            .setTitle(getString(R.string.notify))
            .setNegativeButton(getString(R.string.app_cancel), null)
            .setPositiveButton(getString(R.string.app_sure)) { dialog: DialogInterface?, which: Int ->
                if (retValue == -1) resetScanPage()
                // Sent only on the positive button; cancelling sends nothing and leaves the button
                // enabled.
                CommController.instance().setUITouchEvent(8, retValue)
            }.show()
    }

    override fun initView() {
        // The list must be filled before the adapter is created, and btns must be set before
        // onPageSelected, which loops over it.
        fragments = ArrayList()
        fragments.add(DtcScanCtrlFragment())
        fragments.add(DtcScanImgCtrlFragment())
        containLayout = rootBinding.subDtcScanContains
        mProgressBar = rootBinding.dtcScanProgress
        mProgressTxt = rootBinding.dtcScanProgressMsg
        tabRoot = rootBinding.tabRoot
        progressLayout = rootBinding.progressLayout
        textScan = rootBinding.scanText
        topNewScan = rootBinding.scanNewgraphic
        btns = arrayOfNulls(2)
        btns[0] = textScan
        btns[1] = topNewScan
        containLayout.offscreenPageLimit = 1
        containLayout.setEnabled(false)
        containLayout.addOnPageChangeListener(this)
        containLayout.adapter = ScanFragmentPagerAdapter(childFragmentManager, fragments)
        // Restores the saved page. onPageSelected is called directly so curFragment and the tab
        // highlight are set before the first message arrives.
        containLayout.currentItem = curViewpagePos
        onPageSelected(curViewpagePos)
    }

    override fun initListener() {
        textScan!!.setOnClickListener(this)
        topNewScan!!.setOnClickListener(this)
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): CtsDtcScanParentBinding {
        return CtsDtcScanParentBinding.inflate(inflater, container, false)
    }

    override fun loadData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            // Tab taps only move the pager; the page-change listener updates the rest of the
            // state.
            R.id.scan_text -> containLayout.currentItem = 0
            R.id.scan_newgraphic -> containLayout.currentItem = 1
        }
    }

    private fun setCurViewpagePos(position: Int) {
        curViewpagePos = position
    }

    override fun onPageSelected(position: Int) {
        // Switching pages replays the stored message at once, so the new page shows current data
        // without waiting for the core.
        curFragment = fragments[position]
        for (i in btns.indices) {
            val button = btns[i]
            button?.isSelected = i == position
        }
        setCurViewpagePos(position)
        onCurFragUiMsg()
    }

    private fun onCurFragUiMsg() {
        // Does nothing before the first message; after that, each call wraps the same DtcScanCtrl
        // in a new Message.
        if (curMsg != null && curFragment != null) {
            val message = Message()
            message.obj = curMsg
            curFragment!!.onUiMessage(message)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * View info requests go only to the page currently shown.
     */
    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        if (curFragment != null) {
            curFragment!!.getViewInfo(viewInfoCtrl)
        }
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onDestroyView() {
        // Stops the retry loop so it does not touch child pages after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * A null manager throws at the force unwrap; getItem returns the shared instances from the
     * parent's list instead of creating new ones.
     */
    private class ScanFragmentPagerAdapter(fm: FragmentManager?, private val fragments: List<DiagBaseFragment<*>>) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    companion object {
        /**
         * Shared by all instances; set on each page change and reset to 0 by resetScanPage.
         */
        var curViewpagePos = 0
    }
}
