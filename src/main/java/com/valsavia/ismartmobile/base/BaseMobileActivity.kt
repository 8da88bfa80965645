/*
 * Activity base that locks the screen to portrait, shows a white status bar with dark icons, and
 * owns one spinner progress dialog that cannot be cancelled. A receiver for link-changed
 * broadcasts passes the connection state to notifyVciStatus; it is registered in onCreate and
 * unregistered in onDestroy. onCreate runs the subclass hooks in a fixed order after the content
 * view and the receiver are set up, and attachBaseContext keeps the language helper's
 * configuration in place when AppCompat applies its override configuration.
 */
package com.valsavia.ismartmobile.base

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.valsavia.ismartmobile.R
import com.valsavia.videntlibrary.multilang.MobileAttachBaseContextHelper

abstract class BaseMobileActivity<T : ViewBinding> : AppCompatActivity() {

    val TAG = javaClass.simpleName

    lateinit var rootView: ViewGroup
    lateinit var rootBinding: T
    lateinit var progressDialog: ProgressDialog

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the link-changed action is handled, and a broadcast without a status extra
            // reports not connected.
            when (intent.action) {
                "valsavia.vci.action.app.link.changed" -> {
                    // status 2 means connected, default 3 when absent
                    notifyVciStatus(intent.getIntExtra("valsavia.vci.action.status", 3) == 2)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Assigning the value replaces all other UI visibility flags with just the
        // light-status-bar flag.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
        // Created before the subclass hooks run, so they can call showProgressDialog; calling it
        // before onCreate hits an uninitialized lateinit.
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // A null layout means this class sets no content view.
        getLayoutView()?.let { setContentView(it) }
        // Overrides of initBluetoothRecever must still register bluetoothReceiver, because
        // onDestroy unregisters it without checking and Android throws IllegalArgumentException
        // for a receiver that was never registered.
        initBluetoothRecever()
        initBaseMvp()
        initView(savedInstanceState)
        initListener()
        loadData()
    }

    protected abstract fun getLayoutView() : View?


    protected open fun initBluetoothRecever() {
        val filter = IntentFilter()
        filter.addAction("valsavia.vci.action.app.link.changed")
        ContextCompat.registerReceiver(this, bluetoothReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    protected open fun initBaseMvp(){

    }

    protected abstract fun initView(savedInstanceState: Bundle?)

    protected abstract fun initListener()

    protected abstract fun loadData()

    /**
     * Receivers registered without a handler get onReceive on the main thread, so overrides can
     * update views directly; the default does nothing.
     */
    open fun notifyVciStatus(connected : Boolean){

    }

    /**
     * The default message is read from resources at each call, so it follows the current language.
     */
    fun showProgressDialog(msg: String = getString(R.string.logining)) {
        progressDialog.setMessage(msg)
        progressDialog.show()
    }

    open fun hideProgressDialog() {
        progressDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(bluetoothReceiver)
    }

    override fun attachBaseContext(base: Context) {
        val newBase = MobileAttachBaseContextHelper.initContext(base)
        val configuration = newBase.resources.configuration
        // Theme 0 means the wrapper adds no theme of its own.
        super.attachBaseContext(object : ContextThemeWrapper(newBase, 0) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
                // Copies the helper's configuration, captured once at attach, over AppCompat's
                // override so the chosen language is not replaced; a null override is passed on
                // unchanged.
                overrideConfiguration?.setTo(configuration)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        })
    }
}
