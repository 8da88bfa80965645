/*
 * Lists PDF report files supplied by MobileReportsPresenter and opens the tapped one in
 * MobileTestReportActivity. Data is requested in onResume rather than in loadData, so the list
 * refreshes each time the screen returns to the foreground, for example after a report was deleted
 * in the viewer. setRepotsData then replaces the adapter's contents.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityMobileTestreportsBinding
import com.valsavia.ismartmobile.presenter.appliance.MobileReportsContract
import com.valsavia.ismartmobile.presenter.appliance.MobileReportsContract.MobileReportsPresenter
import com.valsavia.ismartmobile.ui.adapter.TestReportAdapter
import java.io.File

class MobileTestReportsActivity :
    BaseMobileMVPWithBarActivity<ActivityMobileTestreportsBinding, MobileReportsPresenter>(),
    MobileReportsContract.MobileReportsDataView {
    /**
     * Created with the activity and bound once in initView, after which setRepotsData only swaps
     * its data.
     */
    var adapter = TestReportAdapter()
    override fun loadData() {
    }

    override fun getViewBinding(): ActivityMobileTestreportsBinding {
        return ActivityMobileTestreportsBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        mPresenter!!.loadPDFData()
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = MobileReportsPresenter()
        return mPresenter!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(R.string.data_pdf)
        val context: Context = this
        // Inflated without a parent and shown by the adapter whenever its list is empty.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_pdfnodata_view, null)
        adapter.setEmptyView(emptyView)
        rootBinding.rcReports!!.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(rootBinding.rcReports)
    }

    override fun initListener() {
        // Passes the file's absolute path and a zoom of 1.0, which overrides the viewer's default
        // of 2.
        adapter.setOnItemClickListener { adapter, view, position ->
            val zoom = 1.0f
            val filePath = (adapter.getItem(position) as File?)!!.absolutePath
            val intent = Intent(this, MobileTestReportActivity::class.java)
            intent.putExtra("pdffile_path", filePath)
            intent.putExtra("pdf_zoom", zoom)
            startActivity(intent)
        }
    }

    override fun setRepotsData(data: List<File>) {
        adapter.setNewData(data)
    }
}
