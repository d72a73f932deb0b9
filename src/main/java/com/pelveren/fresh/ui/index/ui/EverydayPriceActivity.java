/*
 * Shows a single-page pager of special-price goods that the caller passes in. onCreate inflates
 * the layout, then findViewsAndGoods looks up the tab strip and pager, hides the tabs and reads
 * the goods list from the Intent. Next, initView builds one TodayPriceFragment from that list and
 * binds it to the pager. Last, initListener makes the back icon close the screen.
 */
package com.pelveren.fresh.ui.index.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.HomeTabPagerAdapter;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.ui.index.fragment.TodayPriceFragment;

import java.util.ArrayList;
import java.util.List;

public class EverydayPriceActivity extends BaseActivity {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private HomeTabPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<HomeBean.DataBean.GoodsBean> goodsList;


    /**
     * 建立视图
     */
    private void initView() {
        titles.add("今日特价");
        titles.add("明日特价");

        fragments.add(TodayPriceFragment.newInstance(goodsList));

        // The tabs are still linked to the pager even though the strip was hidden, so showing the
        // strip again needs no other change.
        adapter = new HomeTabPagerAdapter(getSupportFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     *建立监听
     */
    private void initListener() {
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 建立视图
     */
    private void findViewsAndGoods() {
        tabLayout = (TabLayout) findView(R.id.tab);
        viewPager = (ViewPager) findView(R.id.vp);

        //隐藏tabLayout
        tabLayout.setVisibility(View.GONE);

        // The extra named ic_item_list must hold a Serializable list of GoodsBean. The cast is
        // unchecked, so a list with another element type would only fail later, when an item is
        // read as GoodsBean.
        goodsList = (List<HomeBean.DataBean.GoodsBean>) getIntent().getSerializableExtra("ic_item_list");

        if(goodsList == null){
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findView calls, which look their views up in this
        // layout.
        setContentView(R.layout.activity_everyday_price);

        // findViewsAndGoods must run first, because initView uses the tabLayout, viewPager and goodsList
        // it assigns.
        findViewsAndGoods();

        initView();

        initListener();
    }
}
