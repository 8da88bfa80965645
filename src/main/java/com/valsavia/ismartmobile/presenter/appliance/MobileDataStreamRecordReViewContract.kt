/*
 * Defines a view callback and a presenter for showing and removing saved data-stream frame
 * records. The presenter reads every record from the stream review database on an IO coroutine,
 * then switches to the main dispatcher to hand the view a mutable copy. Deletion selects records
 * by save time.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamDbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileDataStreamRecordReViewContract {

    interface MobileDataRecordStreamReViewes {
        fun setReViewesData(data: MutableList<DataStreamFrameModel>)
    }

    class DataStreamReViewRecordPresenter : BasePresenter<MobileDataRecordStreamReViewes>() {

        fun loadRecordData() {
            // Read the saved records off the main thread, then hand them to the view on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val streamReviewDb = StreamDbManager.getStreamReviewDb(mContext)
                val record: List<DataStreamFrameModel> = streamReviewDb.StreamReViewDao().dataStreamsRecord
                launch(Dispatchers.Main) {
                    // If mIView is null when the read finishes, the loaded records are dropped.
                    mIView?.apply {
                        setReViewesData(record.toMutableList())
                    }
                }
            }
        }

        fun deleteRecord(recordModel: DataStreamFrameModel) {
            val streamReviewDb = StreamDbManager.getStreamReviewDb(mContext)
            // Runs on the caller's thread and keys on saveTime alone.
            streamReviewDb.StreamReViewDao().deleteRecordStreamsWithSaveTime(recordModel.saveTime)
        }

    }
}
