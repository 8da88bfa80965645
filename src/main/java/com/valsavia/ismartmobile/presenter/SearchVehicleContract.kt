/*
 * Defines a view interface and a presenter that searches car items from the vehicle menu. onStart
 * fills carList from MenuParser, and search then matches against that list in a background
 * coroutine and posts results to the view on Main.
 */
package com.valsavia.ismartmobile.presenter

import android.text.TextUtils
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.search.Searcher
import com.valsavia.videntlibrary.vehicle.MenuParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchVehicleContract {
    interface ISearchVehicleDataView {
        fun searchResult(result: List<CarItem>)
    }

    class SearchVehiclePresenter : BasePresenter<ISearchVehicleDataView>() {
        private var searcher = Searcher<CarItem>()
        private var carList: MutableList<CarItem> = ArrayList()
        private var searchId = 0

        fun search(searchValue: String) {
            // Each call bumps searchId, so a result is delivered only if no newer search started
            // while matching ran; for example, typing "a" then "ab" drops a slower "a" result.
            val id = ++searchId
            // Because searchId was already bumped, an empty query also discards any pending match.
            if (TextUtils.isEmpty(searchValue)) {
                mIView.searchResult(ArrayList())
            } else {
                GlobalScope.launch {
                    val searchResult = searcher.match(searchValue, carList)
                    GlobalScope.launch(Dispatchers.Main) {
                        if (id == searchId) {
                            mIView.searchResult(searchResult)
                        }
                    }
                }
            }
        }

        override fun onStart() {
            super.onStart()
            loadData()
        }

        fun loadData() {
            for (group in MenuParser.getCarMenu().groupList) {
                // group "28" is kept out of the searchable list
                if (group.groupId == "28") {
                    continue
                }
                for (item in group.carItemList) {
                    // The contains check keeps each item once, across groups and across repeated
                    // onStart calls.
                    if (!carList.contains(item)) {
                        carList.add(item)
                    }
                }
            }
        }
    }
}
