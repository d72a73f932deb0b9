/*
 * Serves ViewPager pages from a fixed fragment list given at construction: the count is the list
 * size and each position returns the fragment at that index.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MinePagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is held by reference; FragmentPagerAdapter will not pick up later edits
     * until the data set is notified.
     */
    private List<Fragment> fragments;

    public MinePagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so each index must hold a distinct fragment.
        return fragments.get(position);
    }
}
