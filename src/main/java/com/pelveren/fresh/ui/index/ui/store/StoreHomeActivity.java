/*
 * Shows a store's home page: three tabs over a ViewPager, store header details loaded from the
 * server, and a follow button that posts either a follow or a cancel-follow request. onCreate
 * builds the tabs first, then reads the store id from the "data" extra and starts loading, then
 * wires the follow button. With no store id nothing loads and the button does nothing. isFollowing
 * is set from the loaded store info and changed by the two follow requests, and it decides which
 * request a tap sends. goodsList caches the goods from the last successful load so the first tab
 * can be refilled when it is selected again.
 */
package com.pelveren.fresh.ui.index.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.bean.StoreHomePageInfoResult;
import com.pelveren.fresh.ui.index.ui.details.pager.GoodsPagerAdapter;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;
import com.pelveren.fresh.ui.index.ui.store.allgoods.AllGoodsFragment;
import com.pelveren.fresh.ui.index.ui.store.fragment.newgoods.NewGoodsFragment;
import com.pelveren.fresh.ui.index.ui.store.fragment.store.StoreHomeFragment;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;
import com.pelveren.fresh.utils.imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreHomeActivity extends BaseActivity {


    ImageView ivBack;
    TextView etSeac;
    ImageView ivSearchClear;
    TextView tvSearch;
    ImageView iv_shop_logo;
    ImageView iv_shop_bg;
    RelativeLayout storeBackground;
    TextView storeName;
    TextView tvStoreFollow;
    ImageView iv_store_follow;
    ImageView ivProduct;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private GoodsPagerAdapter pagerAdapter;
    private List<Fragment> goodsListFragment;

    TextView storeFollowNumber;
    TextView tv_grade;
    /**
     * Chooses the request a follow tap sends: true leads to initView (cancel), false leads to
     * followStore.
     */
    private boolean isFollowing = false;
    /**
     * Read from the "data" extra and also forwarded to SearchActivity under the same key.
     */
    public String storeId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storehome);
        // Must come before initTabs, which dereferences mViewPager and mTabLayout.
        ButterKnife.bind(this);
        initTabs();
        readStoreIdFromIntent();
        setupFollowButton();
    }

    private void setupFollowButton() {
        iv_store_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(storeId)) return;
                // Example: after a load with attention "1", isFollowing is true, so a tap calls
                // initView. Status 1 there flips it to false, so the next tap calls followStore.
                if (isFollowing) {
                    initView();
                } else {
                    followStore();
                }
            }
        });
    }

    private void readStoreIdFromIntent() {
        storeId = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(storeId)) return;
        loadStoreInfo();
    }

    /**
     * Posts a cancel-follow request for storeId. The token goes in the query string, and the user
     * and store go in the form body. On status 1 the button is redrawn in the unfollowed state.
     * The server's info message is shown either way. Without a login this opens the login screen
     * and sends nothing.
     */
    private void initView() {
        if (AppGlobals.loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppGlobals.loginBean.getUser_id());
        params.put("store_id", storeId);
        String url = ApiUrls.baseUrl + "api/store/cancelattention?token=" + AppGlobals.token;
        HttpHelper.getInstance().postForm(url, params, StoreHomeActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                // Any other status also leaves isFollowing false without changing the button
                // image, so the next tap sends a follow request.
                if (baseBean.getStatus() == 1) {
                    isFollowing = !isFollowing;
                    tvStoreFollow.setText("+关注");
                    iv_store_follow.setBackgroundResource(R.drawable.ic_follow_false);
                } else {
                    isFollowing = false;
                }
                showToast(baseBean.getInfo());
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    private StoreHomeFragment storeHomeFragment;
    private AllGoodsFragment allGoodsFragment;
    private NewGoodsFragment newGoodsFragment;

    /**
     * Fragment order matches tab order (0 store home, 1 all goods, 2 new goods), so a tab position
     * is also a pager index. Swipes select the matching tab through TabLayoutOnPageChangeListener,
     * and tab taps set the pager item.
     */
    private void initTabs() {
        goodsListFragment = new ArrayList<>();
        storeHomeFragment = new StoreHomeFragment();
        allGoodsFragment = new AllGoodsFragment();
        newGoodsFragment = new NewGoodsFragment();
        goodsListFragment.add(storeHomeFragment);
        goodsListFragment.add(allGoodsFragment);
        goodsListFragment.add(newGoodsFragment);
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager(), goodsListFragment);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.addTab(mTabLayout.newTab().setText("店铺首页"));
        mTabLayout.addTab(mTabLayout.newTab().setText("全部商品"));
        mTabLayout.addTab(mTabLayout.newTab().setText("新品上架"));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int positon = tab.getPosition();
                mViewPager.setCurrentItem(positon);
                // Selecting tab 0 hands the fragment the cached goodsList, which stays empty until
                // loadStoreInfo succeeds. The isAdded check skips a fragment that is not attached
                // yet.
                if (positon == 0) {
                    if (storeHomeFragment != null && storeHomeFragment.isAdded()) {
                        storeHomeFragment.getPermissionMessage(goodsList);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Back finishes the screen, the clear icon empties the search text, and both the search label
     * and the search field open SearchActivity scoped to this store.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_clear:
                etSeac.setText("");
                break;
            case R.id.tv_search:
            case R.id.et_seac:
                startActivity(new Intent(getApplication(), SearchActivity.class).putExtra("data", storeId));
                break;
        }
    }

    /**
     * Public so the cached goods can be read outside this class; loadStoreInfo replaces its
     * contents on each successful load.
     */
    public List<GoodsListBean> goodsList = new ArrayList<>();

    /**
     * Posts store_id and user_id, with an empty user_id when nobody is logged in and no token. On
     * status 1 it fills the header, sets the follow state, pushes the goods to the first tab and
     * caches them. Any other status shows the server's info message.
     */
    private void loadStoreInfo() {
        if (TextUtils.isEmpty(storeId)) return;
        Map<String, String> map = new HashMap<>();
        map.put("store_id", storeId);
        LoginBeanResult.LoginBean loginBean = AppGlobals.loginBean;
        String userId = loginBean == null ? "" : loginBean.getUser_id();
        map.put("user_id", userId);
        HttpHelper.getInstance().postForm("api/store/homepage", map, StoreHomeActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String rst) {
                Logger.logDebug("StoreHome", rst);
                StoreHomePageInfoResult infoResult = JsonUtils.fromJsonOrNull(rst, StoreHomePageInfoResult.class);
                if (infoResult.getStatus() == 1) {
                    StoreHomePageInfoResult.StoreHomePageBean.StoreInfoBean storeInfo = infoResult.getData().getStore_info();
                    storeName.setText(storeInfo.getStore_name());
                    tv_grade.setText(storeInfo.getGrade() + "分");
                    storeFollowNumber.setText(storeInfo.getAttention_num() + "人");
                    // The logo URL is baseUrl plus the returned path, while the background image
                    // path is passed through as returned. Each image has its own placeholder.
                    GlideImageLoader2.loadWithMode(StoreHomeActivity.this, ApiUrls.baseUrl + storeInfo.getStore_logo(), R.drawable.ic_logo, R.drawable.ic_logo, iv_shop_logo, 1, 5);
                    ImageOptions options = ImageLoaderProxy.getInstance().getOptions(R.drawable.bg_store_home, R.drawable.bg_store_home);
                    ImageLoaderProxy.getInstance().displayImage(StoreHomeActivity.this, iv_shop_bg, storeInfo.getStore_img(), options);
                    // Only an attention value of exactly "1" counts as followed; any other string
                    // shows the follow prompt.
                    if (storeInfo.getAttention().equals("1")) {
                        tvStoreFollow.setText("已关注");
                        iv_store_follow.setBackgroundResource(R.drawable.ic_follow_true);
                        isFollowing = true;
                    } else {
                        tvStoreFollow.setText("+关注");
                        iv_store_follow.setBackgroundResource(R.drawable.ic_follow_false);
                        isFollowing = false;
                    }
                    // The response may arrive before the fragment is attached. The cached
                    // goodsList below still lets a later selection of tab 0 deliver the goods.
                    if (storeHomeFragment != null && storeHomeFragment.isAdded()) {
                        storeHomeFragment.getPermissionMessage(infoResult.getData().getGoods_list());
                    }
                    // Clearing and refilling keeps the same list object, so holders of goodsList
                    // see the new contents.
                    goodsList.clear();
                    goodsList.addAll(infoResult.getData().getGoods_list());
                } else {
                    showToast(infoResult.getInfo());
                }
            }

            @Override
            public void onError(String exception) {

            }
        });
    }

    /**
     * Same login check and form fields as initView, but sent to the attention endpoint. On status
     * 1 isFollowing flips from false to true and the followed state is drawn. Any other status
     * still sets it true, so the next tap sends a cancel request. The info message is shown either
     * way.
     */
    private void followStore() {
        if (AppGlobals.loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppGlobals.loginBean.getUser_id());
        params.put("store_id", storeId);
        String url = ApiUrls.baseUrl + "api/store/attention?token=" + AppGlobals.token;
        HttpHelper.getInstance().postForm(url, params, StoreHomeActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                if (baseBean.getStatus() == 1) {
                    isFollowing = !isFollowing;
                    tvStoreFollow.setText("已关注");
                    iv_store_follow.setBackgroundResource(R.drawable.ic_follow_true);
                } else {
                    isFollowing = true;
                }
                showToast(baseBean.getInfo());
            }

            @Override
            public void onError(String exception) {

            }
        });
    }
}
