/*
 * Hosts two pages, the conversation list and the ticket list, in a ViewPager kept in step with a
 * TabLayout in both directions. Page swipes select tabs through TabLayoutOnPageChangeListener, and
 * tab taps move the pager. onCreate binds views with ButterKnife before initView, because initView
 * uses the bound tabLayout and viewPager. The back image finishes the activity through
 * onViewClicked, which MessageActivity_ViewBinding wires up.
 */
package com.pelveren.fresh.ui.mine.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    /**
     * These three fields are package-private so MessageActivity_ViewBinding can assign them.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView ivBackMessage;

    /**
     * List order is page order: index 0 is the conversations, index 1 the tickets. Tab position n
     * selects the fragment at index n.
     */
    private List<Fragment> fragments;
    private Fragment conversationFragment;
    private Fragment ticketFragment;

    private void initView() {
        fragments = new ArrayList<>();
        conversationFragment = new ConversationListFragment();
        ticketFragment = new TicketListFragment();
        fragments.add(conversationFragment);
        fragments.add(ticketFragment);
        MessagePagerAdapter messagePagerAdapter = new
                MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(messagePagerAdapter);
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only the back image's id is handled; clicks from any other view id do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_message: {
                finish();
            }
            break;
        }
    }

    /**
     * Serves pages straight from the fragments list, so getItem returns the same two instances
     * each time it is called.
     */
    class MessagePagerAdapter extends FragmentStatePagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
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
}
