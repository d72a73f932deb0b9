/*
 * Shows five limited-time sale pages in a tabbed pager. onCreate inflates the layout, then
 * findViews looks up the tab strip and pager and makes the back icon close the screen. initView
 * then builds five titles and five LimitTimeSaleFragment pages and links the tabs to the pager.
 */
package com.pelveren.fresh.ui.index.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.HomeTabPagerAdapter;
import com.pelveren.fresh.ui.index.fragment.LimitTimeSaleFragment;

import java.util.ArrayList;
import java.util.List;

public class LimitTimeSaleActivity extends BaseActivity {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private HomeTabPagerAdapter adapter;
    private TabLayout tabLayout ;
    private ViewPager viewPager ;

    private void initView() {
        // Html.fromHtml turns the markup into styled text, and toString then drops the styling.
        // Each title therefore keeps only the time and the label, with the line break from br
        // between them, and all five titles read the same.
        titles.add(Html.fromHtml("<big><big>15:00</big></big><br/><big>已开抢</big>").toString());
        titles.add(Html.fromHtml("<big><big>15:00</big></big><br/><big>已开抢</big>").toString());
        titles.add(Html.fromHtml("<big><big>15:00</big></big><br/><big>已开抢</big>").toString());
        titles.add(Html.fromHtml("<big><big>15:00</big></big><br/><big>已开抢</big>").toString());
        titles.add(Html.fromHtml("<big><big>15:00</big></big><br/><big>已开抢</big>").toString());

        // Each page gets its index, 0 to 4, as a string argument. The loop bound matches the five
        // titles added above, so both lists hold five entries in the same order.
        for(int i = 0 ; i < 5 ; i++){
            fragments.add(LimitTimeSaleFragment.newInstance(String.valueOf(i)));
        }

        adapter = new HomeTabPagerAdapter(getSupportFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void findViews() {
        tabLayout =  (TabLayout)findView(R.id.tab);
        viewPager =  (ViewPager)findView(R.id.vp);
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_time_sale);

        // findViews must run first so tabLayout and viewPager are set before initView uses them.
        findViews();

        initView();
    }
}
