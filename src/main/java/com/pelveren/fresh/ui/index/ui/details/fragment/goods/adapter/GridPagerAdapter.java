/*
 * Supplies a ViewPager with pages from a caller-built list of GridViews, one page per grid,
 * attaching a grid when the pager asks for a position and detaching it when the pager discards it.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {

    private List<GridView> gridViews;

    public GridPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(gridViews.get(position));
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each grid is inserted as the container's first child and returned as its own page key,
        // which isViewFromObject matches by identity.
        container.addView(gridViews.get(position), 0);
        return gridViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
