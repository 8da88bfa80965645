/*
 * Hosts a three-page ViewPager of data stream views (text, graphic and merge) and rebuilds its
 * bottom buttons from each DataStreamCtrl message it receives. Every message sets the title and
 * the recording subtitle, and binds each button to help, to-top, record, or forwarding its
 * retValue to CommController as touch event 5. The message then goes to the visible page, and its
 * item list is written to StreamReview.db. Page changes update curFragment, the tab highlight and
 * the help button. onDestroy stops the recording timer and calls dataStreamInit with the indexes 0
 * to 15.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.DiagmentDiagStreamCtrlBinding
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamSaveHelper
import com.valsavia.videntlibrary.utils.AppTools
import java.util.Timer
import java.util.TimerTask

class DataStreamCtrlFragment : DiagBaseFragment<DiagmentDiagStreamCtrlBinding>(),
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Kept apart from the fragments array so onUiMessage can give this page the to-top button.
     */
    private lateinit var dataStreamCtrlTextFragment: DataStreamCtrlTextFragment
    private lateinit var fragments: Array<DiagBaseFragment<*>?>
    /**
     * The page at curPosition. The help and to-top handlers and setHelpBtn cast it to
     * DataSteanmOperateInterface, so every page must implement that interface or the cast throws.
     */
    private var curFragment: DiagBaseFragment<*>? = null
    private var curPosition: Int = 0
    private var helpbtn: Button? = null
    private var recordBtn: Button? = null
    private var toTopbtn: Button? = null
    private var timer: Timer? = null
    /**
     * Seconds counted by the Timer thread while recording. It is shown in the subtitle and set
     * back to 0 by any message that arrives while recording is off.
     */
    private var timing: Int = 0
    /**
     * The last message received; setHelpBtn reads its item list.
     */
    private var dataStreamCtrl: DataStreamCtrl? = null

    override fun initListener() {}

    override fun loadData() {}

    /**
     * Synchronized on this fragment, so two messages never rebuild the buttons at the same time.
     */
    @Synchronized
    override fun onUiMessage(msg: Message?) {
        this.dataStreamCtrl = msg!!.obj as DataStreamCtrl
        // Keeps the first title entry and drops only the latest one, so a list of 3 titles becomes
        // 2 before setTitle runs.
        if (titleList!!.size > 1) {
            titleList!!.removeAt(titleList!!.size - 1)
        }
        var mTitle: String = this.dataStreamCtrl?.mTitle ?: ""
        setTitle(mTitle)

        // The elapsed time only changes on screen when a new message arrives, because the timer
        // itself never touches the view.
        if (StreamSaveHelper.getInstance().isDataStreamRecord()) {
            setSubTitle(" [" + getString(R.string.recording_label) + AppTools.getFormatTime(timing) + "]")
        } else {
            timing = 0
            setSubTitle("")
        }
        val buttons = dataStreamCtrl!!.mButtons
        // Back is allowed only if some button has retValue -1, the same value onBackPressed sends.
        var allowBack = false
        for (i in buttons.indices) {
            setButtons(i)
            // mBts[i] is paired with buttons[i], so the message must not carry more buttons than
            // setButtons provides.
            mBts!![i]!!.setTextAndCheckLen(buttons[i].name)
            val retValue: Int = buttons[i].retValue
            if (retValue == -1) {
                allowBack = true
            }
            if (retValue == DataStreamCtrl.UI_BUTTON_HELP) {
                helpbtn = mBts!![i]
            }
            if (retValue == DataStreamCtrl.UI_BUTTON_RECORD) {
                recordBtn = mBts!![i]
            }
            if (retValue == DataStreamCtrl.UI_BUTTON_TO_TOP) {
                toTopbtn = mBts!![i]
                dataStreamCtrlTextFragment.toTopBtn = toTopbtn
            }
            // This runs on every pass, so the record label is set once recordBtn has been found in
            // this or an earlier message.
            if (StreamSaveHelper.getInstance().isDataStreamRecord()) {
                recordBtn?.text = getString(R.string.stop)
            } else {
                recordBtn?.text = getString(R.string.record)
            }
            mBts!![i]!!.isEnabled = buttons[i].enable
            // Each listener captures its own retValue, so re-binding on the next message replaces
            // the old action.
            mBts!![i]!!.setOnClickListener {
                when (retValue) {
                    DataStreamCtrl.UI_BUTTON_HELP -> {
                        if (curFragment != null) {
                            val selectPos: Int = (curFragment as DataSteanmOperateInterface).getSelectPos()
                            // -1 means no row is selected. Help sends event 5 with the selected
                            // row instead of the button's retValue.
                            if (selectPos != -1) {
                                CommController.instance().setUITouchEvent(5, selectPos)
                            }
                        }
                    }
                    DataStreamCtrl.UI_BUTTON_TO_TOP -> {
                        if (curFragment != null) {
                            (curFragment as DataSteanmOperateInterface).setTop()
                        }
                    }
                    DataStreamCtrl.UI_BUTTON_RECORD -> {
                        // Toggles recording. startTimer does nothing if a timer already exists.
                        if (!StreamSaveHelper.getInstance().isDataStreamRecord()) {
                            StreamSaveHelper.getInstance().startRecord()
                            startTimer()
                        } else {
                            StreamSaveHelper.getInstance().stopRecord()
                        }
                    }
                    else -> {
                        CommController.instance().setUITouchEvent(5, retValue)
                    }
                }
            }
        }

        initBtns = false
        diagActivity?.showBack(allowBack)
        // The to-top button is shown only while the text page (position 0) is current.
        toTopbtn?.visibility = if (curPosition == 0) View.VISIBLE else View.INVISIBLE

        // Only the visible page receives the message; the other pages catch up through
        // refreshDataStream when they are selected.
        if (curFragment != null) {
            curFragment!!.onUiMessage(msg)
            if (dataStreamCtrl!!.mList != null) {
                StreamSaveHelper.getInstance().openDBName("StreamReview.db").putDataStreamFrame(dataStreamCtrl!!.mList)
            }
            setHelpBtn()
        }
    }

    /**
     * Called by the ViewPager, and directly by initView for page 0 so that curFragment and the
     * tabs are set before the first message.
     */
    override fun onPageSelected(position: Int) {
        curPosition = position
        curFragment = fragments[curPosition]
        rootBinding.dataStreamText.isSelected = position == 0
        rootBinding.dataStreamGraphic.isSelected = 1 == position
        rootBinding.dataStreamMerge.isSelected = 2 == position
        setHelpBtn()
        // Lets the newly shown page redraw from the data it already holds.
        curFragment?.refreshDataStream()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * The tabs are the only way to switch pages here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.data_stream_text -> rootBinding.dataStreamViewPager.currentItem = 0
            R.id.data_stream_graphic -> rootBinding.dataStreamViewPager.currentItem = 1
            R.id.data_stream_merge -> rootBinding.dataStreamViewPager.currentItem = 2
        }
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    /**
     * Sends event 5 with -1, the same code a button with retValue -1 sends.
     */
    override fun onBackPressed() {
        CommController.instance().setUITouchEvent(5, -1)
    }

    override fun initView() {
        dataStreamCtrlTextFragment = DataStreamCtrlTextFragment()

        // The array order fixes the positions (0 text, 1 graphic, 2 merge) that onClick and
        // onPageSelected rely on.
        fragments = arrayOf(dataStreamCtrlTextFragment, DataStreamCtrlGraphicFragment(), DataStreamCtrlMergeNewFragment())
        rootBinding.dataStreamText.setOnClickListener(this)
        rootBinding.dataStreamGraphic.setOnClickListener(this)
        rootBinding.dataStreamMerge.setOnClickListener(this)
        // A limit of 2 keeps all three pages alive, so switching pages never recreates them.
        rootBinding.dataStreamViewPager.offscreenPageLimit = 2
        rootBinding.dataStreamViewPager.isEnabled = false
        rootBinding.dataStreamViewPager.addOnPageChangeListener(this)
        rootBinding.dataStreamViewPager.adapter = DataStreamFragmentPagerAdapter(childFragmentManager, fragments)
        rootBinding.dataStreamViewPager.currentItem = 0
        onPageSelected(0)
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): DiagmentDiagStreamCtrlBinding {
        return DiagmentDiagStreamCtrlBinding.inflate(inflater, container, false)
    }

    /**
     * Fires at once and then every 1000 ms, adding 1 to timing on the Timer thread. Stopping a
     * recording does not cancel the timer; only onDestroy does.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    timing++
                }
            }, 0, 1000)
        }

    }

    /**
     * Enables help according to the selected item's isHelpAble. It disables help when there is no
     * page, no selection or no message, and leaves it unchanged when the list is null or no item
     * matches.
     */
    private fun setHelpBtn() {
        if (helpbtn == null) {
            return
        }
        if (curFragment == null) {
            helpbtn?.isEnabled = false
            return
        }
        val selectPos: Int = (curFragment as DataSteanmOperateInterface).getSelectPos()
        if (selectPos == -1 || dataStreamCtrl == null) {
            helpbtn?.isEnabled = false
            return
        }
        if (dataStreamCtrl!!.mList == null) {
            return
        }
        val mList: List<DataStreamItem> = dataStreamCtrl!!.mList
        val len: Int = mList.size
        var item: DataStreamItem? = null
        // For example, if selectPos is 3 and mList[3].index is 3, the direct lookup answers.
        // Otherwise the loop below scans for index 3.
        if (selectPos < len) {
            item = mList.get(selectPos)
        }


        //O(1)
        if (item != null && item.index != null && item.index == selectPos) {
            helpbtn?.isEnabled = item.isHelpAble
            return
        }

        //O(n)
        for (item in mList) {
            if (item.index == selectPos) {
                helpbtn?.isEnabled = item.isHelpAble
                return
            }
        }

    }

    /**
     * With no page, it replies 0 only when value is 0, and 1 otherwise, including when
     * viewInfoCtrl is null.
     */
    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        val curFragment = this.curFragment
        if (curFragment != null) {
            curFragment.getViewInfo(viewInfoCtrl)
        } else {
            CommController.instance().setViewInfoEvent(if (viewInfoCtrl?.value == 0) 0 else 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer?.purge()
        timer = null
        // Passes the indexes 0 to 15 to dataStreamInit when the fragment is destroyed.
        val dataStreams = IntArray(16)
        for (i in 0 until 16) {
            dataStreams[i] = i
        }
        CommController.instance().dataStreamInit(dataStreams)
    }

    /**
     * Serves the fixed fragments array; getItem asserts that each slot is non-null.
     */
    private class DataStreamFragmentPagerAdapter(fm: FragmentManager, private val fragments: Array<DiagBaseFragment<*>?>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]!!
        }
        override fun getCount(): Int {
            return fragments.size
        }

    }
}
