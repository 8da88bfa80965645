/*
 * Builds one VehicleListFragment per group of vehicles, so each pager page shows one group. All
 * fragments are created once in the constructor, getItem hands back those same instances, and
 * getCount is the number of groups.
 */
package com.valsavia.ismartmobile.ui.vehicle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valsavia.videntlibrary.model.CarItem;

import java.util.ArrayList;
import java.util.List;

public class VehiclePageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> menuItemArrays;

    public VehiclePageAdapter(@NonNull FragmentManager fm, List<List<CarItem>> datas) {
        super(fm);
        resetFragmentList(datas);
    }

    private void resetFragmentList(List<List<CarItem>> datas) {
        List<Fragment> list = new ArrayList<>();
        for (List<CarItem> itemList : datas) {
            // Each group becomes the arguments of its own fragment.
            list.add(VehicleListFragment.newInstance(itemList));
        }

        menuItemArrays = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return menuItemArrays.get(position);
    }

    @Override
    public int getCount() {
        return menuItemArrays.size();
    }
}
