/*
 * Shows one hot-search page of goods in a pager, on top of CommonBaseActivity, with getLayoutId
 * naming the layout resource. initParams looks up the tab strip and pager and hides both the
 * inherited title bar and the tab strip. initListeners registers a single title and a
 * TasteFragment and binds them to the pager. initData makes the back icon close the screen.
 */
package com.pelveren.fresh.ui.index.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.HomeTabPagerAdapter;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.ui.index.ui.taste.TasteFragment;

import java.util.ArrayList;
import java.util.List;

public class FamilyTasteActivity extends CommonBaseActivity {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private HomeTabPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<HomeBean.DataBean.GoodsBean> goodsList;

    /**
     * Uses tabLayout and viewPager, so initParams must have assigned them before this runs, or
     * these calls throw NullPointerException.
     */
    @Override
    protected void initListeners() {
        titles.add("热搜");
        fragments.add(TasteFragment.newInstance(goodsList));

        adapter = new HomeTabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initParams() {
        tabLayout = (TabLayout) findView(R.id.tab);
        viewPager = (ViewPager) findView(R.id.vp);
        // titleLayout is a field inherited from CommonBaseActivity rather than one looked up here.
        titleLayout.setVisibility(View.GONE);
        //隐藏tabLayout
        tabLayout.setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fram_taste;
    }
}
