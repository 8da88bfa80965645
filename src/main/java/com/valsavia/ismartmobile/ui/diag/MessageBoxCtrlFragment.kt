/*
 * Displays a MesssageBoxCtrl from the diagnosis core: title, content text with its gravity, a
 * progress bar, a busy spinner and a row of buttons built from msg.customs. Each button's
 * MessBoxListener sends event type 0 with that button's retValue, and back sends (0, -1). The
 * DF_MB_HAVEBUTTON_DRAW_THEN_RETURN bit in buttonType drives the base class's initBtns. If the bit
 * is clear, initBtns is set true before drawing. If the bit is set, drawing uses the earlier value
 * and initBtns is set false afterwards.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavia.ismartmobile.databinding.FragmentDiagMessageCtrlBinding
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.ismartmobile.utils.showIN
import com.valsavia.videntlibrary.diagcore.bean.MesssageBoxCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.InpitCrtlMgr

class MessageBoxCtrlFragment : DiagBaseFragment<FragmentDiagMessageCtrlBinding>() {
    private var layout: View? = null
    private var scroll: View? = null
    override fun initViewBind(
        inflater: LayoutInflater, container: ViewGroup?): FragmentDiagMessageCtrlBinding {
        return FragmentDiagMessageCtrlBinding.inflate(inflater, container, false)
    }

    override fun initView() {

    }

    override fun initListener() {}

    /**
     * Locks on the fragment so two messages are never drawn at once; a null message throws at
     * msg!!.
     */
    @Synchronized
    override fun onUiMessage(msg: Message?) {
        msg!!.let {
            val any = it.obj
            if (!(any is MesssageBoxCtrl)) {
                return
            }
            val box = any
            onMessageBoxCtrlChanged(box)
        }

    }

    fun onMessageBoxCtrlChanged(msg: MesssageBoxCtrl) {
        setTitle(msg.title)

        // 收到消息的buttontype是否有置为128
        if (MesssageBoxCtrl.DF_MB_HAVEBUTTON_DRAW_THEN_RETURN != msg.buttonType and MesssageBoxCtrl.DF_MB_HAVEBUTTON_DRAW_THEN_RETURN) {
            // 若buttontype未被置为128，则初始化按钮
            initBtns = true
        }

        rootBinding.msgContent.setText(msg.content)
        rootBinding.msgContent.setGravity(msg.format)
        // A percent of -1 takes the showIN path and skips setProgress; any other value is shown as
        // progress.
        if (msg.getmPercen() == -1)
            rootBinding.messageProgress.showIN()
        else {
            rootBinding.messageProgress.show()
            rootBinding.messageProgress.setProgress(msg.getmPercen())
        }
        var onlyHaveExited = false
        //设置按钮
        if (msg.buttonType == 0) {
            diagActivity?.rootBinding?.ctsFragmentLay?.let { it.hide() }
            diagActivity?.rootBinding?.ctsFragmentLay2?.let { it.hide() }
        } else {
            diagActivity?.rootBinding?.ctsFragmentLay?.let { it.show() }
            var btns = msg.customs
            // Buttons from the previous message are removed first so they are not left next to the
            // new ones.
            if ((diagActivity?.rootBinding?.ctsFragmentLay?.childCount ?: 0) > 0){
                clearDiagButton()
            }
            btns.forEachIndexed { index, btn ->
                if (btn.retValue == -1) onlyHaveExited = true
                setButtons(index)
                mBts!![index]!!.setTextAndCheckLen(btn.name)
                mBts!![index]!!.isEnabled = btn.enable
                mBts!![index]!!.setOnClickListener(MessBoxListener(btn.retValue))
            }
        }
        diagActivity?.showBack(onlyHaveExited)
        if (msg.isBusy)
            rootBinding.msgProgress.show()
        else
            rootBinding.msgProgress.hide()
        if (MesssageBoxCtrl.DF_MB_HAVEBUTTON_DRAW_THEN_RETURN == msg.buttonType and MesssageBoxCtrl.DF_MB_HAVEBUTTON_DRAW_THEN_RETURN) {
            // 若buttontype被置为128，则置实际按钮个数为0
            initBtns = false
        }
    }


    /**
     * Holds the value captured when the button was drawn, so each button keeps reporting its own
     * retValue.
     */
    class MessBoxListener(retvalue: Int) : View.OnClickListener {
        private var retValue = retvalue
        override fun onClick(v: View) {
            CommController.instance().setUITouchEvent(0, retValue)
        }
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        CommController.instance().setUITouchEvent(0, -1)
    }

    override fun loadData() {


    }

    override fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {
        super.getViewInfo(viewInfoCtrl)
        // After the base handling, the same view info is passed to the InpitCrtlMgr singleton.
        InpitCrtlMgr.getInstance().getViewInfo(viewInfoCtrl)
    }


}
