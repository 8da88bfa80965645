/*
 * Lists PDF test reports for a view. loadPDFData scans the report directory from GlobalVer for
 * files ending in .pdf in an IO coroutine, then hands the list to setRepotsData on the main
 * thread.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.utils.FileTools
import com.valsavia.videntlibrary.utils.GlobalVer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MobileReportsContract {
    interface MobileReportsDataView {
        fun setRepotsData(data: List<File>)
    }

    class MobileReportsPresenter : BasePresenter<MobileReportsDataView>() {
        /**
         * 加载数据
         */
        fun loadPDFData() {
            GlobalScope.launch(Dispatchers.IO) {
                val pdfReportList = FileTools.getAllFiles(GlobalVer.getTestReportPath(), ".pdf")
                launch(Dispatchers.Main) {
                    // If the scan returns null, the callback is skipped and the view keeps what it
                    // showed before.
                    pdfReportList?.let { mIView.setRepotsData(it) }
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
