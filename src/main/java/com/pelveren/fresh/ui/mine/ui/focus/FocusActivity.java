/*
 * Builds a two-tab screen of followed items, with goods on page 0 and stores on page 1, and an
 * edit toggle that switches the current page's fragment into or out of edit mode. onCreate binds
 * views through ButterKnife, then wires the tabs and pager to follow each other, then adds a page
 * listener that resets editing on every page change. Taps on the bound views arrive through
 * onViewClicked.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.adapter.MinePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends BaseActivity {

    /**
     * These fields are package-visible so the binding class can assign them; they stay null until
     * ButterKnife.bind runs.
     */
    ImageView ivBack;
    TabLayout tabFocus;
    ImageView ivSearch;
    FrameLayout fl_search;
    ViewPager vpFocus;
    CheckedTextView ctv_edit;

    private MinePagerAdapter adapter;
    /**
     * The list order fixes the page indices: 0 is goods and 1 is stores, which onPageSelected and
     * onViewClicked rely on.
     */
    private List<Fragment> fragments;
    private FocusStoreFragment storeFragment;
    private FocusGoodsFragment goodsFragment;

    private void initView() {
        vpFocus.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //此方法是页面跳转完后得到调用
                vpFocus.setCurrentItem(position);
                // Forcing checked and then clicking makes onViewClicked toggle back to unchecked,
                // which ends edit mode on the fragment at the newly current index.
                ctv_edit.setChecked(true);
                ctv_edit.performClick();
                ctv_edit.setText("编辑");
                //商品列表编辑按钮需要显示
                ctv_edit.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        storeFragment = new FocusStoreFragment();
        goodsFragment = new FocusGoodsFragment();
        fragments.add(goodsFragment);
        fragments.add(storeFragment);
    }

    private void setupViewPager() {
        initFragments();
        adapter = new MinePagerAdapter(getSupportFragmentManager(), fragments);
        // The tab order must match the fragment order so that tab i shows page i.
        tabFocus.addTab(tabFocus.newTab().setText("商品"));
        tabFocus.addTab(tabFocus.newTab().setText("店铺"));
        //设置页面切换监听（加了这个后滑动页面tab也会跟着切换）
        vpFocus.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabFocus));
        // Together with the pager listener above, this keeps the tab and page selection in sync in
        // both directions.
        tabFocus.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpFocus));
        vpFocus.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);

        // This must precede setupViewPager and initView, because both use the bound views.
        ButterKnife.bind(this);

        setupViewPager();
        // Runs after setupViewPager, so this page listener is added after the tab-sync listener.
        initView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ctv_edit:
                // The label follows the new state: checked shows the done label, unchecked shows
                // the edit label.
                ctv_edit.toggle();
                ctv_edit.setText(ctv_edit.isChecked() ? "完成" : "编辑");
                if (vpFocus.getCurrentItem() == 0) {
                    //商品收藏编辑模式
                    goodsFragment.setEditMode(ctv_edit.isChecked());
                } else {
                    //店铺收藏编辑模式
                    storeFragment.onVisibilityChanged(ctv_edit.isChecked());
                }

                break;
            // iv_search and fl_search also route here but match no case, so their taps do nothing.
            default:
                break;
        }
    }
}
