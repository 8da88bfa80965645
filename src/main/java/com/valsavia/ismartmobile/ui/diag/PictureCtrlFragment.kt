/*
 * Shows a picture screen that the diagnosis core sends as a PictureCtrl message. onUiMessage
 * passes it to onPictureCtrlChanged, which sets the title, loads the image from the car's data
 * directory, lists the hint texts and wires up the buttons. A button click, a horizontal swipe on
 * the image, an expired close timer or a back press each report a code to CommController with
 * event type 10. The image's absolute path is stored as the view's tag so that a tap can open it
 * in BigImageViewActivity. The timer field is shared by the button handler, the timer task and
 * unInitialize, and whichever runs first cancels and clears it.
 */
package com.valsavia.ismartmobile.ui.diag

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.databinding.FragmentDiagPictureCtrlBinding
import com.valsavia.ismartmobile.ui.BigImageViewActivity
import com.valsavia.videntlibrary.diagcore.bean.CButton
import com.valsavia.videntlibrary.diagcore.bean.PictureCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.utils.DLog
import com.valsavia.videntlibrary.utils.GlobalVer
import java.io.File
import java.util.Timer
import java.util.TimerTask

class PictureCtrlFragment : DiagBaseFragment<FragmentDiagPictureCtrlBinding>() {

    private var timer:Timer? = null
    /**
     * Holds the button whose retValue is -1. onBackPressed clicks it, so a back press does nothing
     * until a message containing such a button has arrived.
     */
    var escButton: Button? = null

    private var mPosX = 0f
    private var mPosY = 0f
    private var mCurrentPosX = 0f
    private var mCurrentPosY: Float = 0f
    /**
     * The horizontal distance in pixels that a move must exceed before it counts as a swipe.
     */
    private val FLING_MIN_DISTANCE = 35
    private var FLING_MIN_VELOCITY = 0

    override fun onUiMessage(msg: Message?) {
        val pictureCtrl: PictureCtrl = msg!!.obj as PictureCtrl
        onPictureCtrlChanged(pictureCtrl)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        rootBinding.ivPicture.setOnTouchListener(object : View.OnTouchListener {
            // Set on ACTION_DOWN and cleared once a swipe fires. One drag therefore sends at most
            // one swipe event, and a drag that swiped is not treated as a tap on ACTION_UP.
            private var hasDown = false
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_MOVE && hasDown) {
                    mCurrentPosX = motionEvent.x
                    mCurrentPosY = motionEvent.y
                    // Example: a press at x=100 that moves to x=140 gives +40, which is more than
                    // 35, so it is a right swipe that sends 1 if ivLast allows it. A move to x=60
                    // gives -40, a left swipe that sends 2 if ivNext allows it. The vertical
                    // branches do nothing.
                    if (mCurrentPosX - mPosX > 0
                        && Math.abs(mCurrentPosX - mPosX) > FLING_MIN_DISTANCE
                    ) {
                        if (PictureCtrl.ivLast) {
                            CommController.instance().setUITouchEvent(10, 1)
                        }

                        hasDown = false
                    } else if (mCurrentPosX - mPosX < 0
                        && Math.abs(mCurrentPosX - mPosX) > FLING_MIN_DISTANCE
                    ) {
                        if (PictureCtrl.ivNext) {
                            CommController.instance().setUITouchEvent(10, 2)
                        }

                        hasDown = false
                    } else if (mCurrentPosY - mPosY > 0
                        && Math.abs(mCurrentPosX - mPosX) < FLING_MIN_DISTANCE
                    ) {
                    } else if (mCurrentPosY - mPosY < 0
                        && Math.abs(mCurrentPosX - mPosX) < FLING_MIN_DISTANCE
                    ) {
                    }
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    mPosX = motionEvent.x
                    mPosY = motionEvent.y
                    hasDown = true
                } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                    if (hasDown) {
                        // A short tap opens the picture in the full-size viewer
                        if (Math.abs(motionEvent.y - mPosY) < 20 && Math.abs(motionEvent.x - mPosX) < 20){
                            // showImage sets this tag, and sets it to null when the file is
                            // missing, so a tap on a missing picture opens nothing.
                            val path = rootBinding.ivPicture.getTag() as? String
                            if (path != null) {
                                val intent = Intent(activity, BigImageViewActivity::class.java)
                                intent.putExtra("path", path)
                                startActivity(intent)
                            }
                        }
                    }
                }
                // Consuming every event keeps MOVE and UP events coming to this listener after a
                // DOWN.
                return true
            }
        })
    }

    fun onPictureCtrlChanged(msg: PictureCtrl) {
        setTitle(msg.mTitle)

        showImage(msg.mFileName, msg.mRect)

        showText(msg)

        var backButton = false
        // setButtons(i) must run before mBts[i] is used. Each listener captures its own retValue.
        for (i in msg.mButtons.indices) {
            setButtons(i)
            mBts!![i]!!.setTextAndCheckLen((msg.mButtons[i] as CButton).name)
            val retValue = (msg.mButtons[i] as CButton).retValue
            if (retValue == -1) backButton = true
            mBts!![i]!!.isEnabled = (msg.mButtons[i] as CButton).enable
            if (retValue == -1) escButton = mBts!![i]
            mBts!![i]!!.setOnClickListener {
                CommController.instance().setUITouchEvent(10, retValue)
                // Clicking the -1 button also stops the close timer, so -1 is not sent a second
                // time when the timer expires.
                if (retValue == -1 && timer != null) {
                    timer?.cancel()
                    timer = null
                }
            }
        }
        diagActivity?.showBack(backButton)

        // A timer is created only when none is running, so repeated messages do not restart the
        // countdown. The delay is in milliseconds: mCloseTime 3000 sends -1 after three seconds
        // unless it is cancelled first. The task runs on the Timer's own thread, not the UI
        // thread.
        if (msg.mCloseTime > 0 && timer == null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    CommController.instance().setUITouchEvent(10, -1)
                    if (timer != null) {
                        timer?.cancel()
                        timer = null
                    }
                }

            }, msg.mCloseTime.toLong())
        }
    }


    /**
     * Loads the file at GlobalVer.getPathData()/carDatePath/fileName. If the file is absent, the
     * image view keeps whatever bitmap it already shows.
     */
    private fun showImage(fileName: String, rect: PictureCtrl.CRect) {
        val carItem = (activity as DiagnosisActivity?)!!.getCarItem()
        val datePath = carItem.carDatePath


        val imageRootDir = File(GlobalVer.getPathData(), datePath)

        Log.e("wx", fileName)
        val fileImage = File(imageRootDir, fileName)
        var bitmap: Bitmap? = null
        if (fileImage.exists()) {
            bitmap = BitmapFactory.decodeFile(fileImage.absolutePath)
            rootBinding.ivPicture.setImageBitmap(bitmap)
            rootBinding.ivPicture.tag = fileImage.absolutePath
            // Posting defers the positioning until after layout, so that getLocationOnScreen and
            // the size of mCtsContent return measured values.
            rootBinding.ivPicture.post(Runnable {
                setLayoutParams(
                    rootBinding.ivPicture,
                    rect
                )
            })
        } else {
            DLog.d("PictureCtrlFragment", "path:" + fileName + " not exist, do nothing.")
            rootBinding.ivPicture.tag = null
        }
    }

    /**
     * Walks the texts from last to first and inserts each at index 0, so the views end up in list
     * order and empty strings are skipped. Example: ["a","","b"] adds b, then puts a in front of
     * it, giving a, b.
     */
    private fun showText(msg: PictureCtrl) {
        rootBinding.tvHint.removeAllViews()
        val len = msg.texts.size
        if (len > 0) {
            for (i in 0 until len) {
                val str = msg.texts[len - 1 - i]
                if (str.isNotEmpty()) {
                    val tv = TextView(activity)
                    tv.text = str
                    tv.setTextAppearance(R.style.mainTextStyle)
                    rootBinding.tvHint.addView(tv, 0)
                }
            }
        }
    }

    /**
     * Treats rect as screen coordinates and turns it into a size plus margins relative to where
     * the view currently sits on screen. An empty or inverted rect leaves the layout unchanged.
     */
    private fun setLayoutParams(v: View, rect: PictureCtrl.CRect) {
        if (rect.right <= rect.left || rect.bottom <= rect.top) return
        val lpWidth = rect.right - rect.left
        val lpHeight = rect.bottom - rect.top

        val lp = LinearLayout.LayoutParams(
                lpWidth,
                lpHeight
        )
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)

        // Example: rect.left 300 with the view at screen x 100 gives a margin of 200. A rect.left
        // of 50 is clamped to 0, and a right edge past the content width pins the picture against
        // the right side.
        lp.leftMargin = rect.left - loc[0]
        if (rect.left < loc[0]) {
            lp.leftMargin = 0
        } else if (rect.right > loc[0] + rootBinding.mCtsContent.getWidth()) {
            lp.leftMargin = rootBinding.mCtsContent.getWidth() - lpWidth
        }

        lp.topMargin = rect.top - loc[1]
        if (rect.top < loc[1]) {
            lp.topMargin = 0
        } else if (rect.bottom > loc[1] + rootBinding.mCtsContent.getHeight()) {
            Log.e("wx", " mCtsContent.getHeight() " + rootBinding.mCtsContent.getHeight())
            lp.topMargin = rootBinding.mCtsContent.getHeight() - lpHeight
        }
        // Turns a negative top margin positive, which happens for example when the picture is
        // taller than mCtsContent.
        lp.topMargin = Math.abs(lp.topMargin)
        v.layoutParams = lp
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiagPictureCtrlBinding {
        return FragmentDiagPictureCtrlBinding.inflate(inflater, container, false)
    }

    override fun initView() {

    }

    // The auto-close timer must not send -1 to the screen that follows this one.
    override fun unInitialize() {
        timer?.cancel()
        timer = null
    }

    override fun loadData() {

    }

    override fun onPerformBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Clicking escButton runs its -1 report and its timer cancel.
        escButton?.performClick()
    }
}
