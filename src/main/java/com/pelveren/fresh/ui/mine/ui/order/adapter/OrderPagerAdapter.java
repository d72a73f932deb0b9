/*
 * Pager adapter over a fragment list supplied by the caller: the page count is the list size and
 * page i is the list's i-th fragment. The constructor keeps the caller's list reference.
 */
package com.pelveren.fresh.ui.mine.ui.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelveren.fresh.ui.mine.ui.order.fragment.OrderFragment;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<OrderFragment> fragments;

    public OrderPagerAdapter(FragmentManager fm,List<OrderFragment> fragments) {
        super(fm);
        this.fragments=fragments;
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
