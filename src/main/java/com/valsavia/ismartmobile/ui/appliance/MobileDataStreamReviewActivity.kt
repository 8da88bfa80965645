/*
 * Plays back one recorded data stream frame by frame. loadData reads the record from the
 * "stream_record" extra, titles the screen with its vehicle name and save time, and asks the
 * presenter for the frames saved at that time; the presenter returns them through setReViewesData.
 * The seek bar position is the frame index, and each change copies that frame's items into
 * mDataList and refreshes the list and the time label. The play button runs a Timer that advances
 * the shared mProgress counter one step every 500 ms, and onPause stops it.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.os.Bundle
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityMobileDatastearmReviewBinding
import com.valsavia.ismartmobile.presenter.appliance.MobileDataStreamReViewContract
import com.valsavia.ismartmobile.ui.adapter.MobileStreamReviewAdapter
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class MobileDataStreamReviewActivity : BaseMobileMVPWithBarActivity<ActivityMobileDatastearmReviewBinding, MobileDataStreamReViewContract.DataStreamReViewPresenter>(),
    MobileDataStreamReViewContract.MobileDataStreamReViewes {

    private var dataStreamFrameModel: DataStreamFrameModel? = null
    private var streamReviewAdapter: MobileStreamReviewAdapter? = null
    private var mDataList: MutableList<DataStreamItem>? = null
    private var mReviewDataList: List<DataStreamFrameModel>? = null
    /**
     * Non-null only while playback is running; the play toggle, the end-of-stream reset and
     * onPause all cancel it and set it back to null.
     */
    var timer: Timer? = null
    /**
     * Index of the next frame the timer will show. Each step is half a second of playback.
     */
    var mProgress = 0

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = MobileDataStreamReViewContract.DataStreamReViewPresenter()
        return mPresenter
    }

    override fun getViewBinding(): ActivityMobileDatastearmReviewBinding {
        return ActivityMobileDatastearmReviewBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        // Precondition: the caller must put a DataStreamFrameModel under this key, otherwise the
        // cast fails.
        dataStreamFrameModel = intent.getSerializableExtra("stream_record") as DataStreamFrameModel
        val vehicleName = dataStreamFrameModel!!.vehicleName
        setTitleText(vehicleName + "_" + dataStreamFrameModel!!.saveTime)
        updateUI()
        val saveTime = dataStreamFrameModel!!.saveTime
        mPresenter.loadStreamData(saveTime)
    }

    override fun initView(savedInstanceState: Bundle?) {
        rootBinding.rcStreamReview.layoutManager = LinearLayoutManager(this)
        streamReviewAdapter = MobileStreamReviewAdapter()
        rootBinding.rcStreamReview.adapter = streamReviewAdapter
        // The play button state lives in its tag. The click listener casts it to Boolean, so it
        // has to start as false here.
        rootBinding.reviewPlay.tag = false
        mDataList = ArrayList()
    }

    /**
     * Stops playback when the screen leaves the foreground and resets the button. mProgress is
     * kept, so pressing play again resumes from the same frame.
     */
    override fun onPause() {
        super.onPause()
        if (timer != null) {
            timer?.cancel()
            timer = null
            rootBinding.reviewPlay.setImageResource(R.drawable.mobile_review_play)
            rootBinding.reviewPlay.tag = false
        }
    }

    override fun initListener() {
        rootBinding.reviewPlay.setOnClickListener {
            var tag = rootBinding.reviewPlay.tag as Boolean
            if (!tag) {
                if (timer == null) timer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            // Example: with 3 frames the max is 2. The ticks set progress 0, 1 and
                            // 2, mProgress becomes 3, and the next tick resets everything.
                            if (mProgress > rootBinding.reviewSeekbar.max) {
                                runOnUiThread {
                                    mProgress = 0
                                    rootBinding.reviewSeekbar.progress = 0
                                    rootBinding.reviewPlay.tag = false
                                    rootBinding.reviewPlay.setImageResource(R.drawable.mobile_review_play)
                                    timer!!.cancel()
                                    timer = null
                                }
                            } else {
                                // Post-increment: the current index is shown and mProgress already
                                // points at the next frame.
                                rootBinding.reviewSeekbar.progress = mProgress++
                            }
                        }
                    }, 10, 500)
                }
                rootBinding.reviewPlay.tag = true
                rootBinding.reviewPlay.setImageResource(R.drawable.ic_play_pause)
            } else {
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
                rootBinding.reviewPlay.tag = false
                rootBinding.reviewPlay.setImageResource(R.drawable.mobile_review_play)
            }
        }
        rootBinding.reviewSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The guard keeps the index inside the list and skips the swap while no frames
                // have arrived, when the size counts as 0.
                if (progress < (mReviewDataList?.size ?: 0)) {
                    mDataList!!.clear()
                    mDataList!!.addAll(mReviewDataList!![progress].dataStreamFrame)
                }
                // Timer ticks set progress with fromUser false and have already moved mProgress. A
                // drag re-syncs mProgress so that playback continues from the dragged position.
                if (fromUser)
                    mProgress = progress
                streamReviewAdapter!!.notifyDataSetChanged()
                updateUI()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    private fun updateUI() {
        // Converts steps to seconds by halving, because each step is 500 ms. Example: mProgress
        // 125 gives 62 s, shown as 01:02; max 239 gives 119 s, shown as 01:59.
        rootBinding.timeTv.text = String.format(
            Locale.getDefault(), "%02d:%02d/%02d:%02d",
            mProgress / 2 / 60, mProgress / 2 % 60,
            rootBinding.reviewSeekbar.max / 60 / 2, rootBinding.reviewSeekbar.max / 2 % 60
        )
    }

    /**
     * Resets playback to the first frame and sizes the seek bar so that its last position, size -
     * 1, is the last frame.
     */
    override fun setReViewesData(data: MutableList<DataStreamFrameModel>) {
        mReviewDataList = data
        if (mReviewDataList!!.isNotEmpty()) {
            mProgress = 0
            mDataList!!.clear()
            mDataList!!.addAll(mReviewDataList!![0].dataStreamFrame)
        }
        rootBinding.reviewSeekbar.max = (mReviewDataList!!.size - 1)
        streamReviewAdapter!!.setNewData(mDataList)
    }
}
