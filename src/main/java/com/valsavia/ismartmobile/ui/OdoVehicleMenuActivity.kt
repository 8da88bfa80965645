/*
 * Builds a tabbed vehicle menu from the grouped car items returned by MobileMenuParser. The menu
 * has an "all" page first, then one page per non-empty group, shown in a ViewPager with up to five
 * title buttons. loadData fills carList, stringList and menuList, which stay index-aligned, before
 * resetDiagnosisView builds the adapter and titles. Title clicks and page swipes both go through
 * didSelectButton, which keeps curIndex on the visible page. Typing in the search box matches the
 * current page's items in the background, and searchSeq drops stale results.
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
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.model.CarGroup
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.search.Searcher
import com.valsavia.videntlibrary.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OdoVehicleMenuActivity : BaseMobileWithBarActivity<ActivityVehicleMenuBinding>(),
    ViewPager.OnPageChangeListener {

    /**
     * Items from every group with duplicates removed by equals, sorted by carVehicleName; this
     * list backs the first page.
     */
    private val carList: MutableList<CarItem> = mutableListOf()

    private val searcher = Searcher<CarItem>()

    /**
     * Group name to its sorted items, holding only non-empty groups.
     */
    private val menuListData: MutableMap<String, List<CarItem>> = mutableMapOf()
    private val menuTitles: MutableList<TextView> = mutableListOf()
    /**
     * Page titles; entry i names page i of menuList once resetNewData has run.
     */
    private val stringList: MutableList<String> = mutableListOf()
    private val menuList: MutableList<List<CarItem>> = mutableListOf()

    private var viewPager: ViewPager? = null

    private lateinit var pageAdapter : VehiclePageAdapter

    /**
     * Selected page, used by searchValue to pick the fragment to filter.
     */
    private var curIndex = 0

    /**
     * Raised on every search so that only the newest background result is delivered.
     */
    private var searchSeq = 0

    override fun getViewBinding(): ActivityVehicleMenuBinding = ActivityVehicleMenuBinding.inflate(layoutInflater)

    lateinit var groupList : List<CarGroup>

    override fun loadData() {
        var str = getString(R.string.noVehicles)
        // When a stored language value exists, it is appended to the empty-state text in quotes.
        var tips = SPUtils.getEx("SEC_Language", "")

        if (tips.isNotEmpty()) {
            str += "'" + tips + "'"
        }
        rootBinding.diagMenuNone.text = str

        loadOdoVehicleData()
        resetDiagnosisView()
    }

    private fun loadOdoVehicleData() {
        stringList.clear()
        menuList.clear()

        // A null menu leaves carList empty, so resetDiagnosisView shows the empty state instead of
        // pages.
        MobileMenuParser.getOdoCarMenu()?.let {
            groupList = it.groupList.toList()

            for (group in groupList) {
                if (group.carItemList.isNotEmpty()) {
                    if (group.carItemList.size > 1) {
                        group.carItemList.sortBy { item -> item.firstLetter }
                    }
                    // The map holds the same list that was just sorted in place.
                    menuListData[group.groupName] = group.carItemList
                    stringList.add(group.groupName)
                }

                // Items from empty groups are merged too, though they add nothing; groups A[x,y]
                // and B[y,z] give [x,y,z].
                for (item in group.carItemList) {
                    if (carList.contains(item).not()) {
                        carList.add(item)
                    }
                }
            }

            if (carList.size > 1) {
                carList.sortBy { item -> item.carVehicleName }
            }

            resetNewData()
        }
    }

    private fun resetNewData() {
        // Title index 0 and carList at menuList index 0 are added together to keep alignment;
        // groups A and B give titles [all, A, B] and pages [carList, A items, B items].
        stringList.add(0, getString(R.string.menu_all))
        menuList.add(carList)
        for (item in stringList) {
            menuListData[item]?.let {
                menuList.add(it)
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

        if (carList.isEmpty()) {
            return
        }

        resetViewPage()
    }

    private fun resetViewPage() {
        resetMenuTitleView()
        val adapter = VehiclePageAdapter(supportFragmentManager, menuList)
        // Requires initView to have set viewPager first, or the !! throws.
        viewPager!!.adapter = adapter
        pageAdapter = adapter
        didSelectButton(0)
    }

    private fun resetMenuTitleView() {
        rootBinding.titleMenu.visibility = View.VISIBLE
        // Only five title buttons exist; the return at index 5 leaves the whole method, so with
        // seven titles, pages 5 and 6 are reachable only by swiping.
        stringList.forEachIndexed { i, str ->
            var titleText : TextView? = null
            if (i == 0) {
                titleText = rootBinding.menuBtn1
            }
            if (i == 1) {
                titleText = rootBinding.menuBtn2
            }
            if (i == 2) {
                titleText = rootBinding.menuBtn3
            }
            if (i == 3) {
                titleText = rootBinding.menuBtn4
            }
            if (i == 4) {
                titleText = rootBinding.menuBtn5
            }
            if (titleText != null) {
                menuTitles.add(titleText)
                titleText.visibility = View.VISIBLE
                titleText.text = str
                titleText.setOnClickListener {
                    this.titleItemClick(i)
                }
            } else {
                return
            }
        }
    }

    private fun titleItemClick(index : Int) {
        didSelectButton(index)
        viewPager?.setCurrentItem(index, true)
    }

    private fun didSelectButton(index : Int) {
        curIndex = index
        menuTitles.forEach { button ->
            button.setTextColor(resources.getColor(R.color.menu_text_normal, null))
        }
        // A page without a title button leaves every button in the normal colour.
        if (menuTitles.size <= index) {
            return
        }
        menuTitles[index].setTextColor(resources.getColor(R.color.menu_text_select, null))
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        // A recreated activity is closed instead of being restored
        if (savedInstanceState != null) {
            // finish() does not end this method, so the setup below still runs.
            finish()
        }

        var title: String = getString(R.string.main_adjust);
        setTitleText(title);

        showBluetoothIcon(true);
        resetInputListener()
        showHisBtn(true);
        // Registering the activity makes swipes reach onPageSelected and move the highlight.
        viewPager = rootBinding.vehiclePage.apply {
            addOnPageChangeListener(this@OdoVehicleMenuActivity)
        }
    }

    override fun openHistory() {
        var intent = Intent(this, HistoryActivity::class.java)
        startActivity(intent)
    }

    override fun initListener() {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {}

    override fun onPageSelected(position: Int) {
        didSelectButton(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    private fun resetInputListener() {
        rootBinding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                var str = s.toString()
                searchValue(str)
            }
        })
    }

    private fun searchValue(key: String) {
        // pageAdapter is only set when carList is non-empty, so this needs the pages to have been
        // built.
        val fm = pageAdapter.getItem(curIndex) as VehicleListFragment
        var data = fm.getMenuItemArr()
        // The counter rises even for an empty key: typing "ab" and then clearing it shows the full
        // list, and the late match for "ab" is dropped.
        val seq = ++searchSeq

        if (TextUtils.isEmpty(key)) {
            fm.searchValue(data)
            return
        }
        // Match in the background, then hand the result to the page on the main thread
        GlobalScope.launch {
            // GlobalScope.launch without a dispatcher runs this match on Dispatchers.Default, off
            // the main thread.
            var result = searcher.match(key, data)
            GlobalScope.launch(Dispatchers.Main) {
                // A newer keystroke has raised searchSeq, so an older result is discarded here.
                if (seq == searchSeq) {
                    fm.searchValue(result)
                }
            }
        }
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The recreated activity receives this bundle, and initView then finishes it.
        outState.putString("OdoVehicleMenuActivity", "onSaveInstanceState")
    }
}
