/*
 * Wraps a subclass's view binding inside a shared custom action bar layout, and lets screens
 * toggle the bar's icons, title, color and badge. getLayoutView inflates the bar, puts the
 * subclass's root view into the bar's container and wires the click handlers. The show and set
 * methods read the lateinit actionbarBinding, so calling them before getLayoutView throws. The
 * Bluetooth icon's selected state follows the VCI link on each resume and on every notifyVciStatus
 * call.
 */
package com.valsavia.ismartmobile.base

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.viewbinding.ViewBinding
import com.valsavia.ismartmobile.databinding.CustomActionbarBinding
import com.valsavia.ismartmobile.ui.SearchVehicleActivity
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.ismartmobile.utils.showIN
import com.valsavia.videntlibrary.vci.LinkManager

abstract class BaseMobileWithBarActivity<T:ViewBinding>:BaseMobileActivity<T>() {
    protected lateinit var actionbarBinding: CustomActionbarBinding

    override fun getLayoutView(): View? {
        actionbarBinding = CustomActionbarBinding.inflate(layoutInflater)
        rootBinding = getViewBinding()
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView = actionbarBinding.root
        // Index 0 puts the screen content first in the container's child order, ahead of any
        // children the bar layout already declares, and MATCH_PARENT makes it fill the container.
        actionbarBinding.containerLayout.addView(rootBinding.root,0,params)
        initActionBar()
        return rootView!!
    }
    /**
     * Set only through showBluetoothIcon; while true, taps on the Bluetooth icon do nothing
     * instead of opening the VCI screen.
     */
    private var isNotClick = false
    private fun initActionBar(){
        actionbarBinding.imgIconBack.setOnClickListener {
            finishBaseActivity()
        }
        // The search icon starts hidden, and only showSearchIcon brings it back.
        actionbarBinding.ivSearch.hide()
        actionbarBinding.ivSearch.setOnClickListener {
            startActivity(Intent(this, SearchVehicleActivity::class.java))
        }
        actionbarBinding.imgIconBle.setOnClickListener {
            if (isNotClick) return@setOnClickListener
            startActivity(Intent(this, BluetoothVciActivity::class.java))
        }
        actionbarBinding.shopCar.setOnClickListener {
            openBaseShopCart()
        }
        actionbarBinding.ivHis.setOnClickListener { openHistory() }
    }
    /**
     * Empty hooks: the history and cart icons do nothing unless a subclass overrides these.
     */
    open fun openHistory(){

    }
    open fun openBaseShopCart(){

    }
    /**
     * The back icon calls this, so overriding it changes what back does on the bar.
     */
    open fun finishBaseActivity(){
        finish()
    }

    protected abstract fun getViewBinding():T
    override fun onResume() {
        super.onResume()
        // A missing link and a disconnected link both give false, so the icon shows unselected.
        actionbarBinding.imgIconBle.isSelected = LinkManager.getInstance().link?.isConnected == true
    }
    fun setToolbarColor(@ColorInt color:Int){
        actionbarBinding.toolbar.setBackgroundColor(color)
        // The status bar gets the same color as the toolbar, so both change together.
        window.statusBarColor = color
    }
    fun showSearchIcon(){
        actionbarBinding.ivSearch.show()
    }
    /**
     * Because isNot defaults to false, any call that leaves it out makes the icon tappable again.
     */
    fun showBluetoothIcon(b:Boolean,isNot:Boolean = false){
        isNotClick = isNot
        if (b) actionbarBinding.imgIconBle.show() else actionbarBinding.imgIconBle.showIN()
    }
    fun showBackIcon(b:Boolean){
        if (b) actionbarBinding.imgIconBack.show() else actionbarBinding.imgIconBack.showIN()
    }
    fun showDelete(b: Boolean){
        if (b) actionbarBinding.ivDelete.show() else actionbarBinding.ivDelete.hide()
    }
    fun showEmail(b: Boolean){
        if (b) actionbarBinding.ivEmail.show() else actionbarBinding.ivEmail.hide()
    }
    fun showSaveBtn(b: Boolean){
        if (b) actionbarBinding.saveTop.show() else actionbarBinding.saveTop.hide()
    }
    fun showHisBtn(b: Boolean){
        if (b) actionbarBinding.ivHis.show() else actionbarBinding.ivHis.hide()
    }
    fun setTitleText(title:String){
        actionbarBinding.title.text = title
    }
    fun setTitleText(titleRes:Int){
        actionbarBinding.title.text = getString(titleRes)
    }
    override fun notifyVciStatus(b: Boolean) {
        Log.d("vciStatus",b.toString())
        actionbarBinding.imgIconBle.isSelected = b
    }
    fun showShopIcon(b:Boolean){
        if (b) actionbarBinding.shopCar.show() else actionbarBinding.shopCar.hide()
    }
    /**
     * The badge hides for zero or negative counts but its text is still set; for example, 3 shows
     * "3" and 0 hides it with text "0".
     */
    fun didChangeNum(num:Int){
        if (num > 0) actionbarBinding.menuItemTip.show() else actionbarBinding.menuItemTip.hide()
        actionbarBinding.menuItemTip.text = "$num"
    }
}
