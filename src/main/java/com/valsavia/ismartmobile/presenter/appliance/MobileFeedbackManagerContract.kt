/*
 * Builds a sectioned list of stored feedback records for a view. loadRecordData reads unsent
 * (status 0) and sent (status 1) records from the feedback database in an IO coroutine. It puts a
 * title row before each non-empty group, then switches to the main thread to sort the list and
 * pass it to setReViewesData. Title rows are FeedBackRecordModel instances with item type 1 and a
 * localized label. The presenter relies on mContext and mIView from BasePresenter.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordDbManager
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileFeedbackManagerContract {

    interface MobileFeedbackRecords {
        fun setReViewesData(data: List<FeedBackRecordModel>)
    }

    class FeedbackManagerPresenter : BasePresenter<MobileFeedbackRecords>() {
        /**
         * 加载数据
         */
        fun loadRecordData() {
            val unSend = mContext.getString(R.string.unsend)
            val send = mContext.getString(R.string.has_been_sent)
            GlobalScope.launch(Dispatchers.IO) {
                val feedbackRecordList = ArrayList<FeedBackRecordModel>()
                val feedbackRecordDao = FeedBackRecordDbManager.getFeedbackRecordDb(mContext).
                        FeedBackRecordReViewDao()
                val wasUnSend = feedbackRecordDao.getFeedBackRecordBySendStatus(0)
                val wasSend = feedbackRecordDao.getFeedBackRecordBySendStatus(1)
                val feedbackRecordTitle = FeedBackRecordModel()
                feedbackRecordTitle.setTitleText(unSend)
                feedbackRecordTitle.setItemType(1)
                // A title is added only when its group has records, so an empty group gets no
                // title, and two empty groups give an empty list.
                if(wasUnSend.isNotEmpty()) {
                    feedbackRecordList.add(feedbackRecordTitle)
                }
                feedbackRecordList.addAll(wasUnSend)
                val feedbackRecordSendTitle = FeedBackRecordModel()
                feedbackRecordSendTitle.setTitleText(send)
                feedbackRecordSendTitle.setItemType(1)
                if(wasSend.isNotEmpty()) {
                    feedbackRecordList.add(feedbackRecordSendTitle)
                }
                feedbackRecordList.addAll(wasSend)
                launch(Dispatchers.Main) {
                    // sort() uses FeedBackRecordModel's own Comparable ordering, so where the
                    // title rows and records end up depends on that comparison, not on the order
                    // they were added.
                    feedbackRecordList.sort()
                    mIView.setReViewesData(feedbackRecordList)
                }
            }
        }

        override fun onStart() {
            super.onStart()
        }

        override fun detachView() {
            super.detachView()
        }
    }
}
