/*
 * Shows a fixed diagnosis screen that has no data, listeners or message handling of its own, and
 * whose only action is to send touch event (0, -1) to CommController when the user goes back.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagMessageCtrlBinding
import com.valsavia.videntlibrary.diagcore.jni.CommController

class MainDiagCtrlFragment : DiagBaseFragment<FragmentDiagMessageCtrlBinding>() {
    override fun initViewBind(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentDiagMessageCtrlBinding {
        return FragmentDiagMessageCtrlBinding.inflate(inflater, container, false)
    }

    override fun initView() {

    }

    /**
     * The returned view is inflated from fragment_diag_main, not from the binding that
     * initViewBind builds.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_diag_main, container, false)
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The first argument is 0 here, as on the message-box screen, while the menu screen sends
        // 1 with the same -1.
        CommController.instance().setUITouchEvent(0, -1)
    }

    override fun loadData() {

    }

    override fun initListener() {

    }

    override fun onUiMessage(msg: Message?) {
        // The waiting screen only shows its fixed text; each control type gets its own fragment.
    }
}
