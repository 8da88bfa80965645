/*
 * Lists saved data-stream records and lets the user select, delete or open them. loadData asks the
 * presenter for the records, and the presenter hands them back through setReViewesData, which
 * replaces the adapter contents. Deletion takes two hops: the delete button asks the adapter to
 * delete, and the adapter reports the records to remove through the callback set in initListener,
 * which forwards them to the presenter. Tapping a record opens MobileDataStreamReviewActivity with
 * that record under the "stream_record" extra, the key that activity reads back.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityDatastearmRecordReviewBinding
import com.valsavia.ismartmobile.presenter.appliance.MobileDataStreamRecordReViewContract
import com.valsavia.ismartmobile.ui.adapter.StreamReViewRecordAdapter
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel
import java.io.Serializable

class MobileDataStreamReViewRecordActivity : BaseMobileMVPWithBarActivity<ActivityDatastearmRecordReviewBinding, MobileDataStreamRecordReViewContract.DataStreamReViewRecordPresenter>(),
    MobileDataStreamRecordReViewContract.MobileDataRecordStreamReViewes {

    var recordAdapter = StreamReViewRecordAdapter()

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = (MobileDataStreamRecordReViewContract.DataStreamReViewRecordPresenter())
        return mPresenter
    }

    override fun getViewBinding(): ActivityDatastearmRecordReviewBinding {
        return ActivityDatastearmRecordReviewBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        mPresenter.loadRecordData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(R.string.data_review)
        rootBinding.rcDataStreamReview.layoutManager = LinearLayoutManager(this)
        recordAdapter.bindToRecyclerView(rootBinding.rcDataStreamReview)
        recordAdapter.setEmptyView(R.layout.layout_streamnodata_view)
        // Seeds the select-all state in the view tag. The click listener casts the tag to Boolean,
        // so this must be set before the first click can arrive.
        rootBinding.tvSelectAll.tag = false
    }

    override fun initListener() {
        // Records the adapter reports for removal are deleted through the presenter, not directly
        // in the adapter.
        recordAdapter.setdeleteRecord {
            (mPresenter as MobileDataStreamRecordReViewContract.DataStreamReViewRecordPresenter).deleteRecord(it)
        }
        // Keeps the activity reference for use as the Intent context inside the item click lambda.
        var activity = this
        rootBinding.tvSelectAll.setOnClickListener {
            // The tag flips on each click: false means select everything and store true, and true
            // means clear the selection and store false.
            var tag = rootBinding.tvSelectAll.tag as Boolean
            if (tag) {
                rootBinding.tvSelectAll.tag = false
                recordAdapter.clearSelectAll()
            } else {
                rootBinding.tvSelectAll.tag = true
                recordAdapter.selectAll()
            }
        }
        rootBinding.tvDelete.setOnClickListener { recordAdapter.deleteRecord() }
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val dataStreamFrameModel = recordAdapter.getItem(position)
            var intent = Intent(activity, MobileDataStreamReviewActivity::class.java)
            intent.putExtra("stream_record", dataStreamFrameModel as Serializable?)
            startActivity(intent)
        }
        // The observer only overrides onChanged, so only whole-data-set notifications reach it;
        // item-range notifications are ignored.
        recordAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun setReViewesData(data: MutableList<DataStreamFrameModel>) {
        recordAdapter.setNewData(data)
    }

    // Hides the bottom action bar once every record has been removed
    private val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // This only hides the bar; nothing here shows it again if records come back later.
            if (recordAdapter.data.size == 0) {
                rootBinding.llBottomLayout.visibility = View.GONE
            }
        }
    }
}
