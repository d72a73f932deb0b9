/*
 * Shows the user's orders as six tabbed pages, each an OrderFragment given its position as the
 * "index" argument, and opens on the page named by the launching intent's "index" extra. The tab
 * strip and the pager are kept in step both ways: swiping the pager moves the tab through
 * TabLayoutOnPageChangeListener, and tapping a tab moves the pager through the listener set in
 * initData. When a screen started from here returns RESULT_OK, onActivityResult reloads the page
 * that the request code belongs to. Once permissions are granted it opens the dialer with the
 * number from the text_tel string resource.
 */
package com.pelveren.fresh.ui.mine.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.order.adapter.OrderPagerAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.OrderFragment;
import com.pelveren.fresh.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends CommonBaseActivity {

    /**
     * Left package-visible with no initialiser because OrderActivity_ViewBinding assigns these
     * three views from the layout.
     */
    Toolbar mToolbar;
    TabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Pages in tab order; onActivityResult indexes this list by pager position, so it must hold
     * exactly one fragment per tab.
     */
    private List<OrderFragment> fragments;
    /**
     * Holds only the fragment most recently built in the creation loop.
     */
    private OrderFragment orderFragment;
    private OrderPagerAdapter adapter;
    private int initialIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initParams() {
        titleLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Page to show first; defaults to 0, the first tab, when the extra is absent.
        initialIndex = intent.getIntExtra("index", 0);
        mToolbar.setTitle("");

        setSupportActionBar(mToolbar);
        fragments = new ArrayList<>();
        //创建fragment
        for (int i = 0; i < 6; i++) {
            orderFragment = new OrderFragment();
            Bundle args = new Bundle();
            args.putInt("index", i);
            orderFragment.setArguments(args);
            fragments.add(orderFragment);
        }
        adapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Labels are added in the same order as the fragment indexes 0 to 5, so tab i and page i
        // show the same order status.
        mTablayout.addTab(mTablayout.newTab().setText("全部"));
        mTablayout.addTab(mTablayout.newTab().setText("待付款"));
        mTablayout.addTab(mTablayout.newTab().setText("待发货"));
        mTablayout.addTab(mTablayout.newTab().setText("待收货"));
        mTablayout.addTab(mTablayout.newTab().setText("待评价"));
        mTablayout.addTab(mTablayout.newTab().setText("退款/售后"));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTablayout));
        // Runs after the page listener is attached, so the tab strip also follows the pager to the
        // initial page.
        mViewPager.setCurrentItem(initialIndex);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map one-to-one onto pager pages.
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each known request code reloads one fixed page, and only when that page is on screen and
        // its fragment is attached: 100 reloads page 4, 200 page 2, and both 300 and 400 page 3. A
        // known code with a non-OK result falls through every branch and does nothing.
        if (requestCode == 100
                && resultCode == RESULT_OK) {
            if (mViewPager.getCurrentItem() == 4 &&
                    fragments.get(4) != null &&
                    fragments.get(4).isAdded()) {
                fragments.get(4).tryLoadData();
            }
        } else if (requestCode == 200
                && resultCode == RESULT_OK) {
            if (mViewPager.getCurrentItem() == 2 &&
                    fragments.get(2) != null &&
                    fragments.get(2).isAdded()) {
                fragments.get(2).tryLoadData();
            }
        } else if (requestCode == 300
                && resultCode == RESULT_OK) {
            if (mViewPager.getCurrentItem() == 3 &&
                    fragments.get(3) != null &&
                    fragments.get(3).isAdded()) {
                fragments.get(3).tryLoadData();
            }
        } else if (requestCode == 400
                && resultCode == RESULT_OK) {
            if (mViewPager.getCurrentItem() == 3 &&
                    fragments.get(3) != null &&
                    fragments.get(3).isAdded()) {
                fragments.get(3).tryLoadData();
            }
        } else if (resultCode == RESULT_OK) {
            fragments.get(mViewPager.getCurrentItem()).tryLoadData();
        }
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        Logger.logDebug("zhangsan", "onPermissionsDenied");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Dials the text_tel number whatever the request code was.
        callPhone(getString(R.string.text_tel));
        Logger.logDebug("zhangsan", "onPermissionsGranted");
    }
}
