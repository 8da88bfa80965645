/*
 * Shows an image menu and reports choices to CommController with event code 130. initView builds
 * the adapter with an image directory made from GlobalVer's path data plus the current car item's
 * carDatePath. onImageMenuChange replaces the list, sets the title and turns button 0 into an
 * always-enabled escape button. A row tap sends its position, an image tap opens
 * BigImageViewActivity, and back or escape sends -1.
 */
package com.valsavia.ismartmobile.ui.diag

import android.content.Intent
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentImageMenuCtrlBinding
import com.valsavia.ismartmobile.ui.BigImageViewActivity
import com.valsavia.ismartmobile.ui.diag.adapter.ImageMenuAdapter
import com.valsavia.videntlibrary.diagcore.bean.ImageMenuCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.utils.GlobalVer

class ImageMenuCtrlFragment : DiagBaseFragment<FragmentImageMenuCtrlBinding>(),
    ImageMenuAdapter.OnSubItemClickListener {
    private var mAdapter: ImageMenuAdapter? = null
    private var curMenuCtrl: ImageMenuCtrl? = null
    private var curTitle = ""
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onUiMessage(msg: Message?) {
        onImageMenuChange(msg!!.obj as ImageMenuCtrl)
    }

    override fun loadData() {

    }

    override fun initListener() {
        // mAdapter stays null until initView; if this ran first, the safe call would skip it and
        // no listener would be set.
        mAdapter?.setOnSubItemClickListener(this)
    }

    override fun initView() {
        val path = diagActivity!!.getCarItem()
        // For example, path data "/data" and carDatePath "X" give "/data/X".
        val imagePath = GlobalVer.getPathData() + "/" + path.carDatePath
        linearLayoutManager = LinearLayoutManager(context)
        val layoutManager = linearLayoutManager
        rootBinding.recyclerMenuView.layoutManager = layoutManager
        mAdapter = ImageMenuAdapter(activity, imagePath)


        rootBinding.recyclerMenuView.adapter = mAdapter
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMenuCtrlBinding {
        return FragmentImageMenuCtrlBinding.inflate(inflater, container, false)
    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        onBackClick() //back
    }

    override fun onItemClick(position: Int) {
        CommController.instance().setUITouchEvent(130, position) //selected active menu
    }

    override fun onImageClick(imagePath: String) {
        val intent = Intent(activity, BigImageViewActivity::class.java)
        // The image path is passed under the extra key "path".
        intent.putExtra("path", imagePath)
        startActivity(intent)
    }

    private fun onBackClick() {
        CommController.instance().setUITouchEvent(130, -1) //back
    }

    private fun onImageMenuChange(msg: ImageMenuCtrl) {
        curMenuCtrl = msg
        curTitle = msg.string
        setTitle(curTitle)
        mAdapter?.setNewData(msg.mList)
        // Only button 0 is configured; its label is then set again directly.
        setButtons(0, getString(R.string.diagnosis_menu_btn_esc))
        mBts!![0]!!.text = getString(R.string.diagnosis_menu_btn_esc)
        mBts!![0]!!.isEnabled = (true)
        mBts!![0]!!.setOnClickListener { onBackClick() }
        // Back is always shown, matching the escape button that is always enabled.
        diagActivity?.showBack(true)
    }
}
