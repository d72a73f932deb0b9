package com.pelveren.fresh.ui.index.ui.details;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.details.comments.CommentsFragment;
import com.pelveren.fresh.ui.index.ui.details.description.DetailsWebFragment;
import com.pelveren.fresh.ui.index.ui.details.fragment.goods.GoodsFragment;
import com.pelveren.fresh.ui.index.ui.details.pager.GoodsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail host: goods, description and comments pages in a ViewPager under three tabs. The
 * pages read the "goodsId" extra (int or String) from this activity's intent themselves.
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Description HTML, written by GoodsFragment when the goods arrive and shown by
     * DetailsWebFragment.
     */
    public String extraText;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(this);
        // FragmentPagerAdapter tags its pages with the pager's id, so the id must be fixed.
        viewPager.setId(R.id.viewPager);
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Page order matches the tab order below; initView selects the comments page by index.
        List<Fragment> pages = new ArrayList<>();
        pages.add(new GoodsFragment());
        pages.add(new DetailsWebFragment());
        pages.add(new CommentsFragment());
        viewPager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(), pages));
        tabLayout.addTab(tabLayout.newTab().setText("商品"));
        tabLayout.addTab(tabLayout.newTab().setText("详情"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Shows the comments page ("more comments" on the goods page).
     */
    public void initView() {
        viewPager.setCurrentItem(2);
    }
}
