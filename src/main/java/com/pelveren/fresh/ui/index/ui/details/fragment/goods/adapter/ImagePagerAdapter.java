/*
 * Feeds a ViewPager from a ready-made list of ImageViews, one per page. The page count is the list
 * size, so the list must not change size without the pager being told through
 * notifyDataSetChanged.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageView> images;

    public ImagePagerAdapter(Context context, List<ImageView> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Appended at the end of the container, unlike in GridPagerAdapter; the view itself is the
        // page key, matched by identity below.
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
