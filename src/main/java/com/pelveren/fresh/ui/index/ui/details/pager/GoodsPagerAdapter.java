/*
 * Backs a ViewPager with a caller-supplied list of fragments: the page count is the list size and
 * page i is the list's i-th fragment.
 */
package com.pelveren.fresh.ui.index.ui.details.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GoodsPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    public GoodsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied, so the caller's order sets page order.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
