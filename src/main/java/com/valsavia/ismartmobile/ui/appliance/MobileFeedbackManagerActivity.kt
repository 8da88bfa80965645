/*
 * Lists stored feedback log records, lets the user select all or delete them, and uploads a single
 * record when one of its child views is tapped. The presenter delivers records through
 * setReViewesData, which builds a fresh adapter on each call. That adapter's data-change observer
 * asks the presenter to reload, so deletes loop back into a new list. The isSelectAll flag is
 * shared between onClick and the observer and decides whether a change notification triggers a
 * reload. Upload results arrive through a callback on the shared FeedbackLogSaveHelper instance,
 * which is set in initListener and cleared in onDestroy.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityFeedbackRecordManagerBinding
import com.valsavia.ismartmobile.presenter.appliance.MobileFeedbackManagerContract
import com.valsavia.ismartmobile.presenter.appliance.MobileFeedbackManagerContract.FeedbackManagerPresenter
import com.valsavia.ismartmobile.ui.adapter.MobileFeedBackManagerAdapter
import com.valsavia.ismartmobile.utils.hide
import com.valsavia.ismartmobile.utils.show
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordModel
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper
import com.valsavia.videntlibrary.utils.ThreadUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileFeedbackManagerActivity :
    BaseMobileMVPWithBarActivity<ActivityFeedbackRecordManagerBinding, FeedbackManagerPresenter>(),
    MobileFeedbackManagerContract.MobileFeedbackRecords,
    View.OnClickListener {
    /**
     * A select-all toggle sets this to true and a delete sets it to false; while it is true, the
     * observer ignores onChanged, so a selection change does not trigger a reload that replaces
     * the adapter.
     */
    private var isSelectAll = false
    private val adapterDataObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            // Runs on every full data-set change of the adapter it is registered on, so after a
            // delete it calls loadRecordData, and setReViewesData then builds a new adapter.
            override fun onChanged() {
                if (!isSelectAll) {
                    mPresenter?.loadRecordData()
                }
            }
        }
    override fun loadData() {
        mPresenter?.loadRecordData()
    }

    override fun getViewBinding(): ActivityFeedbackRecordManagerBinding {
        return ActivityFeedbackRecordManagerBinding.inflate(layoutInflater)
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = FeedbackManagerPresenter()
        return mPresenter!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The select-all button keeps its toggle state in its tag, and onClick casts that tag to
        // Boolean, so it has to start as false here before any click.
        rootBinding.tvSelectAll!!.tag = false
        rootBinding.rcFeedBackRecord!!.layoutManager = LinearLayoutManager(this)
        setTitleText(R.string.management_stored_data)
    }

    override fun initListener() {
        rootBinding.tvSelectAll!!.setOnClickListener(this)
        rootBinding.tvDelete!!.setOnClickListener(this)
        // The helper is shared through getInstance, so this callback replaces any earlier one. A
        // state of 1 shows the success toast and every other value shows the failure toast, posted
        // on Dispatchers.Main so it runs on the UI thread whatever thread calls back.
        FeedbackLogSaveHelper.getInstance()
                .setCallBack { state: Int ->
                    GlobalScope.launch(Dispatchers.Main) {
                        if (state == 1) {
                            ToastHelper.show(
                                this@MobileFeedbackManagerActivity,
                                getString(R.string.uploaded_successfully)
                            )
                        } else {
                            ToastHelper.show(
                                this@MobileFeedbackManagerActivity,
                                getString(R.string.upload_failed)
                            )
                        }
                    }
                }
    }

    override fun onDestroy() {
        // Clearing the callback stops the shared helper from calling into this activity after it
        // is destroyed.
        FeedbackLogSaveHelper.getInstance().setCallBack(null)
        super.onDestroy()
    }

    /**
     * Stays null until the presenter first delivers data, and onClick returns early until then.
     */
    private var feedBackManagerAdapter: MobileFeedBackManagerAdapter? = null
    
    /**
     * Called on every presenter load, including reloads from the observer and after uploads, and
     * each call registers the observer on a new adapter. For example, an empty list hides the
     * bottom layout and shows the no-data empty view.
     */
    override fun setReViewesData(data: List<FeedBackRecordModel>) {
        if (data.isEmpty()) {
            rootBinding.llBottomLayout!!.hide()
        } else {
            rootBinding.llBottomLayout!!.show()
        }
        feedBackManagerAdapter = MobileFeedBackManagerAdapter(data)
        feedBackManagerAdapter!!.registerAdapterDataObserver(adapterDataObserver)
        feedBackManagerAdapter!!.bindToRecyclerView(rootBinding.rcFeedBackRecord)
        feedBackManagerAdapter!!.setEmptyView(R.layout.layout_feedbacknodata_view)
        rootBinding.rcFeedBackRecord!!.adapter = feedBackManagerAdapter
        // Tapping a child view in a row shows the sent toast at once. A ThreadUtils task then
        // uploads that record's file by name and reloads the list after UploadLog returns.
        feedBackManagerAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item: FeedBackRecordModel? = feedBackManagerAdapter!!.getItem(position)
            ToastHelper.show(this, getString(R.string.has_been_sent))
            ThreadUtils.putTask {
                FeedbackLogSaveHelper.getInstance().UploadLog(item!!.fileName)
                mPresenter?.loadRecordData()
            }
        }
    }

    override fun onClick(v: View?) {
        if (feedBackManagerAdapter == null) return
        when (v?.id) {
            // Each tap flips the tag: false becomes true and selects all, true becomes false and
            // clears the selection. Both branches set isSelectAll so the observer skips reloading.
            R.id.tvSelectAll -> {
                isSelectAll = true
                if (v!!.tag as Boolean) {
                    v.tag = false
                    feedBackManagerAdapter!!.clearSelectAll()
                } else {
                    v.tag = true
                    feedBackManagerAdapter!!.selectAll()
                }
            }
            R.id.tvDelete -> {
                // Clearing the flag before deleteRecord lets any change notification it raises
                // reload the records from the presenter.
                isSelectAll = false
                feedBackManagerAdapter!!.deleteRecord()
            }
        }
    }
}
