/*
 * Loads the recorded data stream frames for one save time from the stream review database and
 * hands them to the view. The onStart and detachView overrides only call their base versions.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamDbManager

class MobileDataStreamReViewContract {

    interface MobileDataStreamReViewes {
        fun setReViewesData(data: MutableList<DataStreamFrameModel>)
    }

    class DataStreamReViewPresenter : BasePresenter<MobileDataStreamReViewes>() {
        override fun onStart() {
            super.onStart()

        }

        override fun detachView() {
            super.detachView()
        }

        /**
         * The DAO query runs on whatever thread calls this method, and its list goes straight to
         * setReViewesData without filtering.
         */
        fun loadStreamData(saveTime: String) {
            val dbDao = StreamDbManager.getStreamReviewDb(mContext).StreamReViewDao()
            val recordStreamsWithSaveTime = dbDao.getRecordStreamsWithSaveTime(saveTime)
            mIView.setReViewesData(recordStreamsWithSaveTime)
        }
    }
}
