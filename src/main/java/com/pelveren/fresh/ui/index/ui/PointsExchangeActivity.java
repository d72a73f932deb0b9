/*
 * Shows a two-tab pager with a points store page and an exchange record page. Each tab is drawn
 * with a custom view holding a title and an icon. onCreate inflates the layout, and findViews
 * looks up the views and wires the back button. initView binds the fragments to the pager,
 * installs the custom tab views, registers this activity as the tab listener and paints the first
 * tab as selected. From then on, onTabSelected repaints both tabs: the selected one green with its
 * _1 icon, the other gray with its _2 icon.
 */
package com.pelveren.fresh.ui.index.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.adapter.HomeTabPagerAdapter;
import com.pelveren.fresh.ui.index.fragment.PointsRecordFragment;
import com.pelveren.fresh.ui.index.fragment.PointsStoreFragment;

import java.util.ArrayList;
import java.util.List;

public class PointsExchangeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private HomeTabPagerAdapter adapter;
    private TabLayout tabLayout ;
    private ViewPager viewPager ;
    private ImageView backButton;

    private TextView tabTitleView1;
    private TextView tabTitleView2;
    private ImageView tabIconView1;
    private ImageView tabIconView2;
    /**
     * Icons for the unselected state, indexed by tab position. The selected icons integral_1 and
     * record_1 are set directly in initView and onTabSelected.
     */
    private int[] tabIcons = new int[]{R.drawable.integral_2,R.drawable.record_2};

    private void initView() {
        titles.add("积分");
        titles.add("兑换记录");

        fragments.add(new PointsStoreFragment());
        fragments.add(new PointsRecordFragment());

        adapter = new HomeTabPagerAdapter(getSupportFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Must follow setupWithViewPager, which creates the tabs that getTabAt returns. Before
        // that, getTabAt gives null and setCustomView would throw.
        initTabViews();

        //监听
        tabLayout.setOnTabSelectedListener(this);
        //初始化tab项修改颜色
        tabTitleView1.setTextColor(Color.parseColor("#91e14a"));
        // Together with the colour set just above, this paints tab 0 as selected. Tab 0 is already
        // selected when the tabs are created, before the listener is registered, so onTabSelected
        // does not do this for it.
        tabIconView1.setImageResource(R.drawable.integral_1);
    }

    private void findViews() {
        tabLayout =  (TabLayout)findView(R.id.tab);
        viewPager =  (ViewPager)findView(R.id.vp);
        backButton = (ImageView)findView(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化tab 里面的项
     */
    private void initTabViews(){
        //第一项
        View view1 = LayoutInflater.from(PointsExchangeActivity.this).inflate(R.layout.item_tab,null);
        tabTitleView1 = (TextView)view1.findViewById(R.id.txt_title);
        tabTitleView1.setText(titles.get(0));
        tabTitleView1.setTextSize(16);
        tabIconView1 = (ImageView)view1.findViewById(R.id.img_title);
        tabIconView1.setImageResource(tabIcons[0]);

        //第二项
        View view2 = LayoutInflater.from(PointsExchangeActivity.this).inflate(R.layout.item_tab,null);
        tabTitleView2 = (TextView)view2.findViewById(R.id.txt_title);
        tabTitleView2.setText(titles.get(1));
        tabTitleView2.setTextSize(16);
        tabIconView2 = (ImageView)view2.findViewById(R.id.img_title);
        tabIconView2.setImageResource(tabIcons[1]);

        tabLayout.getTabAt(0).setCustomView(view1);
        tabLayout.getTabAt(1).setCustomView(view2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_exchange);

        findViews();

        initView();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        System.out.println("-------");
        // Repaints both tabs on each selection. The bound 2 and the i == 0 checks match the two
        // tabs built in initTabViews, so adding a tab means updating this loop and the icon
        // choices.
        for(int i = 0 ; i < 2;i++){
            if(tab.getPosition() == i){
                // getCustomView is non-null here because initTabViews gave both tabs a custom view
                // containing txt_title and img_title.
                TextView title = (TextView)tab.getCustomView().findViewById(R.id.txt_title);
                ImageView img = (ImageView)tab.getCustomView().findViewById(R.id.img_title);
                title.setTextColor(Color.parseColor("#91e14a"));

                if(i == 0){
                    img.setImageResource(R.drawable.integral_1);
                }else {
                    img.setImageResource(R.drawable.record_1);
                }

            }else{
                TextView title = (TextView)tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_title);
                ImageView img = (ImageView)tabLayout.getTabAt(i).getCustomView().findViewById(R.id.img_title);
                title.setTextColor(Color.GRAY);

                if(i == 0){
                    img.setImageResource(R.drawable.integral_2);
                }else {
                    img.setImageResource(R.drawable.record_2);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
