/*
 * Hosts the VCI update, firmware (IC) update and restore pages as tabs over a ViewPager. Products
 * without firmware get only the update and restore tabs. The presenter's update check reports two
 * flags through checkUpdateResult; these are stored and, on every result and tab change, passed
 * through didOnBtnEnable to the selected page via VciUpdateBtnControl.onBtnEnable. The IC page
 * also clears vciICUpdate directly after an upgrade.
 */
package com.valsavia.ismartmobile.ui.vci

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityVciManagerBinding
import com.valsavia.ismartmobile.presenter.VciManagerConstract.VciManagerDataView
import com.valsavia.ismartmobile.presenter.VciManagerConstract.VciManagerVciPresenter
import com.valsavia.ismartmobile.utils.ProductMrg

class VciManagerActivity : BaseMobileMVPWithBarActivity<ActivityVciManagerBinding, VciManagerVciPresenter>(),VciManagerDataView,
    TabLayout.OnTabSelectedListener {

    private lateinit var tabTitles :MutableList<String>

    private lateinit var mFragments: MutableList<BaseFragment<*>>

    /**
     * Last update-check results, read again on every tab change; vciICUpdate is also cleared by
     * VciICUpgradeFragment once an upgrade finishes.
     */
    var vciUpdate  = false
    var vciICUpdate  = false
    private var curPosition = 0
    /**
     * The page on the selected tab that receives button state. It starts as the first page and is
     * replaced on tab selection or when the adapter attaches the page at curPosition.
     */
    private lateinit var curFragment:VciUpdateBtnControl

    override fun getViewBinding(): ActivityVciManagerBinding {
        return ActivityVciManagerBinding.inflate(layoutInflater)
    }

    override fun loadData() {

        // The presenter answers through checkUpdateResult.
        mPresenter.checkUpdate()

    }
    override fun initPresenter(): BasePresenter<*> {
      mPresenter = VciManagerVciPresenter()
     return mPresenter as BasePresenter<*>
    }

    override fun initView(savedInstanceState: Bundle?) {
        val vciManager = getString(R.string.vci_manager)
        setTitleText(vciManager)
        mFragments = mutableListOf(VciUpgradeFragment(),VciICUpgradeFragment(),VciReStoreFragment())
        tabTitles = mutableListOf(getString(R.string.setting_vci_update),getString(R.string.main_frimware_update),getString(R.string.setting_vci_restore))

        // Without firmware the IC tab is dropped, so page 1 becomes restore.
        if (ProductMrg.instance.checkIsNoFirmware()){
            mFragments = mutableListOf(VciUpgradeFragment(),VciReStoreFragment())
            tabTitles = mutableListOf(getString(R.string.setting_vci_update),getString(R.string.setting_vci_restore))
        }
        // Tabs are rebuilt from the adapter once it is set. Because the adapter gives no page
        // titles, the texts are applied by index below, which needs the adapter already in place.
        rootBinding.tabLayout.setupWithViewPager(rootBinding.viewPager)
        rootBinding.viewPager.adapter = VciViewPagerAdapter(supportFragmentManager)
        val iterator = tabTitles.iterator()
        var index = 0
        while (iterator.hasNext()) {
            var ele = iterator.next()
            rootBinding.tabLayout.getTabAt(index)?.text = ele
            index++
        }
        curFragment = mFragments.get(0) as VciUpdateBtnControl
    }

    override fun initListener() {

        rootBinding.tabLayout.addOnTabSelectedListener(this)
    }
    inner class VciViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
        // After a restore the fragment manager returns its own instances, so the list and the
        // current fragment are pointed at the ones actually attached.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            mFragments[position] = fragment as BaseFragment<*>
            if (position == curPosition) {
                curFragment = fragment as VciUpdateBtnControl
            }
            return fragment
        }
    }
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is treated as the first page.
        curPosition = tab?.position ?:0
        curFragment = mFragments.get(curPosition) as VciUpdateBtnControl

        didOnBtnEnable(vciUpdate, vciICUpdate)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun checkUpdateResult(vciUpdate: Boolean, icUpdate: Boolean) {
        this.vciUpdate = vciUpdate
        this.vciICUpdate = icUpdate
        didOnBtnEnable(vciUpdate, icUpdate)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    private fun didOnBtnEnable(vciUpdate: Boolean, icUpdate: Boolean) {
        var icUpdate1 = icUpdate
        // Without the firmware tab, the second tab is restore and stays enabled
        if (tabTitles.size==2){
            icUpdate1 = true
        }
        // Only pages 0 and 1 take a flag; with three tabs the restore page at position 2 gets no
        // call. With two tabs, checkUpdateResult(false, false) while page 1 is shown still enables
        // the restore button.
        if (curPosition == 0) {
            curFragment?.onBtnEnable(vciUpdate)
        } else if (curPosition == 1) {
            curFragment?.onBtnEnable(icUpdate1)
        }
    }

}
