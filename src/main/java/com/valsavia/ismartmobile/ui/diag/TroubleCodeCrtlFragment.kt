/*
 * Shows the trouble-code list from each TroubleCodeCtrl message and reports the user's choices to
 * CommController as touch events of type 4. onUiMessage passes each message to
 * onTroubleCodeCtrlChanged, which rebuilds the bottom buttons, records the codes, fills the
 * adapter and restores the selection and scroll position saved under TAG in the activity's record
 * maps. Row clicks and row child clicks save that position and update the freeze and help buttons.
 * Bottom buttons with value 3 or 4 export the list as a PDF, and value 4 mails the PDF to an
 * address the user enters. adapter and layoutManager are lateinit and set in initView, so
 * listeners and messages fail if they come first.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagTroublecodeCtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.TroubleCodeAdapter
import com.valsavia.ismartmobile.ui.widgets.MobileInputDialog
import com.valsavia.ismartmobile.ui.widgets.RecyclerViewDecoration
import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.videntlibrary.diagcore.bean.TroubleCodeCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.TroubleCodeSaveHelper
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.ThreadUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.email.EmailUtil

import java.io.File

/**
 * 故障码控制界面
 */
class TroubleCodeCrtlFragment : DiagBaseFragment<FragmentDiagTroublecodeCtrlBinding>() {
    //适配器
    private lateinit var adapter : TroubleCodeAdapter
    /**
     * Last message received; enabling the help button reads hasClearDtc through !!, so a row click
     * before any message throws.
     */
    private var ctrl : TroubleCodeCtrl? = null
    /**
     * Bottom button whose retValue is 2; cleared on each message and left null if no such button
     * exists.
     */
    private var freezeBtn : Button? = null
    /**
     * Bottom button whose retValue is 1, cleared the same way.
     */
    private var helpBtn : Button? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * msg and its obj must be a non-null TroubleCodeCtrl, or the !! or the cast throws.
     */
    override fun onUiMessage(msg: Message?) {
        onTroubleCodeCtrlChanged(msg!!.obj as TroubleCodeCtrl)
    }

    override fun initView() {
        // The context is only set when none is held yet, so an existing one is kept.
        if (TroubleCodeSaveHelper.getContext() == null) {
            TroubleCodeSaveHelper.setContext(activity)
        }
        adapter = TroubleCodeAdapter()
        layoutManager = LinearLayoutManager(activity)
        rootBinding.rcTroublecodes.layoutManager = layoutManager
        rootBinding.rcTroublecodes.adapter = adapter
        // context!! requires the fragment to be attached here.
        rootBinding.rcTroublecodes.addItemDecoration(RecyclerViewDecoration(context!!, LinearLayoutManager.VERTICAL))
    }

    override fun initListener() {
        // Items with bDirectCallFun are ignored: the selection, the saved position and the buttons
        // stay unchanged.
        adapter.setOnItemClickListener{ adapter, view, position ->
            val troubleItem = this.adapter.getItem(position)!!
            if (troubleItem.bDirectCallFun){
                return@setOnItemClickListener
            }
            //记住当前选中的位置
            val first = layoutManager.findFirstVisibleItemPosition()

            // The selection and first visible row are saved under TAG so the next message can
            // restore them after the list is rebuilt.
            diagActivity?.selectRecordMap?.put(TAG, position)
            diagActivity?.firstRecordMap?.put(TAG, first)

            this.adapter.selectPos = position
            // All rows are redrawn so the old row loses its highlight.
            this.adapter.notifyDataSetChanged()
            if (freezeBtn != null)
                freezeBtn!!.isEnabled = troubleItem.bHasFreeze
            if (helpBtn != null)
                // Help is enabled only when the item has help and the message does not report
                // cleared DTCs.
                helpBtn!!.isEnabled = troubleItem.bHasHelp && !ctrl!!.hasClearDtc
        }

        adapter.setOnItemChildClickListener{ adapter, view, position ->
            val troubleItem = this.adapter.getItem(position)!!
            if (troubleItem.bDirectCallFun){
                return@setOnItemChildClickListener
            }
            //记住当前选中的位置
            val first = layoutManager.findFirstVisibleItemPosition()
            diagActivity?.selectRecordMap?.put(TAG, position)
            diagActivity?.firstRecordMap?.put(TAG, first)

            when(view.id){
                R.id.cts_trouble_freeze_btn ->{
                    // The freeze button in a row sends the row index as is, e.g. row 3 sends 3.
                    CommController.instance().setUITouchEvent(4, position)
                }

                R.id.cts_trouble_help_btn ->{
                    // The help button sends the row index plus 16384, e.g. row 3 sends 16387, the
                    // same value the bottom help button sends for that row.
                    CommController.instance().setUITouchEvent(4, position + 16384)
                }

                else ->{
                    // Any other child view only updates the freeze and help buttons and sends
                    // nothing.
                    didChangeCtsBtn(troubleItem)
                }
            }
        }
    }

    /**
     * Used by child clicks and by the selection restore in onTroubleCodeCtrlChanged.
     */
    private fun didChangeCtsBtn(troubleItem: TroubleCodeCtrl.TroubleItem) {
        if (freezeBtn != null)
            freezeBtn!!.isEnabled = troubleItem.bHasFreeze
        if (helpBtn != null)
            helpBtn!!.isEnabled = troubleItem.bHasHelp && !ctrl!!.hasClearDtc
    }

    /**
     * Nothing to load here; data only arrives through onUiMessage.
     */
    override fun loadData() {

    }

    override fun onBackPressed() {
        // Back sends -1, the same value a bottom button with retValue -1 sends.
        CommController.instance().setUITouchEvent(4, -1)
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiagTroublecodeCtrlBinding {
        return FragmentDiagTroublecodeCtrlBinding.inflate(inflater, container, false)
    }

    fun onTroubleCodeCtrlChanged(msg: TroubleCodeCtrl){
        Log.e("showTroubleCodeCtrl", msg.toString())
        this.ctrl = msg
        setTitle(msg.title)
        //设置按钮的字和是否有效
        val button = msg.mButtons
        var length = button.size
        var bHasBack = false
        // Reset so that buttons from the previous message are not reused when the new one lacks
        // them.
        freezeBtn = null
        helpBtn = null
        // Buttons map to mBts by index, so mBts must hold at least as many entries as the message
        // has buttons.
        for (i in 0 until length) {
            var buttonName = button[i].name;
            setButtons(i, buttonName)

            //判断按钮的文字是否适合大小，不适合做相应处理
            mBts!![i]!!.setTextAndCheckLen(button[i].name);
            val idx = button[i].retValue
            // A retValue of -1 marks a back button; showBack gets true if any button has it.
            if(idx == -1){
                bHasBack = true
            }
            mBts!![i]!!.isEnabled = button[i].enable
            when(idx){
                2 ->freezeBtn = mBts!![i]
                1 ->helpBtn = mBts!![i]
            }

            // Captured for each button so its listener keeps its own value.
            val buttonIdx = button[i].retValue
            mBts!![i]!!.setOnClickListener {
                //返回时清除记住的位置
                if (buttonIdx == -1){
                    diagActivity?.selectRecordMap?.put(TAG, -1)
                    diagActivity?.firstRecordMap?.put(TAG, -1)
                }

                val view = it
                var touchIdx = buttonIdx
                // 2 sends the selected row, 1 sends the selected row plus 16384 (selectPos 5 gives
                // 16389), 3 and 4 are handled here and send nothing, and any other value is sent
                // unchanged.
                when (buttonIdx) {
                    2 ->touchIdx = adapter.selectPos
                    1 ->touchIdx = adapter.selectPos + 16384
                    3 -> {
                        // The button stays disabled until the export listener runs, which enables
                        // it again on success or error; the toast only shows on success.
                        view.isEnabled = false
                        val export = TroubleCodeSaveHelper().build(adapter.data).setExportPDFListener { errCode, pdfFile ->
                            view.isEnabled = true
                            if (errCode == 0) {
                                ToastHelper.show(
                                    activity,
                                    GlobalVer.getApp().getString(R.string.saved_successfully)
                                )
                            }
                        }
                        export.exportPDF()
                        return@setOnClickListener
                    }
                    //发邮件
                    4 -> {
                        // Button 4 asks for an address and mails the exported PDF.
                        showInputDialog(view)
                        return@setOnClickListener
                    }
                }
                CommController.instance().setUITouchEvent(4, touchIdx)
            }
        }
        val diagActivity = diagActivity
        diagActivity?.showBack(bHasBack)

        val troubleItems = msg.items
        // Codes are recorded only for non-text messages with items, e.g. codes P0100 and P0200
        // become "P0100@P0200".
        if (diagActivity != null && !msg.isText && troubleItems != null) {
            var retCodes = ""
            for (i in troubleItems.indices) {
                retCodes += troubleItems[i].code + "@"
            }

            // Drops the trailing "@".
            if (retCodes.length > 1) {
                retCodes = retCodes.substring(0, retCodes.length - 1)
            }

            //记录当前故障码
            diagActivity.updateRecordCodes(retCodes)
        }
        // Flags are set before setNewData so the new rows bind with them.
        adapter.helpOnly = msg.mOnlyHelp
        adapter.isText = msg.isText
        adapter.setNewData(troubleItems)

        if (troubleItems != null) {
            //恢复选中的位置
            val integer = diagActivity?.selectRecordMap?.get(TAG)
            // The saved index is restored only when it fits in the new list; a saved -1 passes
            // this check but is skipped by the checks below.
            if (integer != null && troubleItems.size > integer) {
                val first = diagActivity?.firstRecordMap?.get(TAG)
                if (first != null && first >= 0){
                    rootBinding.rcTroublecodes.scrollToPosition(first)
                }
                if (integer >= 0) {
                    adapter.selectPos = integer
                    // The restored row sets the freeze and help buttons the same way a click
                    // would.
                    adapter.getItem(integer)?.let { didChangeCtsBtn(it) }
                }
            }
        }
    }
    /**
     * Created once and reused; its callback keeps the view passed on the first call.
     */
    private var inputDialog: MobileInputDialog? = null
    private fun showInputDialog(view: View){
        if (inputDialog == null) {
            inputDialog = MobileInputDialog(context)
            inputDialog!!.setClickCallBack(object : BaseDialog.ClickCallBack<String?> {
                override fun onSure(email: String?) {
                    inputDialog!!.dismiss()
                    //导出完成前按钮不能重复点击
                    view.isEnabled = false
                    val export = TroubleCodeSaveHelper().build(adapter.data).setExportPDFListener { errCode, pdfFile ->
                        view.isEnabled = true
                        if (errCode == 0) {
                            // The mail is only sent after a successful export; otherwise a failure
                            // toast is shown.
                            sendReportToEmail(pdfFile, email)
                        } else {
                            ToastHelper.show(
                                GlobalVer.getApp(),
                                GlobalVer.getApp().getString(R.string.save_failed)
                            )
                        }
                    }
                    export.exportPDF()
                }

                override fun onCancel() {
                    inputDialog!!.dismiss()
                    // Cancel enables the button again, since no export was started.
                    view.isEnabled = true
                }
            })
        }
        inputDialog!!.showDialog()
    }
    private fun sendReportToEmail(pdfFile: File, email: String?) {
        // A null or empty address ends here with no message.
        if (email == null || "" == email) return
        if (!OkHttp.isNetworkConnected()) {
            ToastHelper.show(activity, getString(R.string.net_error))
            return
        }
        val files = arrayOf(pdfFile.absolutePath)
        val successText = getString(R.string.send_success)
        val fail = getString(R.string.send_fail)
        // The name passed to the mail gets a prefix chosen by ChannelUtils.isAutoXScan.
        val preFix = if (ChannelUtils.isAutoXScan(activity)) "diagnosis-report-" else "valsavia-diagnosis-report-"
        // Sending runs on a ThreadUtils task; the texts are resolved before it starts, and the
        // result toast is posted to the main looper.
        ThreadUtils.putTask {
            val ret: Boolean =
                EmailUtil.autoSendFileMail(activity, preFix + pdfFile.name, "", email, *files)
            val finalResult = if (ret) successText else fail
            Handler(Looper.getMainLooper()).post {
                ToastHelper.show(
                    GlobalVer.getApp(),
                    finalResult
                )
            }
        }
    }

    /**
     * Goes through the same path as onBackPressed, sending -1.
     */
    override fun onPerformBack() {
        onBackPressed()
    }
}
