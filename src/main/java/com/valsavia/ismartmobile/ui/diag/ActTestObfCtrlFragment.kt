/*
 * Shows one action-test screen that the diagnostic core pushes as an ActTestObfCtrl message.
 * onUiMessage hands each message to onActTestCtrlChanged, which converts item units, refreshes the
 * list adapter, fills or hides the fixed header row and binds the inherited buttons. Most button
 * taps are sent back to CommController as a touch event carrying the button's retValue. Three
 * local actions are handled here instead: export a PDF, email it, or upload a token. getViewInfo
 * answers the core's queries using the adapter's selected row or the visible range, so it needs
 * initView and at least one control message to have run first.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentActtest1CtrlBinding
import com.valsavia.ismartmobile.ui.diag.adapter.ActTestObfAdapter
import com.valsavia.ismartmobile.ui.widgets.MobileInputDialog
import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.ismartmobile.utils.ObfcmTools
import com.valsavia.videntlibrary.diagcore.bean.ActTestObfCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.TroubleCodeSaveHelper
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.ThreadUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.UnitParse
import com.valsavia.videntlibrary.utils.email.EmailUtil
import java.io.File

class ActTestObfCtrlFragment : DiagBaseFragment<FragmentActtest1CtrlBinding>(),
    AdapterView.OnItemClickListener {
    /**
     * Stays null when the fragment has no activity during initView; getViewInfo then takes its
     * early exit.
     */
    private var mAdapter:        ActTestObfAdapter? = null
    /**
     * Holds the latest control message; getViewInfo reads it with !! when the selection is
     * requested.
     */
    private var actTestCtrl:     ActTestObfCtrl? = null
    /**
     * Created on the first email request and reused after that.
     */
    private var inputDialog:     MobileInputDialog? = null
    /**
     * Holds the most recent exported PDF so the reused dialog callback sends the current file.
     */
    private var emailPdfFile:    File? = null

    override fun onUiMessage(msg: Message?) {
        // Expects every UI message to carry an ActTestObfCtrl; a null message or another payload
        // type throws.
        onActTestCtrlChanged(msg!!.obj as ActTestObfCtrl)
    }

    override fun onBackPressed() {
       // Sends -1 as the return value, the same value that makes onActTestCtrlChanged show the
       // back control.
       CommController.instance().setUITouchEvent(128, -1)
    }

    override fun initView() {
        // The header's holder is built by hand and stored as the view tag so onActTestCtrlChanged
        // can fetch it back with a cast.
        val holderView = ActTestObfAdapter.HolderView()
        holderView.name             = rootBinding.actHead.findViewById(R.id.cts_act_test_item_name)
        holderView.value            = rootBinding.actHead.findViewById(R.id.cts_act_test_item_value)
        holderView.unit             = rootBinding.actHead.findViewById(R.id.cts_act_test_item_unit)
        val itemview                = rootBinding.actHead.findViewById<LinearLayout>(R.id.itemview)
        itemview?.setBackgroundColor(resources.getColor(R.color.main_deep_blue))
        rootBinding.actHead.tag     = holderView
        mAdapter                    = activity?.let { ActTestObfAdapter(it, null) }
        rootBinding.rcActtest.adapter = mAdapter
    }

    override fun initListener() {
        rootBinding.rcActtest.onItemClickListener = this
    }

    private fun onActTestCtrlChanged(msg: ActTestObfCtrl) {
        setTitle(msg.mTitle)
        // Stored before the list is refreshed, so a later getViewInfo call sees this message's
        // mIsFirstRowFix.
        actTestCtrl = msg
        mAdapter?.setActTestObfCtrl(msg)

        if(msg.mItems != null)        // 进行单位换算处理
        {
            for(item in msg.mItems)
            {
                // The value is converted before the unit is replaced, because getParseValue must
                // receive the item's original unit.
                item.value = UnitParse.getInstance().getParseValue(item.value, item.unit )
                item.unit  = UnitParse.getInstance().getParseUnit(item.unit)
            }
        }

        // Runs after conversion, so the list shows converted values and units.
        mAdapter?.updateList(msg)
        // 偏移第一行
        if(msg.mIsFirstRowFix)
        {
            rootBinding.actHead.show()
            val holderView = rootBinding.actHead.tag as ActTestObfAdapter.HolderView
            // The header text comes from the first item only when there is one, but the column
            // weights below are applied either way.
            if(msg.mItems.size > 0)
            {
                val item = msg.mItems[0]
                holderView.name?.text = item.name

                holderView.value?.text = UnitParse.getInstance().getParseValue(item.value, item.unit )
                holderView.unit?.text = UnitParse.getInstance().getParseUnit(item.unit)
            }
            // Column widths come from the message's mNameWid, mValueWid and mUnitWid weights.
            if (holderView.name != null) setWeight(holderView.name!!, msg.mNameWid)
            if (holderView.value != null) setWeight(holderView.value!!, msg.mValueWid)
            if (holderView.unit != null) setWeight(holderView.unit!!, msg.mUnitWid)
        }
        else{
            rootBinding.actHead.hide()
        }
        // Localized labels are compared with button names, so a button runs a local action only if
        // both its retValue and its label match.
        val emailStr  = getString(R.string.email)
        val pdfStr    = getString(R.string.upload_pdf)
        val panelStr  = getString(R.string.save)
        val btns = msg.mBtns
        var isOpenLeftBtn = false
        var i=0
        val btnSize = btns.size
        // The loop stops at whichever runs out first, the message's buttons or the mBts slots, and
        // also stops at the first null slot.
        while (i < btnSize) {
            if (i >= mBts!!.size)
                break
            setButtons(i, btns[i].name)
            if (mBts!![i] == null)
                break
            mBts!![i]!!.setTextAndCheckLen(btns[i].name)
            val btnName = btns[i].name
            val retValue = btns[i].retValue
            // If any button carries -1, the back control is shown.
            if (retValue == -1)
                isOpenLeftBtn = true
            mBts!![i]!!.isEnabled = btns[i].enable
            // retValue and btnName are captured per iteration, so each listener keeps its own
            // button's values.
            mBts!![i]!!.setOnClickListener { view ->
                if (retValue == 3 && btnName == panelStr){
                    // The button is disabled before the export starts, so a second tap cannot
                    // start another export.
                    view.isEnabled = false
                    savePdfFile()
                }
                else if (retValue == 4 && btnName == emailStr){
                    view.isEnabled = false
                    savePdfEmail()
                }
                else if (retValue == 5 && btnName == pdfStr){
                    view.isEnabled = false
                    uploadData()
                }
                else{
                    // Any other button, or a label that does not match, sends its retValue to the
                    // core.
                    CommController.instance().setUITouchEvent(128, retValue)
                }
            }
            i++
        }
        diagActivity?.showBack(isOpenLeftBtn)
        initBtns = false
    }

    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        // With no adapter, the fixed reply 1 is sent.
        if (mAdapter == null) {
            CommController.instance().setViewInfoEvent(1)
            return
        }

        if (viewInfoCtrl!!.value == -1)
        {
            val selectPos = mAdapter?.selectPos ?: 0
            val ctrl = actTestCtrl!!

            // The fixed header counts as a row, so the index is shifted. For example, selectPos 3
            // with a fixed row reports 2, while selectPos 0 stays 0.
            val mAdapterPos = if (ctrl.mIsFirstRowFix && selectPos > 0)
                selectPos - 1
            else
                selectPos
            CommController.instance().setViewInfoEvent(mAdapterPos)
        }
        else {
            // Sends the first and last visible list positions, for example [0, 7].
            val table = intArrayOf(
                rootBinding.rcActtest.firstVisiblePosition,
                rootBinding.rcActtest.lastVisiblePosition
            )
            CommController.instance().dataStreamInit(table)
        }
    }

    /**
     * Width 0 with a weight lets the LinearLayout share space by weight; a parent of any other
     * layout type makes the cast throw.
     */
    private fun setWeight(view: View, weight: Int) {
        val para = view.layoutParams as LinearLayout.LayoutParams
        para.weight = weight.toFloat()
        para.width = 0
        view.layoutParams = para
    }

    override fun initViewBind(inflater: LayoutInflater, parent: ViewGroup?): FragmentActtest1CtrlBinding {
        return FragmentActtest1CtrlBinding.inflate(inflater, parent, false)
    }

    /**
     * Content arrives only through onUiMessage.
     */
    override fun loadData() {

    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The selection is only recorded here and is reported when getViewInfo is asked with value
        // -1.
        mAdapter?.selectPos = position
    }

    /**
     * Exports the adapter's current rows; code 0 shows a success toast, and any other code is
     * ignored.
     */
    private fun savePdfFile(){
        val troubleCodeSaveHelper = TroubleCodeSaveHelper()
        troubleCodeSaveHelper.buildAct(mAdapter!!.dataList)
            .setExportPDFListener { code, data ->
                when(code){
                    0 ->{
                        ToastHelper.show(activity, GlobalVer.getApp().getString(R.string.saved_successfully))
                    }
                    else->{}
                }
            }
            .exportPDF()
    }

    /**
     * On code 0 the exported file goes to the email dialog; any other code shows a failure toast.
     */
    private fun savePdfEmail(){
        val troubleCodeSaveHelper = TroubleCodeSaveHelper()
        troubleCodeSaveHelper.buildAct(mAdapter!!.dataList)
            .setExportPDFListener { code, data ->
                when(code){
                    0 ->{
                        showInputDialog(data)
                    }
                    else->{
                        ToastHelper.show(activity, GlobalVer.getApp().getString(R.string.save_failed))
                    }
                }
            }
            .exportPDF()
    }

    private fun showInputDialog(pdfFile:File){
        // The dialog and its callback are made once, so the callback reads the latest export here.
        emailPdfFile = pdfFile
        // The dialog and its callback are only built on the first call.
        if (inputDialog == null) {
            inputDialog = MobileInputDialog(context)
            inputDialog?.setClickCallBack(object : BaseDialog.ClickCallBack<String?> {
                override fun onSure(data: String?) {
                    inputDialog?.dismiss()
                    sendReportToEmail(emailPdfFile!!,data)
                }
                override fun onCancel() {
                    inputDialog?.dismiss()
                }
            })
        }
        inputDialog?.showDialog()
    }

    /**
     * An empty or null address returns silently, and no network shows a toast. Sending runs on a
     * worker thread, and the result toast is posted to the main looper.
     */
    private fun sendReportToEmail(pdfFile: File, email:String?){
        if(email.isNullOrEmpty()){
            return
        }

        if (!OkHttp.isNetworkConnected()) {
            ToastHelper.show(activity, getString(R.string.net_error))
            return
        }

        val filePathList = arrayOf(pdfFile.absolutePath)
        val success = getString(R.string.send_success)
        val fail = getString(R.string.send_fail)
        // The prefix depends on the channel and is prepended to the PDF's file name, for example
        // "diagnosis-report-" plus the file name.
        val emailPrefix: String = if (ChannelUtils.isAutoXScan(activity))
            "diagnosis-report-"
        else
            "valsavia-diagnosis-report-"
        ThreadUtils.putTask {
            val result = EmailUtil.autoSendFileMail(activity, emailPrefix + pdfFile.name, "", email, *filePathList)
            val tips = if (result) success else fail
            Handler(Looper.getMainLooper()).post {
                ToastHelper.show(GlobalVer.getApp(), tips)
            }
        }
    }

    private fun uploadData(){
        if (!OkHttp.isNetworkConnected()) {
            ToastHelper.show(activity, getString(R.string.net_error))
            return
        }

        val success = getString(R.string.send_success)
        val fail = getString(R.string.send_fail)
        // The token is built on the calling thread from the core's items; an empty token fails at
        // once without a request.
        val token = ObfcmTools.getObfToken(CommController.instance().GetObfItems())
        if(token.isEmpty()){
            ToastHelper.show(GlobalVer.getApp(), fail)
            return
        }
        val okhttp = OkHttp.getInstance()

        ThreadUtils.putTask{
            // An exception becomes 999, which is not 200, so it is reported as a failure like any
            // non-200 code.
            val code = try {
                okhttp.sendObfHttpRequest(token)
            }catch (e:Exception){
                e.printStackTrace()
                999
            }
            val tips = if (code == 200)
                success
            else
                fail
            Handler(Looper.getMainLooper()).post {
                ToastHelper.show(GlobalVer.getApp(), tips)
            }
        }
    }
}
