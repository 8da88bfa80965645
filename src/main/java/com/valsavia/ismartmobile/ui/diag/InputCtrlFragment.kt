/*
 * Renders an InputCtrl delivered in a UI message as either one text field or a list of inputs, and
 * sends the user's entries and choices back through CommController. onUiMessage stores the
 * control, also in the InpitCrtlMgr singleton, then sets the title, the countdown and the layout.
 * With more than one prompt an InputListAdapter holds the rows; with exactly one, the single field
 * uses its own watcher, singleText list and singleSelectIndex. Each button click publishes the
 * current texts and indexes to InpitCrtlMgr before sending a touch event. getViewInfo answers
 * position queries from the same state.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagInputCtrlBinding
import com.valsavia.ismartmobile.model.InputSelectModel
import com.valsavia.ismartmobile.ui.diag.adapter.InputListAdapter
import com.valsavia.ismartmobile.ui.widgets.ListPopuoWindowSelect
import com.valsavia.ismartmobile.utils.InputHistoryHelper
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.videntlibrary.diagcore.InputTextWatcher
import com.valsavia.videntlibrary.diagcore.bean.InputCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.InpitCrtlMgr
import com.valsavia.videntlibrary.utils.Dp2PxUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import java.nio.charset.StandardCharsets
import java.util.Timer
import java.util.TimerTask

class InputCtrlFragment : DiagBaseFragment<FragmentDiagInputCtrlBinding>(), View.OnClickListener {
    /**
     * Only the single-input history button is handled; the first mask is the history key, or null
     * when there are no masks.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.singleButton -> {
                shoeHistoryDialog(inputCtrl.mstrMask.getOrNull(0), getString(R.string.cts_input_history), rootBinding.singleInput)
            }
        }
    }

    /**
     * Selection index array last chosen by getViewInfo; it refers to the adapter's array or to
     * singleSelectIndex itself, not to a copy.
     */
    private var mSelectIndex: IntArray? = null

    /**
     * Assigned in onUiMessage; any code reading it before the first message throws.
     */
    private lateinit var inputCtrl: InputCtrl
    private var adapter: InputListAdapter? = null
    /**
     * Texts for single-input mode; the same list is given to InputTextWatcher and InpitCrtlMgr,
     * and it is cleared on every new message.
     */
    private lateinit var singleText: MutableList<String>
    /**
     * One-element array so the popup callback and the button handlers share one mutable index;
     * reset to 0 on every message.
     */
    private val singleSelectIndex = intArrayOf(0)
    /**
     * Kept so the watcher added for the previous message can be removed before the new one is
     * attached.
     */
    private var singleWatcher: InputTextWatcher? = null

    override fun initView() {
        InpitCrtlMgr.getInstance().initInpitCrtlMgr()
        singleText = mutableListOf()
        rootBinding.inputList.layoutManager = LinearLayoutManager(activity)
    }

    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDiagInputCtrlBinding {
        return FragmentDiagInputCtrlBinding.inflate(inflater, container, false)
    }

    override fun loadData() {
    }

    /**
     * While adapter is null both calls do nothing; onUiMessage calls this again after it creates
     * an adapter for list mode.
     */
    override fun initListener() {
        adapter?.setOnItemClickListener { adapter, view, position ->  }
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.item_more) {
                // Row history: the row's mask is the key, its prompt the title, and the row's
                // EditText receives the pick.
                val maskText = inputCtrl?.mstrMask!![position]
                val singleTitle = inputCtrl?.mstrPromt!![position]
                shoeHistoryDialog(maskText, singleTitle, adapter!!.getViewByPosition(rootBinding.inputList, position, R.id.item_input) as EditText)
            } else if (view.id == R.id.ivListMore) {
                // The row's default text split by the separator gives the options; with separator
                // ";" the text "Low;High" gives two options.
                val strItem = adapter!!.textDefList[position] as String
                var strings = TextUtils.split(
                    strItem,
                    inputCtrl!!.getSparatorString()
                )
                val textView = adapter!!.getViewByPosition(rootBinding.inputList, position, R.id.item_input) as EditText
                val optionsSelectList = ArrayList<InputSelectModel>()
                for (i in strings.indices) {
                    optionsSelectList.add(InputSelectModel(strings[i] ?: ""))
                }
                val popUp = ListPopuoWindowSelect(view.context, optionsSelectList, 0.6f)
                // A pick updates the holder's maskPos, replaces the row's entry in seleteTextList,
                // shows the text and records the index; with combo-return set it also reports the
                // row and sends event (2, 5).
                popUp.setOnItemClick { index, model ->
                    val holder = view.tag as InputListAdapter.InputViewHolder
                    holder.maskPos = index
                    adapter!!.seleteTextList.removeAt(position)
                    adapter!!.seleteTextList.add(position, model!!.str)
                    textView.setText(model!!.str)
                    adapter!!.seleteIndexes[position] = index
                    if (inputCtrl!!.ismSelectComboReturn()) {
                        InputCtrl.setCurSelectIndex(position)
                        CommController.instance().setViewInfoIndex(position)
                        CommController.instance().setUITouchEvent(2, 5)
                    }
                }
                // Shrink the popup when fewer than four rows fit below the input
                val mAnchorHeight: Int = optionsSelectList.size.coerceAtMost(4) * 44
                // For 6 options the height is min(6, 4) × 44 = 176 dp, then converted to pixels
                // for this screen.
                val mAnchorHeightInPx: Int =
                    Dp2PxUtils.dip2px(view.context, mAnchorHeight)
                val displayMetrics = context!!.resources.displayMetrics
                val location = IntArray(2)
                textView.getLocationInWindow(location)
                // location[1] is the input's top in window pixels; if the space from there to the
                // screen bottom is smaller than the popup height, that height is set explicitly
                // before showing.
                if (displayMetrics.heightPixels - location[1] < mAnchorHeightInPx) {
                    popUp.height = mAnchorHeightInPx
                }
                popUp.showAsDropDown(textView)
            }
        }
    }

    /**
     * Localized label followed by the seconds, e.g. the label then "30".
     */
    private fun getTimerMsg(time:Int):String{
        return "${rootBinding.inputTimer.context.getString(R.string.cts_input_timer)}$time"
    }

    private var timer: Timer? = null
    /**
     * Any earlier timer is cancelled first so only one countdown runs; with the timer off or time
     * 0 nothing new is scheduled and the timer view is left unchanged.
     */
    private fun setTimer(time: Int, startTimer: Boolean) {
        timer?.cancel()
        if (!startTimer || time == 0) {
            return
        }
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread: with time 3 the display shows 3, then 2, 1, 0 after
                // one, two and three seconds; reaching 0 sends (2, 9) once and the next tick
                // cancels the task.
                if (inputCtrl!!.time <= 0) {
                    cancel()
                    return
                }
                inputCtrl!!.time--
                rootBinding.inputTimer.post {
                    rootBinding.inputTimer.text = getTimerMsg(inputCtrl!!.time)
                    if (inputCtrl!!.time==0){
                        CommController.instance()
                            .setUITouchEvent(2, 9)
                    }
                }
            }
        }, 1000, 1000)
        rootBinding.inputTimer.visibility = View.VISIBLE
        rootBinding.inputTimer.text = getTimerMsg(inputCtrl!!.time)
    }

    /**
     * msg must be non-null and carry an InputCtrl; otherwise the cast or the !! throws.
     */
    override fun onUiMessage(msg: Message?) {
        rootBinding.root.requestFocus()
        singleText!!.clear()
        singleSelectIndex[0] = 0
        var backType = false
        inputCtrl = msg!!.obj as InputCtrl
        // Shared through the singleton so other code reads the control currently shown.
        InpitCrtlMgr.getInstance().inputCtrl=inputCtrl

        setTitle(inputCtrl!!.mTitle)
        setTimer(inputCtrl!!.time, inputCtrl!!.startTimer)
        rootBinding.singleMessage?.let {
            it.gravity=inputCtrl!!.getAlignStyle()
        }
        // The bottom drawing text row appears only when that text is non-empty.
        if (!TextUtils.isEmpty(inputCtrl!!.getmStrDrawText())) {
            rootBinding.llBottomLayout.visibility = View.VISIBLE
            rootBinding.tvUserDraw.text=inputCtrl!!.getmStrDrawText()
        } else {
            rootBinding.llBottomLayout.visibility = View.GONE
        }
        // The layout is chosen by prompt count; with no prompts neither branch runs and both
        // containers keep their previous visibility.
        if (inputCtrl!!.mstrPromt.size > 1) {
            adapter = InputListAdapter(inputCtrl)
            adapter!!.bindToRecyclerView(rootBinding.inputList)
            rootBinding.inputList.show()
            rootBinding.inputSingleContainer.hide()

            initListener()
        } else if (inputCtrl!!.mstrPromt.size > 0) {
            rootBinding.inputSingleContainer.show()
            rootBinding.inputList.hide()

            val maskText = inputCtrl!!.mstrDefault[0]
            val textWatcher = InputTextWatcher(activity, inputCtrl , singleText)
            textWatcher.setSingle(true)
            textWatcher.setInput(rootBinding.singleInput)
            textWatcher.setPos(0).apply {
                // Tag 0 is read by shoeHistoryDialog as the index into mstrDefault.
                rootBinding.singleInput.tag = 0
            }
            // Filters are reset so a length limit from an earlier message does not carry over.
            rootBinding.singleInput.filters = arrayOf<InputFilter>()
            if (inputCtrl!!.mstrMask.size > 0) {
                // A mask containing "F" disables the field and gets no length limit; otherwise the
                // mask length is the limit, so "XXXX" allows 4 characters.
                if (!inputCtrl!!.mstrMask[0].contains("F")) {
                    val filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            inputCtrl!!.mstrMask[0].length
                        )
                    )
                    rootBinding.singleInput.filters = filters
                }
                rootBinding.singleInput.isEnabled=!inputCtrl!!.mstrMask[0].contains("F")
            }
            singleWatcher?.let { rootBinding.singleInput.removeTextChangedListener(it) }
            singleWatcher = textWatcher
            rootBinding.singleInput.addTextChangedListener(textWatcher)
            var strings = arrayOfNulls<String>(1)
            // An empty default gives free text with the history button; a non-empty default
            // becomes a list of options, the first shown, with the arrow opening the rest.
            if (TextUtils.isEmpty(maskText)) {
                singleText!!.add(maskText)
                rootBinding.singleInput.setText(maskText)
                rootBinding.singleButton.show()
                rootBinding.ivSingleMore.hide()
            } else {
                // Without a separator the whole default is the only option.
                strings= if (TextUtils.isEmpty(inputCtrl!!.getSparatorString())) {
                    arrayOf(maskText)
                } else {
                    TextUtils.split(
                        maskText,
                        inputCtrl!!.getSparatorString()
                    )
                }
                singleText!!.add(strings[0]!!)
                rootBinding.singleButton.hide()
                rootBinding.ivSingleMore.show()
                rootBinding.singleInput.setText(strings[0])
                // The listener captures this message's options, so they stay fixed until the next
                // message replaces it.
                rootBinding.ivSingleMore.setOnClickListener { view ->
                    val optionsSelectList = ArrayList<InputSelectModel>()
                    for (i in strings.indices) {
                        optionsSelectList.add(InputSelectModel(strings[i]?:""))
                    }
                    val popUp = ListPopuoWindowSelect(view.context, optionsSelectList)
                    popUp.setOnItemClick { index, model ->
                        rootBinding.singleInput.setText(model!!.str)
                        // Stored where the buttons and getViewInfo read the single-mode selection.
                        singleSelectIndex[0] = index
                        if (inputCtrl!!.ismSelectComboReturn()) {
                            InputCtrl.setCurSelectIndex(0)
                            CommController.instance().setViewInfoIndex(0)
                            CommController.instance().setUITouchEvent(2, 5)
                        }
                    }
                    popUp.showAsDropDown(rootBinding.singleInput, 0, 0, Gravity.CENTER_HORIZONTAL)
                }
            }

            rootBinding.singleMessage.text = inputCtrl!!.mstrPromt[0]
            rootBinding.singleButton.setOnClickListener(this)
        }
        // Every button defined by the control is given its name, its enabled state and a click
        // handler bound to its retValue.
        for (i in 0 until inputCtrl!!.mButtons.size) {
            setButtons(i)
            mBts!![i]!!
                .setTextAndCheckLen(inputCtrl!!.mButtons[i].name)
            val retValue = inputCtrl!!.mButtons[i].retValue
            mBts!![i]!!.setEnabled(inputCtrl!!.mButtons[i].enable)
            // Any button with retValue -1 turns on the activity's back action.
            if (retValue == -1) {
                backType = true
            }
            // Only retValue 5 gathers indexes and texts, checks each text with matchValue and
            // returns without sending anything at the first failure; other values skip checks and
            // send the initial intArrayOf(0).
            mBts!![i]!!.setOnClickListener(View.OnClickListener {
                var strings = intArrayOf(0)
                val selects = ArrayList<String>()
                if (retValue == 5) {
                    if (inputCtrl!!.mstrPromt.size > 1) {
                        strings = adapter!!.seleteIndexes
                    } else if (inputCtrl!!.mstrPromt.size > 0) {
                        strings = singleSelectIndex
                    } else {
                        strings = intArrayOf(0)
                    }
                    if (inputCtrl!!.mstrPromt.size > 1) {
                        selects.addAll(adapter!!.seleteTextList)
                    } else if (inputCtrl!!.mstrPromt.size > 0) {
                        selects.addAll(singleText!!)
                    }
                    selects.forEachIndexed { index, _ ->
                        if (!InputTextWatcher.matchValue(activity, inputCtrl, index, SpannableStringBuilder(selects[index]), false)) {
                            return@OnClickListener
                        }
                    }
                    // History entries are keyed by the mask at the same index as the text.
                    selects.forEachIndexed { index, _ ->
                        // 保存历史记录
                        if (inputCtrl!!.isSaveHistory) {
                            InputHistoryHelper.instance.saveInputHistory(
                                inputCtrl!!.mstrMask[index],
                                selects[index]
                            )
                        }
                    }
                }
                // State is published before the event is sent. With retValue 5 and 12 seconds left
                // the event value is 5 or 192, giving 197; retValue -1 gives -1 whatever the time,
                // since every bit is already set.
                if (adapter !=null) {
                    InpitCrtlMgr.getInstance().adpterText = adapter!!.textList
                }
                InpitCrtlMgr.getInstance().mSelectIndex = strings
                InpitCrtlMgr.getInstance().singleText = singleText
                // Return value in the low bits, remaining time shifted above it
                CommController.instance().setUITouchEvent(
                    2,
                    (retValue or (inputCtrl!!.time shl 4))
                )
            })
        }
        // The back action is shown or hidden based on whether a button returned -1.
        if (diagActivity != null) {
            diagActivity!!.showBack(backType)
        }
    }

    /**
     * Back goes through onBackPressed, which sends event (2, -1).
     */
    override fun onPerformBack() {
        onBackPressed()
    }

    /**
     * Stops the countdown so no more ticks reach the views or the controller.
     */
    override fun unInitialize() {
        timer?.cancel()
    }

    /**
     * info.value picks the position, 0 if info is null. With three rows and value 1 it sends the
     * text of row 1, then seleteIndexes[1]; an index out of range sends no text and event 0.
     */
    override fun getViewInfo(info: ViewInfoCtrl?) {
        super.getViewInfo(info)
        val index = info?.value ?: 0
        val selects = ArrayList<String>()
        if (inputCtrl!!.mstrPromt.size > 1) {
            selects.addAll(adapter!!.seleteTextList)
            mSelectIndex = adapter!!.seleteIndexes
        } else if (inputCtrl!!.mstrPromt.size > 0) {
            selects.addAll(singleText!!)
            mSelectIndex = singleSelectIndex
        } else {
            mSelectIndex = intArrayOf(0)
        }
        if (index in 0 until selects.size) {
            val string = selects[index]
            CommController.instance().setViewInfoData(string.toByteArray(StandardCharsets.UTF_8))
        }
        if (index >= 0 && index < mSelectIndex!!.size) {
            CommController.instance().setViewInfoEvent(mSelectIndex!![index])
        } else {
            CommController.instance().setViewInfoEvent(0)
        }
        // For -1 a second event follows the 0 above, carrying the index at InputCtrl's current
        // selection.
        if (index == -1) {
            CommController.instance().setViewInfoEvent(
                mSelectIndex!![InputCtrl.getCurSelectIndex()]
            )
        }
    }

    override fun onBackPressed() {
        CommController.instance().setUITouchEvent(2, -1)
    }

    /**
     * Shows saved entries for the mask; a null or empty history only shows a toast. The EditText's
     * tag must be an Int, because a pick writes the text into mstrDefault and into the adapter's
     * list at that index.
     */
    fun shoeHistoryDialog(mask:String?,title:String?,editText: EditText){
        val history = InputHistoryHelper.instance.getInputHistory(mask)
        if ((history?.size?:0)>0){
            val optionsSelectList = mutableListOf<InputSelectModel>()
            for (i in history!!.indices) {
                optionsSelectList.add(InputSelectModel(history[i]?:""))
            }
            val popUp = ListPopuoWindowSelect(context!!, optionsSelectList)
            popUp.setOnItemClick { index, model ->
                editText.setText(model!!.str)
                val indexCtrl=editText.tag as Int
                inputCtrl!!.mstrDefault[indexCtrl]=model.str
                adapter?.seleteTextList?.set(indexCtrl,model.str)
                popUp.dismiss()
            }
            popUp.setTitle(title)
            popUp.showAsDropDown(editText)
        }else{
            ToastHelper.show(activity,getString(R.string.cts_input_history_no))
        }
    }
}
