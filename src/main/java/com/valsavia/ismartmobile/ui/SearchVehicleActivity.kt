/*
 * Shows a two-column grid of vehicles filtered by a search box. Every text change in etSearch goes
 * to SearchVehiclePresenter.search, and the presenter answers through searchResult, which swaps
 * the whole list in the adapter. The lateinit adapter is created in initView, so initView must run
 * before initListener or searchResult use it.
 */
package com.valsavia.ismartmobile.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivitySearchVehicleBinding
import com.valsavia.ismartmobile.presenter.SearchVehicleContract
import com.valsavia.ismartmobile.ui.adapter.VehiclesAdapter
import com.valsavia.videntlibrary.model.CarItem

class SearchVehicleActivity : BaseMobileMVPWithBarActivity<ActivitySearchVehicleBinding, SearchVehicleContract.SearchVehiclePresenter>(), SearchVehicleContract.ISearchVehicleDataView {

    private lateinit var adapter: VehiclesAdapter

    override fun initPresenter() : BasePresenter<*> {
        mPresenter = SearchVehicleContract.SearchVehiclePresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = VehiclesAdapter()
        // The span count of 2 lays the results out two per row.
        rootBinding.rcvSearchData.layoutManager = GridLayoutManager(this, 2)
        rootBinding.rcvSearchData.setAdapter(adapter)

        // 添加监听
        rootBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, so the presenter gets the full current text on each
                // keystroke, including an empty string when the box is cleared. A null Editable
                // would become the string "null" through Kotlin's nullable toString.
                val key = s.toString()
                mPresenter.search(key)
            }
        })
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->

        }
    }

    override fun getViewBinding(): ActivitySearchVehicleBinding {
        return ActivitySearchVehicleBinding.inflate(layoutInflater)
    }

    override fun loadData() {

    }

    override fun searchResult(result: List<CarItem>) {
        // setNewData replaces the earlier results instead of appending, so an empty result list
        // clears the grid.
        adapter.setNewData(result)
    }
}
