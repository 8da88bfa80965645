/*
 * Shows the vehicle menu as swipeable pages with up to five title buttons and a search field.
 * loadDiagnosisData reads the parsed car menu and builds one combined, letter-sorted list of
 * distinct cars plus one list per group, and resetNewData lines these up with the titles in
 * stringList. resetDiagnosisView then shows either the pages or a "no vehicles" tip. Clicks on
 * titles and onPageSelected both go through didSelectButton, so the highlight follows the page.
 * resetViewPage dereferences viewPager with !!, so initView must set it before loadData builds the
 * pages.
 */
package com.valsavia.ismartmobile.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityVehicleMenuBinding
import com.valsavia.ismartmobile.ui.feedback.HistoryActivity
import com.valsavia.ismartmobile.ui.vehicle.VehicleListFragment
import com.valsavia.ismartmobile.ui.vehicle.VehiclePageAdapter
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.model.CarGroup
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.search.Searcher
import com.valsavia.videntlibrary.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VehicleMenuActivity : BaseMobileWithBarActivity<ActivityVehicleMenuBinding>(), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    lateinit var groupList: MutableList<CarGroup>
    private lateinit var pageAdapter: VehiclePageAdapter
    private val carList: MutableList<CarItem> = arrayListOf()
    /**
     * Keyed by group name, so two groups sharing a name keep only the later list.
     */
    private val menuListData = mutableMapOf<String, MutableList<CarItem>>()
    private val menuTitles = arrayListOf<TextView>()
    /**
     * Page data in page order: index 0 is always carList, and the rest follow stringList, so page
     * i matches title button i.
     */
    private val menuList = arrayListOf<MutableList<CarItem>>()
    /**
     * Index of the current page; searchValue uses it to pick the fragment to filter.
     */
    private var curIndex = 0
    override fun getViewBinding() =  ActivityVehicleMenuBinding.inflate(layoutInflater)



    override fun loadData() {
        var defaultTip = getString(R.string.noVehicles)
        val language = SPUtils.getEx("SEC_Language", "")
        if (language.isNotEmpty()) defaultTip += "\'$language\'"
        rootBinding.diagMenuNone.text = defaultTip
        loadDiagnosisData()
        resetDiagnosisView()
    }

    private fun loadDiagnosisData() {
        // Both lists are rebuilt from scratch on each load.
        stringList.clear()
        menuList.clear()
        val carMenu = MobileMenuParser.getCarMenu()
        if (carMenu != null) {
            groupList = carMenu.groupList.toMutableList()

            // group "28" (maintenance) is dropped; the groups after it stay
            run loop@{
                groupList.toList().forEach {
                    if (it.groupId == "28") {
                        // The loop runs over a copy, so this remove leaves its iterator valid.
                        groupList.remove(it)
                        return@forEach
                    }
                    // Groups without items get no title and no page.
                    if (it.carItemList.isNotEmpty()) {
                        if (it.carItemList.size > 1) it.carItemList.sortBy { a -> a.firstLetter }
                        menuListData[it.groupName] = it.carItemList
                        stringList.add(it.groupName)
                    }
                    // contains compares by equality, so an item listed in several groups appears
                    // once in the combined list.
                    it.carItemList.forEach { item ->
                        if (!carList.contains(item)) carList.add(item)
                    }
                }
            }
            if (carList.size > 1) carList.sortBy { it.firstLetter }
            resetNewData()
        }
    }

    private fun resetNewData() {
        menuList.add(carList)
        // On this product the titles are dropped, so menuList holds only carList and the title bar
        // stays hidden.
        if (ProductMrg.instance.checkIsISmartDiag500Big()) {
            stringList.clear()
        }
        // Example: groups A and B give stringList [all, A, B] and menuList [carList, A-list,
        // B-list]. The "all" title has no entry in menuListData, so the let skips it. With a
        // single group, only the combined page is shown.
        if (stringList.size > 1) { // prepend the "all" entry
            val first = getString(R.string.menu_all)
            stringList.add(0, first)
            stringList.forEach { item ->
                menuListData[item]?.let { menuList.add(it) }
            }
        }
    }

    private fun resetDiagnosisView() {
        if (carList.isEmpty()) {
            rootBinding.searchItem.visibility = View.GONE
            rootBinding.diagMenuNone.visibility = View.VISIBLE
        } else {
            rootBinding.searchItem.visibility = View.VISIBLE
            rootBinding.diagMenuNone.visibility = View.GONE
        }
        // With no cars the pages are never built, so pageAdapter is left unset; the search field
        // is hidden in that case.
        if (carList.isEmpty()) return
        resetViewPage()
    }

    private val stringList: MutableList<String> = arrayListOf()
    private fun resetViewPage() {
        resetMenuTitleView()
        val adapter = VehiclePageAdapter(supportFragmentManager, menuList)
        viewPager!!.adapter = adapter
        pageAdapter = adapter
        didSelectButton(0)
    }

    private fun resetMenuTitleView() {
        // Fewer than two titles means only the combined page, so no title bar is shown.
        if (stringList.size < 2) {
            rootBinding.titleMenu.visibility = View.GONE
            return
        }
        rootBinding.titleMenu.visibility = View.VISIBLE
        stringList.forEachIndexed { index: Int, title: String ->
            var titleView: TextView? = null
            if (index == 0) titleView = rootBinding.menuBtn1
            if (index == 1) titleView = rootBinding.menuBtn2
            if (index == 2) titleView = rootBinding.menuBtn3
            if (index == 3) titleView = rootBinding.menuBtn4
            if (index == 4) titleView = rootBinding.menuBtn5
            // Titles past the fifth get no button, but their pages stay in menuList and can be
            // reached by swiping.
            if (titleView == null) return@forEachIndexed
            menuTitles.add(titleView)
            titleView.visibility = View.VISIBLE
            titleView.text = title
            titleView.setOnClickListener { titleItemClick(index) }

        }
    }

    private fun titleItemClick(index: Int) {
        didSelectButton(index)
        viewPager?.setCurrentItem(index, true)
    }

    private fun didSelectButton(index: Int) {
        curIndex = index
        // Every button is reset to the normal colour first, so only one stays highlighted.
        menuTitles.forEach { btn -> btn.setTextColor(resources.getColor(R.color.menu_text_normal, null)) }
        // Pages without a button, such as the sixth, leave all buttons unhighlighted.
        if (menuTitles.size <= index) return
        val titleBtn = menuTitles[index]
        titleBtn.setTextColor(resources.getColor(R.color.menu_text_select, null))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A restored instance closes itself instead of rebuilding. onSaveInstanceState always
        // writes an entry, so the bundle is non-null on recreation.
        if (savedInstanceState != null) {
            finish()
        }
        setTitleText(getString(R.string.main_diagnosis))
        showBluetoothIcon(true)
        resetInputListener()
        showHisBtn(true)
        viewPager = rootBinding.vehiclePage
        viewPager?.addOnPageChangeListener(this)
    }

    override fun openHistory() {
        startActivity(Intent(this, HistoryActivity::class.java))
    }

    override fun onPageSelected(position: Int) {
        didSelectButton(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    private fun resetInputListener() {
        rootBinding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                searchValue(value)
            }
        })
    }

    private val searcher = Searcher<CarItem>()
    private var searchJob: Job? = null

    private fun searchValue(value: String) {
        // Filters only the items of the page currently shown.
        val vehicleListFragment = pageAdapter.getItem(curIndex) as VehicleListFragment
        val menuItemArr = vehicleListFragment.menuItemArr
        // Cancelling the earlier job also cancels its not-yet-run child on the main dispatcher, so
        // an older match cannot replace newer results.
        searchJob?.cancel()
        // An empty query restores the page's full list at once, without a coroutine.
        if (TextUtils.isEmpty(value)) {
            vehicleListFragment.searchValue(menuItemArr)
        } else {
            // Matching runs off the main thread, and the result is handed back to the fragment on
            // Dispatchers.Main.
            searchJob = GlobalScope.launch {
                val searchResult = searcher.match(value, menuItemArr)
                launch(Dispatchers.Main) { vehicleListFragment.searchValue(searchResult) }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marker entry that makes savedInstanceState non-null for initView's check.
        outState.putString("VehicleMenuActivity", "onSaveInstanceState")
    }

    override fun onDestroy() {
        // Stops a pending search so it cannot post to a destroyed fragment.
        searchJob?.cancel()
        super.onDestroy()
    }

    override fun initListener() {}
}
