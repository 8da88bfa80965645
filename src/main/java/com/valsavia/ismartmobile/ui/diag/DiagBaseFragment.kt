/*
 * Base for diagnosis screens hosted by DiagnosisActivity: it drives the activity's shared bottom
 * button rows, title breadcrumb and vehicle record from the fragment. Messages given to setMessage
 * are copied onto the fragment's own Handler. handleMessage then clears the buttons, refreshes the
 * vehicle record from CommController and passes the message to the subclass's onUiMessage. Buttons
 * live in the activity's mBts array and five row layouts, which setButtons fills and shows or
 * hides by the page that the arrow icons move through. mBts is only assigned once
 * onActivityCreated has run, so button calls must come after it.
 */
package com.valsavia.ismartmobile.ui.diag

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatButton
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

abstract class DiagBaseFragment<T : ViewBinding> : BaseFragment<T>(), Handler.Callback {
    protected var diagnosisActivity: DiagnosisActivity? = null
    private var btPage = 0
    protected var mBts: Array<AlwaysMarqueeAppCompatButton?>? = null
    private var mNormalExit = false
    private var vehicleInfo: TextView? = null
    private var mHandler: Handler? = Handler(this)
    protected var titleList: MutableList<String> = ArrayList()
    private var maxPage = 1
    protected var initBtns = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity; diagActivity below
        // returns null instead.
        diagnosisActivity = context as DiagnosisActivity
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Override
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initActivityRootBinding()
    }

    private fun initActivityRootBinding() {
        // If the root binding is not ready yet, mBts stays null and no arrow listeners are set.
        if (diagnosisActivity == null || diagnosisActivity!!.rootBinding == null) {
            return
        }
        mBts = diagnosisActivity!!.mBts
        diagnosisActivity?.rootBinding?.ctsFragmentLay2?.hide()
        diagnosisActivity?.rootBinding?.ctsFragmentLay?.hide()
        // The arrows only change btPage; rows are shown or hidden for the new page the next time
        // setButtons runs.
        diagnosisActivity?.rootBinding?.ivPickDown?.setOnClickListener(View.OnClickListener {
            if (btPage < maxPage) btPage++
        })
        diagnosisActivity?.rootBinding?.ivPickUp?.setOnClickListener(View.OnClickListener {
            if (btPage > 0) btPage--
        })
    }

    @Override
    override fun initBaseView() {
        super.initBaseView()
        diagnosisActivity?.rootBinding?.ivPickUp?.hide()
        diagnosisActivity?.rootBinding?.ivPickDown?.hide()
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Subclass teardown runs each time the view is destroyed, not only when the fragment is.
        unInitialize()
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Drops pending messages and delayed runnables, so none reach handleMessage or subclass
        // code after destruction.
        if (mHandler != null) mHandler!!.removeCallbacksAndMessages(null)
        mBts = null
        vehicleInfo = null
        // With the handler gone, later setMessage calls are silently ignored.
        mHandler = null
    }

    @Override
    override fun onDetach() {
        super.onDetach()
        diagnosisActivity = null
    }

    val diagActivity: DiagnosisActivity? get() {
        val activity = activity
        return if (activity is DiagnosisActivity) activity else null
    }

    /**
     * Copies only what and obj into a message obtained from this fragment's handler, so the
     * caller's Message is not reused.
     */
    open fun setMessage(msg: Message) {
        if (mHandler != null) {
            val message = mHandler!!.obtainMessage()
            message.what = msg.what
            message.obj = msg.obj
            mHandler!!.sendMessage(message)
        }
    }

    open fun sendTimeMessage(runnable: Runnable?) {
        // The runnable runs one second later on this fragment's handler.
        mHandler!!.postDelayed(runnable!!, 1000L)
    }

    @Override
    override fun handleMessage(msg: Message): Boolean {
        clearDiagButton()
        setVehicleInfo()
        onUiMessage(msg)
        // Returning false means the message is not marked as handled here.
        return false
    }

    open fun getViewInfo(viewInfoCtrl: ViewInfoCtrl?) {}
    protected open fun unInitialize() {}
    open fun onBackPressed() {}
    abstract fun onPerformBack()
    open fun setVehicleInfo() {
        val vin = CommController.instance().GetVinCode()
        val year = CommController.instance().GetVehicleYear()
        val subModelName = CommController.instance().GetSubVehicleModel()
        if (diagnosisActivity != null) {
            diagnosisActivity!!.updateRecordVin(vin)
            diagnosisActivity!!.updateRecordCarYear(year)
            diagnosisActivity!!.updateRecordSubModel(subModelName)
        }
    }

    open fun getNormalExit(): Boolean {
        return mNormalExit
    }

    open fun setNormalExit(exit: Boolean) {
        mNormalExit = exit
    }

    abstract fun onUiMessage(msg: Message?)
    open fun refreshDataStream() {}
    open fun clearDiagButton() {
        // Emptying the shared slots makes the next setButtons call see null and inflate fresh
        // buttons.
        if (initBtns) {
            for (i in mBts!!.indices) {
                mBts!![i] = null
            }
            diagnosisActivity?.rootBinding?.ctsFragmentLay?.removeAllViews()
            diagnosisActivity?.rootBinding?.ctsFragmentLay2?.removeAllViews()
            diagnosisActivity?.rootBinding?.ctsFragmentLay3?.removeAllViews()
            diagnosisActivity?.rootBinding?.ctsFragmentLay4?.removeAllViews()
            diagnosisActivity?.rootBinding?.ctsFragmentLay5?.removeAllViews()
        }
    }

    open fun setButtons(mask: Int, text: String = "") {
        // A missing button at this slot forces creation, and initBtns then stays true for later
        // calls.
        if (mBts!![mask] == null) {
            initBtns = true
        }
        if (initBtns) {
            val btn =
                LayoutInflater.from(diagnosisActivity).inflate(R.layout.diag_ctrl_btn, null) as AlwaysMarqueeAppCompatButton

            val h = diagnosisActivity!!.resources.getDimensionPixelOffset(R.dimen.diag_bottom_btn_h)
            // Zero width with weight 1 splits each row equally between its buttons.
            val lp = LinearLayout.LayoutParams(0, h, 1.0f)
            lp.leftMargin = 5
            btn.setLayoutParams(lp)
            if (mBts != null) mBts!![mask] = btn
            // An empty text leaves the inflated button's default label.
            if (!TextUtils.isEmpty(text)) btn.setTextAndCheckLen(text)
            // Slots are grouped four per row: 0–3 go to the first row, 4–7 to the second, and so
            // on up to 16–19 in the fifth. Adding at index 0 places each new button before those
            // already in the row.
            if (mask in 0..3) {
                diagnosisActivity?.rootBinding?.ctsFragmentLay?.addView(btn, 0)
            } else if (mask in 4..7) {
                diagnosisActivity?.rootBinding?.ctsFragmentLay2?.addView(btn, 0)
            } else if (mask in 8..11) {
                diagnosisActivity?.rootBinding?.ctsFragmentLay3?.addView(btn, 0)
            } else if (mask in 12..15) {
                diagnosisActivity?.rootBinding?.ctsFragmentLay4?.addView(btn, 0)
            } else if (mask in 16..19) {
                diagnosisActivity?.rootBinding?.ctsFragmentLay5?.addView(btn, 0)
            }
        } else { //按键上的文字变化时
            if (mBts != null) {
                val btn = mBts!![mask]
                if (btn != null) btn.setTextAndCheckLen(text)
            }
        }
        // Arrow state: on page 1 the up arrow is shown, on page 0 it is hidden, and on the last
        // page the down arrow is hidden.
        if (btPage == 1) {
            diagnosisActivity?.rootBinding?.ivPickUp?.show()
        }
        if (btPage == 0) {
            diagnosisActivity?.rootBinding?.ivPickUp?.hide()
        }
        if (btPage == maxPage) {
            diagnosisActivity?.rootBinding?.ivPickDown?.hide()
        }
        // Shows every created button in slots 0–17. The row visibility below depends only on mask,
        // not on i, so every pass makes the same choice.
        for (i in 0..17) {
            if (mBts != null) {
                val button = mBts!![i]
                if (button != null) button.show()
            }
            if (mask >= 16) {
                // Any slot from 16 up adds a third page (2), which shows only the fifth row.
                maxPage = 2
                if (btPage == 2) {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay5?.show()
                } else {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay5?.hide()
                }
                continue
            } else if (mask >= 12) {
                if (btPage == 1) {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay4?.show()
                } else {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay4?.hide()
                }
                continue
            } else if (mask >= 8) {
                if (btPage == 1) {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay3?.show()
                } else {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay3?.hide()
                }
                // Example: mask 9 with btPage 0 and maxPage 1 hides the third row and shows the
                // down arrow, so the user can page to it.
                if (btPage < maxPage) {
                    diagnosisActivity?.rootBinding?.ivPickDown?.show()
                }
                continue
            } else if (mask >= 4) {
                // Page 0 shows the first two rows (slots 0–7), page 1 the third and fourth (8–15).
                if (btPage == 0) {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay2?.show()
                } else {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay2?.hide()
                }
                continue
            } else {
                if (btPage == 0) {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay?.show()
                } else {
                    diagnosisActivity?.rootBinding?.ctsFragmentLay?.hide()
                }
            }
        }
    }

    protected open fun setTitle(title: String) {
        // Going back to a title already in the path cuts the path from that title on before
        // re-adding it. Example: [A, B, C] with setTitle("B") becomes [A, B], shown as "A/B".
        val index = titleList.indexOf(title)
        if (index != -1) {
            var i = index
            while (i < titleList.size) {
                titleList.removeAt(i)
            }
        }
        titleList.add(title)
        val sb = StringBuilder()
        for (item in titleList) {
            // Empty entries stay in titleList but are left out of the displayed path.
            if (TextUtils.isEmpty(item)) {
                continue
            } else {
                sb.append(item)
                sb.append("/")
            }
        }
        if (sb.length > 0) {
            // Removes the trailing separator.
            sb.deleteCharAt(sb.length - 1)
        }
        if (diagnosisActivity != null) {
            diagnosisActivity!!.setDiagTile(sb.toString())
        }
    }

    protected open fun setSubTitle(subTitle: String?) {
        if (diagnosisActivity != null) {
            diagnosisActivity!!.setTitleSubText(subTitle)
        }
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun getIsHadLoaded(): Boolean {
        return false
    }
}
