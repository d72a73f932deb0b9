/*
 * Builds and runs the shop's home screen: a banner, category shortcuts, several goods sections, a
 * notice ticker and a paged two-column recommendation grid. onActivityCreated runs a fixed order:
 * initView creates the shared lists, the adapters are attached, refreshData fires the network
 * loads, clicks are wired, and location starts last. Each load callback refills the shared list
 * fields in place and hands them back to the adapters, and parseHomeData splits one response
 * across most sections. AppGlobals.city selects what the home and recommendation requests load;
 * the city picker or a location fix changes it and reloads. Scrolling fades the header and
 * requests further recommendation pages.
 */
package com.pelveren.fresh.ui.index;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.MainApplication;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.customsview.HomeScrollview;
import com.pelveren.fresh.customsview.ItemClickListener;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;
import com.pelveren.fresh.customsview.NoScrollListView;
import com.pelveren.fresh.customsview.textviewscroll.VerticalRollingTextView;
import com.pelveren.fresh.ui.WebViewActivity;
import com.pelveren.fresh.ui.index.adapter.ClassifyGvAdapter;
import com.pelveren.fresh.ui.index.adapter.CshGvAdapter;
import com.pelveren.fresh.ui.index.adapter.FlashSaleAdapter;
import com.pelveren.fresh.ui.index.adapter.HomeFlashSaleAdapter;
import com.pelveren.fresh.ui.index.adapter.HomeGoodsAdapter;
import com.pelveren.fresh.ui.index.adapter.HotGvAdapter;
import com.pelveren.fresh.ui.index.adapter.MarkLvAdapter;
import com.pelveren.fresh.ui.index.bean.ClassifyBean;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.ui.index.bean.NoticeShowBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.notification.NotificationListActivity;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;
import com.pelveren.fresh.ui.index.ui.vip.VipProtocolActivity;
import com.pelveren.fresh.ui.mine.ui.focus.FocusActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.merchantssettled.MerchantInfoActivity;
import com.pelveren.fresh.ui.mine.ui.message.MessageActivity;
import com.pelveren.fresh.ui.shoppingcart.entity.BaseListStringBean;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.GlideImageLoader;
import com.pelveren.fresh.utils.GridSpacingItemDecoration;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;
import com.pelveren.fresh.utils.popupWindow.AreaMorePopUpWindow;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the scroll listener of the home scroll view, for the header fade and load-more paging,
 * and as the swipe listener, so pull-to-refresh reloads every section through onRefresh.
 */
public class HomeFragment extends BaseFragment implements HomeScrollview.ScrollViewListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_search_homefrag)
    LinearLayout llSearchHomefrag;
    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;
    @BindView(R.id.rl_search_homefrag)
    RelativeLayout rlSearchHomefrag;
    @BindView(R.id.iv_search_homefrag)
    ImageView ivSearchHomefrag;
    @BindView(R.id.tv_search_homefrag)
    TextView tvSearchHomefrag;
    @BindView(R.id.iv_message_homefrag)
    ImageView ivMessageHomefrag;
    /**
     * Banner whose images come from bannerImages; a click at index i is resolved through
     * bannerLinks at the same index.
     */
    @BindView(R.id.baner_homefrag)
    Banner banerHomefrag;
    @BindView(R.id.rc_flashsale_homefrag)
    RecyclerView rcFlashsaleHomefrag;
    @BindView(R.id.iv_head1_homefrag)
    ImageView ivHead1Homefrag;
    @BindView(R.id.tv1_head1_homefrag)
    TextView tv1Head1Homefrag;
    @BindView(R.id.tv2_head1_homefrag)
    TextView tv2Head1Homefrag;
    @BindView(R.id.tv3_head1_homefrag)
    TextView tv3Head1Homefrag;
    @BindView(R.id.iv_head2_homefrag)
    ImageView ivHead2Homefrag;
    @BindView(R.id.tv1_head2_homefrag)
    TextView tv1Head2Homefrag;
    @BindView(R.id.tv2_head2_homefrag)
    TextView tv2Head2Homefrag;
    @BindView(R.id.tv3_head2_homefrag)
    TextView tv3Head2Homefrag;
    @BindView(R.id.iv_head3_homefrag)
    ImageView ivHead3Homefrag;
    @BindView(R.id.tv1_head3_homefrag)
    TextView tv1Head3Homefrag;
    @BindView(R.id.tv2_head3_homefrag)
    TextView tv2Head3Homefrag;
    @BindView(R.id.tv3_head3_homefrag)
    TextView tv3Head3Homefrag;
    @BindView(R.id.rc_hot_homefrag)
    RecyclerView rcHotHomefrag;
    @BindView(R.id.iv_substantial_homefrag)
    ImageView ivSubstantialHomefrag;
    @BindView(R.id.gv_hot_homefrag)
    GridView gvHotHomefrag;
    @BindView(R.id.tv1_hot_homefrag)
    TextView tv1HotHomefrag;
    @BindView(R.id.tv2_hot_homefrag)
    TextView tv2HotHomefrag;
    /**
     * Grid for goods from index 3 onward of the home response's csh list; an item click opens the
     * whole list, not the tapped item.
     */
    @BindView(R.id.gv_substantial_homefrag)
    MyGridView gvSubstantialHomefrag;
    @BindView(R.id.tv1_substantial_frag)
    TextView tv1SubstantialFrag;
    @BindView(R.id.tv2_substantial_frag)
    TextView tv2SubstantialFrag;
    @BindView(R.id.iv_flashsale)
    ImageView ivFlashsale;
    /**
     * Scroll container whose offset drives the header colour fade and the load-more check in
     * onScrollChanged.
     */
    @BindView(R.id.scroll_view_homefrag)
    HomeScrollview scrollViewHomefrag;
    @BindView(R.id.iv_notice_homefrag)
    ImageView ivNoticeHomefrag;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_market_homefrag)
    ImageView ivMarketHomefrag;
    /**
     * Market list view; its adapter is fed from marketGoods.
     */
    @BindView(R.id.lv_market_homefrag)
    NoScrollListView lvMarketHomefrag;
    @BindView(R.id.tv1_market_homefrag)
    TextView tv1MarketHomefrag;
    @BindView(R.id.tv2_market_homefrag)
    TextView tv2MarketHomefrag;
    @BindView(R.id.tv_recommend_homefrag)
    TextView tv1RecommendHomefrag;
    @BindView(R.id.tv2_recommend_homefrag)
    TextView tv2RecommendHomefrag;
    /**
     * Notice ticker fed with the titles from loadNotices; it is stopped in onDestroy and restarted
     * in onResume.
     */
    @BindView(R.id.verticalRollingView)
    VerticalRollingTextView verticalRollingView;
    @BindView(R.id.tv_second_homefrag)
    TextView tvSecondHomefrag;
    @BindView(R.id.tv_minute_homefrag)
    TextView tvMinuteHomefrag;
    @BindView(R.id.tv_hour_homefrag)
    TextView tvHourHomefrag;
    /**
     * Four-cell shortcut grid; bindListeners handles clicks by position, so cell order must match
     * the entry order in classifyList.
     */
    @BindView(R.id.gv_classify)
    GridView gvClassify;
    /**
     * Pull-to-refresh wrapper; loadHomeData turns its spinner off on both success and error, and
     * the city picker and setCity turn it on before reloading.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_more_hotShop)
    TextView tv_more_hotShop;
    /**
     * Set from getActivity() in onActivityCreated before initView runs, because the layout
     * managers and adapters built there take it.
     */
    private Context context;
    /**
     * Holds the four fixed shortcut entries added in initView, in the order the click handler
     * expects.
     */
    private List<ClassifyBean> classifyList;
    private ClassifyGvAdapter classifyAdapter;
    private FlashSaleAdapter flashSaleAdapter;
    private HotGvAdapter hotGoodsAdapter;      //热卖商品
    private HomeFlashSaleAdapter hotListAdapter;//新品放心选，热门推荐、
    private CshGvAdapter substantialAdapter;   //传承好大米
    private MarkLvAdapter marketAdapter;       //热门销售
    /**
     * Filled from the rmsc list of the home response; the flash-sale adapter and the "more" link
     * both read it.
     */
    private List<HomeBean.DataBean.GoodsBean> flashSaleGoods;//限时抢购
    /**
     * First four xpbk items of the home response, or all of them when there are four or fewer.
     */
    private List<HomeBean.DataBean.GoodsBean> hotGoods;  //热卖商品
    /**
     * xpbk items from index 4 on, capped at eight, shown in the horizontal hot list.
     */
    private List<HomeBean.DataBean.GoodsBean> hotGoodsMore;  //热卖商品
    private List<HomeBean.DataBean.GoodsBean> substantialGoods;  //传承好大米
    private List<HomeBean.DataBean.GoodsBean> marketGoods;//热门销售
    /**
     * Null until a home response parses; set back to null when a later parse fails, and several
     * click handlers treat null as "not loaded yet".
     */
    private HomeBean homeBean;
    /**
     * Seeded from wntj by parseHomeData and then replaced or extended page by page by
     * loadRecommendGoods.
     */
    private List<HomeBean.DataBean.GoodsBean> recommendGoods;  //每日推荐
    /**
     * Filled in parseHomeData from the first three csh items; index 0, 1 and 2 map to the three
     * head image views.
     */
    private List<HomeBean.DataBean.GoodsBean> headGoods;  //首页头部广告,最多三个
    /**
     * Parallel to bannerLinks: loadBanners clears and refills both together, so image i and link i
     * describe the same slide.
     */
    private List<String> bannerImages;
    private List<String> bannerLinks;
    private HomeGoodsAdapter recommendAdapter;
    /**
     * Looked up directly from rootView in initRecommendList rather than through a binding
     * annotation.
     */
    private RecyclerView recommendRecyclerView;
    /**
     * Footer under the recommendation grid; its bottom edge is the load-more trigger point in
     * onScrollChanged, and it shows the loading or no-more text.
     */
    private TextView loadMoreView;
    /**
     * Page requested by loadRecommendGoods; onScrollChanged increments it before a load-more and
     * the error paths decrement it back, never below 1.
     */
    private int pageNum = 1;
    /**
     * True while a load-more request is in flight; onScrollChanged will not start another until a
     * callback clears it.
     */
    private boolean loading = false;          //是否正在加载
    /**
     * False once a page returns fewer than ten items, which stops further load-more requests until
     * refreshData resets it.
     */
    private boolean hasMore = true;           //是否有更多数据
    /**
     * Notices from the last successful loadNotices call; the ticker click passes the whole list
     * plus the tapped index.
     */
    private List<NoticeShowBean.DataBean> noticeList;
    private Unbinder unbinder;
    /**
     * Drives the two-text notice alternation; onDestroy removes its messages and nulls it.
     */
    private NoticeHandler noticeHandler;
    /**
     * Acts only on a usable fix: it skips a null result, loc type 167 and an empty city name.
     * Nothing happens while the located city equals AppGlobals.city. A city outside
     * R.array.city_effective falls back to the default city, unless the current city contains
     * "三亚". In that case location is stopped and the current city is kept.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || bdLocation.getLocType() == 167
                    || TextUtils.isEmpty(bdLocation.getCity())) {
                return;
            }
            //上次定位跟本次不一致
            if (!bdLocation.getCity().equals(AppGlobals.city)) {
                //定位城市不在有效城市列表内
                if (!Arrays.asList(getResources().getStringArray(R.array.city_effective)).contains(bdLocation.getCity())) {
                    //上次城市为三亚则停止定位，否则设为默认城市
                    if (!TextUtils.isEmpty(AppGlobals.city) && AppGlobals.city.contains("三亚")) {
                        // The listener is stopped and removed here, so no further fixes reach this
                        // fragment until requestLocation registers it again.
                        MainApplication.getInstance().getServiceManager().stop();
                        MainApplication.getInstance().getServiceManager().unregisterListener(locationListener);
                    } else {
                        // setCity persists the city, reloads if visible and stops location, so one
                        // accepted fix ends location updates for this fragment.
                        setCity(getString(R.string.text_default_city));
                    }
                } else {
                    setCity(bdLocation.getCity());
                }
            }
        }
    };

    /**
     * Prepares layout managers, the refresh look, the shortcut entries and the banner, and creates
     * every list field that the later adapter and parsing code reads from.
     */
    public void initView() {
        loadMoreView = rootView.findViewById(R.id.tv_load_more);
        // When the flash-sale view is not bound, the method stops here and none of the list
        // fields, the notice handler or the refresh settings are created.
        if (rcFlashsaleHomefrag == null) {
            return;
        }
        // Two separate horizontal managers are needed because a RecyclerView cannot share its
        // layout manager; only the hot list also gets the divider.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcFlashsaleHomefrag.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_item_1));

        rcHotHomefrag.setLayoutManager(linearLayoutManager2);
        rcHotHomefrag.addItemDecoration(decoration);

        // The lists are created once here, and later code only clears and refills them, so the
        // objects handed to the adapters stay the same.
        bannerImages = new ArrayList<>();
        bannerLinks = new ArrayList<>();
        flashSaleGoods = new ArrayList<>();
        classifyList = new ArrayList<>();
        hotGoods = new ArrayList<>();
        hotGoodsMore = new ArrayList<>();
        substantialGoods = new ArrayList<>();
        marketGoods = new ArrayList<>();
        recommendGoods = new ArrayList<>();
        headGoods = new ArrayList<>();
        // Message 0 shows the first notice text and queues message 1 after 3000 ms, which starts
        // the endless alternation in NoticeHandler.
        noticeHandler = new NoticeHandler();
        if (isAdded()) {
            noticeHandler.sendEmptyMessage(0);
        }
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainStyle));
        swipeRefreshLayout.setBackgroundColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The drag distance and the end offset are SwipeRefreshLayout pixel values; the false
        // argument keeps the spinner from scaling as it appears.
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        // Entry positions 0 to 3 are the cases in the shortcut click switch in bindListeners;
        // reordering these lines changes what each cell opens.
        classifyList.add(new ClassifyBean(R.mipmap.ic_farmtaste_njw, getString(R.string.text_peasant_taste)));//农家乐
        classifyList.add(new ClassifyBean(R.mipmap.ic_collection, getString(R.string.text_my_collection)));//我的收藏
        classifyList.add(new ClassifyBean(R.mipmap.ic_vip_apply, getString(R.string.text_vip_apply)));//vip会员申请
        classifyList.add(new ClassifyBean(R.mipmap.enter, getString(R.string.text_shops_recruitment)));//商户入驻

        // Banner setup uses circle indicators, Glide-based loading, auto play every 5000 ms and a
        // centred indicator.
        banerHomefrag.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banerHomefrag.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banerHomefrag.setImages(bannerImages);
        //设置banner动画效果
        banerHomefrag.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banerHomefrag.isAutoPlay(true);
        //设置轮播时间
        banerHomefrag.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banerHomefrag.setIndicatorGravity(BannerConfig.CENTER);
        // bannerImages was created empty a few lines above, so on this path the banner is started
        // later, by loadBanners once slides arrive.
        if (bannerImages.size() != 0) {
            banerHomefrag.start();
        }
    }

    /**
     * The call order matters: context must exist before initView, the lists and the recommendation
     * adapter before updateAdapters, and the adapters before bindListeners sets their click
     * listeners.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        //加载请求广告数据,初始化界面
        initView();
        initRecommendList();
        // Fires the asynchronous loads; their responses arrive later and refill the lists that
        // updateAdapters attaches on the next line.
        refreshData();
        updateAdapters();
        //注册监听
        bindListeners();
        // Runs last, so a fix that changes the city reloads a screen whose views and adapters are
        // already in place.
        checkLocationPermission();
    }

    @Override
    public void onDestroy() {
        //轮播通知关闭滚动
        if (verticalRollingView != null) {
            verticalRollingView.stopRolling();
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
            noticeHandler = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Location is stopped when the view goes away so the listener cannot call setCity against
        // views that no longer exist.
        super.onDestroyView();
        MainApplication.getInstance().getServiceManager().stop();
        MainApplication.getInstance().getServiceManager().unregisterListener(locationListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Any granted request code starts location; the permission check uses the coarse and the fine
     * location permissions together.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        requestLocation(true);
    }

    /**
     * Called by the swipe layout and by the city picker; reloads every section starting from
     * recommendation page 1.
     */
    @Override
    public void onRefresh() {
        refreshData();
        pageNum = 1;
    }

    /**
     * isRolling guards against starting the ticker a second time when it is already running.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!verticalRollingView.isRolling()) {
            verticalRollingView.startRolling();
        }
    }

    /**
     * The banner gets its images back and resumes auto play on start; onStop empties it, while
     * bannerImages itself keeps its contents across the pair.
     */
    @Override
    public void onStart() {
        super.onStart();
        banerHomefrag.setImages(bannerImages);
        banerHomefrag.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banerHomefrag.stopAutoPlay();
        banerHomefrag.setImages(Collections.<String>emptyList());
    }

    //发起定位或申请权限
    private void requestLocation(boolean permission) {
        if (permission) {
            MainApplication.getInstance().getServiceManager().registerListener(locationListener);
            MainApplication.getInstance().getServiceManager().start();
        } else {
            requestPermissions(String.format(getString(R.string.rationale_ask), getString(R.string.toast_permission_location)),
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    //检查定位权限
    private void checkLocationPermission() {
        requestLocation(hasPermissoins(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Requires both a token and user info, otherwise it opens login. On a nonzero status it stores
     * the returned roles on loginBean. A list containing "11" shows the VIP toast, and anything
     * else opens the goods protocol page. A null or zero-status response also opens the protocol
     * page, and an error only dismisses the loading dialog.
     */
    private void checkMerchantRole() {
        if (AppGlobals.token == null || AppGlobals.loginBean == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Shows a loading dialog with an empty message; the success path closes it with
        // dismissLoading and the error path through ToastUtils.
        showMessageDialog(getActivity(), "");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppGlobals.loginBean.getUser_id());
        HttpHelper.getInstance().postForm(ApiUrls.checkRole, map, HomeFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                Logger.logTrace(error);
                ToastUtils.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Logger.logTrace(result);
                // The response is parsed as a list of role strings; a parse failure yields null
                // and falls to the protocol-page branch below.
                BaseListBean baseListStringBean = JsonUtils.fromJsonOrNull(result, BaseListStringBean.class);
                if (baseListStringBean != null && baseListStringBean.getStatus() != 0) {
                    List<String> roleList = baseListStringBean.getData();
                    // The roles are saved on the shared login bean before branching, so later
                    // screens see the updated roles whichever page opens.
                    AppGlobals.loginBean.setRole(roleList);
                    if (roleList.contains("11")) {
                        ToastUtils.getInstance().showVipToast(getActivity());
                    } else {
                        //开通
                        startActivity(new Intent(getActivity(), VipProtocolActivity.class)
                                .putExtra("data", ApiUrls.privacyPolicy)
                                .putExtra("title", getString(R.string.text_goods_protocol)));
                    }
                } else {
                    //开通
                    startActivity(new Intent(getActivity(), VipProtocolActivity.class)
                            .putExtra("data", ApiUrls.privacyPolicy)
                            .putExtra("title", getString(R.string.text_goods_protocol)));
                }
            }
        });
    }

    //首页轮播图
    private void loadBanners() {
        // Downloads carousel slides; each element of the response's data array must hold both a
        // linkurl and a picurl string.
        OkHttpUtils
                .get()
                .url(ApiUrls.baseUrl + "api/admanage/carousel")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().showToast(getActivity(), "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty response returns before the lists are touched, so the
                            // banner keeps its previous slides.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            Logger.logDebug("zhaolei", "轮播图：" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The lists are cleared only after getJSONArray succeeded, so a
                            // response with no data array throws first and leaves the old slides
                            // in place.
                            bannerImages.clear();
                            bannerLinks.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject bannerObject = jsonArray.getJSONObject(i);
                                // Both strings are read before either add, so a missing key throws
                                // before the two lists can differ in length.
                                String picLink = bannerObject.getString("linkurl");
                                String picUrl = bannerObject.getString("picurl");
                                bannerLinks.add(picLink);
                                bannerImages.add(picUrl);
                            }
                            // The view can be unbound by the time the response arrives; the lists
                            // are still updated but nothing is shown.
                            if (banerHomefrag == null) {
                                return;
                            }
                            banerHomefrag.setImages(bannerImages);
                            banerHomefrag.start();//显示轮播
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //刷新广告适配器
    private void updateAdapters() {
        // First call creates each adapter with its list and attaches it; later calls pass the same
        // list object to setData or setGoods to refresh the view.
        if (classifyAdapter == null) {
            classifyAdapter = new ClassifyGvAdapter(context, classifyList);
            gvClassify.setAdapter(classifyAdapter);
        } else {
            classifyAdapter.setData(classifyList);
        }
        if (flashSaleAdapter == null) {
            flashSaleAdapter = new FlashSaleAdapter(flashSaleGoods, context);
            rcFlashsaleHomefrag.setAdapter(flashSaleAdapter);
        } else {
            flashSaleAdapter.setGoods(flashSaleGoods);
        }

        if (hotGoodsAdapter == null) {
            hotGoodsAdapter = new HotGvAdapter(context, hotGoods);
            gvHotHomefrag.setAdapter(hotGoodsAdapter);
        } else {
            hotGoodsAdapter.setGoods(hotGoods);
        }

        if (hotListAdapter == null) {
            hotListAdapter = new HomeFlashSaleAdapter(hotGoodsMore, context);
            rcHotHomefrag.setAdapter(hotListAdapter);
        } else {
            hotListAdapter.setGoods(hotGoodsMore);
        }

        if (substantialAdapter == null) {
            substantialAdapter = new CshGvAdapter(context, substantialGoods);
            gvSubstantialHomefrag.setAdapter(substantialAdapter);
        } else {
            substantialAdapter.setGoods(substantialGoods);
        }

        if (marketAdapter == null) {
            Log.i("homefrag", "热门市场" + marketGoods.size());
            marketAdapter = new MarkLvAdapter(context, marketGoods);
            lvMarketHomefrag.setAdapter(marketAdapter);
        } else {
            marketAdapter.setGoods(marketGoods);
        }

        // recommendAdapter already exists from initRecommendList, so even the first call takes the
        // setGoods branch here.
        if (recommendAdapter == null) {
            recommendAdapter = new HomeGoodsAdapter(context, recommendGoods);
            recommendRecyclerView.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.setGoods(recommendGoods);
        }
    }

    //初始化适配底部商品的列表
    private void initRecommendList() {
        // Two-column grid for the recommended goods below the scroll content.
        recommendRecyclerView = rootView.findViewById(R.id.rv_recommend);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        // The count check adds the spacing decoration just once, so calling this again does not
        // stack extra spacing.
        if (recommendRecyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration.GridSpacingBuilder spacingBuilder = new GridSpacingItemDecoration.GridSpacingBuilder(getActivity());
            spacingBuilder.setColor(ContextCompat.getColor(getActivity(), R.color.split_line_color));
            spacingBuilder.setVerticalSpacing(5.0F);
            spacingBuilder.setHorizontalSpacing(5.0F);
            spacingBuilder.setIncludeEdge(false);
            GridSpacingItemDecoration itemDecoration = spacingBuilder.build();
            recommendRecyclerView.addItemDecoration(itemDecoration);
        }
        // A zero add duration makes appended pages appear at once instead of animating in.
        RecyclerView.ItemAnimator itemAnimator = recommendRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
        }
        // The adapter is created and attached here, before updateAdapters runs, with the shared
        // recommendGoods list.
        recommendAdapter = new HomeGoodsAdapter(context, recommendGoods);
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    //首页广告图
    private void loadAdImages() {
        //传承好大米
        OkHttpUtils
                .get()
                .url(ApiUrls.baseUrl + "api/admanage/affordable")
                .build()
                .execute(new StringCallback() {
                    // The error handler only shows a toast; the image view keeps whatever it had.
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().showToast(getActivity(), "网络请求错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // There is no empty check here, so an empty response makes the
                            // JSONObject constructor throw a JSONException, which is caught below.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Every picurl is loaded into the one ivSubstantialHomefrag view, so
                            // with several entries each load replaces the previous.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject honorObject = jsonArray.getJSONObject(i);
                                String picUrl = honorObject.getString("picurl");
                                ImageLoaderProxy.getInstance().displayImage(context, ivSubstantialHomefrag, picUrl, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        //热门市场
        OkHttpUtils
                .get()
                .url(ApiUrls.baseUrl + "api/admanage/hot")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().showToast(getActivity(), "网络请求错误");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // As above, all entries target the single ivMarketHomefrag view, and
                            // the load that completes last is what remains visible.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject marketObject = jsonArray.getJSONObject(i);
                                String picUrl = marketObject.getString("picurl");
                                Log.i("tag", picUrl);
                                ImageLoaderProxy.getInstance().displayImage(context, ivMarketHomefrag, picUrl, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //首页
    private void loadHomeData() {
        // The city query parameter takes the current AppGlobals.city, which refreshData makes
        // non-empty before calling this.
        String url = ApiUrls.baseUrl + "api/index";
        OkHttpUtils.get().url(url).addParams("city", AppGlobals.city).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().showToast(getActivity(), "网络请求错误");
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // The spinner is stopped before parsing, so it also goes away when the
                        // response body cannot be parsed.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        Log.d("首页数据", response);
                        parseHomeData(response);
                    }
                });
    }

    /**
     * Requests one page of ten recommended goods for the current city and pageNum with flag "w",
     * then replaces (page 1) or extends the shared list.
     */
    private void loadRecommendGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("city", AppGlobals.city);
        params.put("flag", "w");
        params.put("pageSize", "10");
        params.put("pageNum", pageNum + "");
        HttpHelper.getInstance().get(ApiUrls.baseUrl + ApiUrls.flagList, params, HomeFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                Logger.logDebug("zhaolei", "error: " + error);
                // Clearing loading lets the next scroll retry, and the decrement undoes the
                // increment onScrollChanged made, so the same page is asked again.
                loading = false;
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("info");
                    // Only status 1 counts as success; any other value is shown to the user as an
                    // error with the server's info text.
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<HomeBean.DataBean.GoodsBean> recommendGoods = JsonUtils.fromJsonList(jsonArray.toString(), HomeBean.DataBean.GoodsBean.class);
                        if (recommendGoods != null) {
                            // Page 1 replaces the whole list, including the wntj items
                            // parseHomeData put there, and the adapter is told at once so it does
                            // not show removed rows.
                            if (pageNum == 1) {
                                HomeFragment.this.recommendGoods.clear();
                                recommendAdapter.notifyDataSetChanged();
                            }
                            if (recommendGoods.size() == 0) {
                                hasMore = false;
                                ToastUtils.getInstance().showInfo(getActivity(), getString(R.string.text_no_more));
                            } else {
                                // A full page of 10 keeps hasMore true; a short page, for example
                                // 7 items, marks the end and stops further requests.
                                hasMore = recommendGoods.size() >= 10;
                                // The previous size is passed with the list, so the adapter
                                // receives the position where the new page begins.
                                int oldSize = HomeFragment.this.recommendGoods.size();
                                HomeFragment.this.recommendGoods.addAll(recommendGoods);
                                recommendAdapter.setGoods(HomeFragment.this.recommendGoods, oldSize);
                            }
                        }
                    } else {
                        // On failure the page number is rolled back and the method returns before
                        // the footer update and the one-pixel scroll below.
                        ToastUtils.getInstance().showError(getActivity(), msg);
                        loading = false;
                        if (pageNum > 1) pageNum--;
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a successful page and also after a JSONException, so a malformed
                // response still clears the in-flight flag.
                loading = false;
                if (!hasMore) {
                    loadMoreView.setText(getString(R.string.text_no_more));
                }
                //数据改变后滚动一像素刷新列表
                recommendRecyclerView.scrollBy(0, 1);
            }
        });
    }

    //公告栏
    private void loadNotices() {
        // Called with no parameters; a failed request is ignored and the ticker keeps its current
        // titles.
        HttpHelper.getInstance().get(ApiUrls.baseUrl + ApiUrls.noticeShow, null, HomeFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String errorInfo) {

            }

            @Override
            public void onSuccess(String result) {
                NoticeShowBean noticeShowBean = JsonUtils.fromJsonOrNull(result, NoticeShowBean.class);
                if (noticeShowBean == null || noticeShowBean.getStatus() != 1) {
                    return;
                }
                // noticeList is replaced before the emptiness check, so an empty result still
                // overwrites the previous notices used by the ticker click handler.
                noticeList = noticeShowBean.getData();
                List<String> titles = new ArrayList<>();
                for (NoticeShowBean.DataBean bean : noticeList) {
                    titles.add(bean.getTitle());
                }
                if (titles.size() == 0) {
                    return;
                }
                // Stopping before setDataSet swaps the titles while the ticker is idle, and it
                // then restarts from the new set.
                verticalRollingView.stopRolling();//先停止
                verticalRollingView.setDataSet(titles);
                verticalRollingView.startRolling();
            }
        });
    }

    //切换城市
    private void showCityPicker() {
        //设置弹出窗体
        final AreaMorePopUpWindow areaMorePopUpWindow = new AreaMorePopUpWindow(getActivity());
        // Each of the two menu options switches to a fixed city; choosing the city already in use
        // returns without reloading.
        areaMorePopUpWindow.setListener(new AreaMorePopUpWindow.AreaMenuListener() {
            @Override
            public void onMenuTwo() {
                if (getString(R.string.text_city_haikou).equals(AppGlobals.city)) {
                    return;
                }
                AppGlobals.city = getString(R.string.text_city_haikou);
                // The label shows the city name up to its first "市"; unlike setCity, this path
                // does not save the choice to preferences.
                int end = AppGlobals.city.indexOf("市");
                String city = AppGlobals.city.substring(0, end);
                tvLocationCity.setText(city);
                // The spinner is shown by hand because onRefresh reloads without touching it;
                // loadHomeData turns it off again.
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }

            @Override
            public void onMenuOne() {
                if (getString(R.string.text_default_city).equals(AppGlobals.city)) {
                    return;
                }
                AppGlobals.city = getString(R.string.text_default_city);
                int end = AppGlobals.city.indexOf("市");
                String city = AppGlobals.city.substring(0, end);
                tvLocationCity.setText(city);
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        //显示窗口
        areaMorePopUpWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT,
                DensityUtils2.dp2px(getActivity(), 10.0F),
                DensityUtils2.getStatusBarHeight(getActivity()) + DensityUtils2.dp2px(getActivity(), 34.0F));
    }

    //绑定监听事件
    public void bindListeners() {
        // Attaches every click and scroll handler; flashSaleAdapter, hotListAdapter and
        // recommendAdapter must already exist, which onActivityCreated guarantees by calling
        // updateAdapters first.
        scrollViewHomefrag.setScrollViewListener(this);
        tvLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPicker();
            }
        });
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of classifyList built in initView: 0 opens the list
                // screen with type 1, 1 the focus screen, 2 the role check, 3 the merchant info
                // form.
                switch (position) {
                    case 0:
                        // Position 0 needs a loaded home response; the other three positions need
                        // a login token and open the login screen without one.
                        if (homeBean == null) {
                            ToastUtils.getInstance().showToast(getActivity(), "暂无数据");
                            return;
                        }
                        startActivity(new Intent(getActivity(), ListShowActivity.class)
                                .putExtra("type", 1));
                        break;
                    case 1:
                        if (AppGlobals.token == null) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), FocusActivity.class));
                        }
                        break;
                    case 2:
                        if (AppGlobals.token == null) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // checkMerchantRole also requires the login bean, and opens the login
                            // screen if that is missing.
                            checkMerchantRole();
                        }
                        break;
                    case 3:
                        //商户信息提交界面
                        if (AppGlobals.token == null) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), MerchantInfoActivity.class));
                        }
                        break;
                }
            }
        });
        // Uses the tapped position against flashSaleGoods, the same list the adapter was built
        // with.
        flashSaleAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (homeBean == null) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(flashSaleGoods.get(position).getId(), flashSaleGoods.get(position).getShop_status());
            }
        });

        tv_more_hotShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeBean == null) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                // The whole flash-sale list travels to the list screen as a Serializable extra
                // with type 0.
                startActivity(new Intent(getActivity(), ListShowActivity.class)
                        .putExtra("type", 0)
                        .putExtra("data", (Serializable) flashSaleGoods));
            }
        });

        gvHotHomefrag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hotGoods == null || hotGoods.size() == 0) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(hotGoods.get(position).getId(), hotGoods.get(position).getShop_status());
            }
        });
        // The tap position is not used: any item opens the list screen with type 2 and the whole
        // substantialGoods list.
        gvSubstantialHomefrag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (substantialGoods == null || substantialGoods.size() == 0) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                startActivity(new Intent(getActivity(), ListShowActivity.class)
                        .putExtra("type", 2)
                        .putExtra("data", (Serializable) substantialGoods));
            }
        });
        recommendAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (recommendGoods == null || recommendGoods.size() == 0) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(recommendGoods.get(position).getId(), recommendGoods.get(position).getShop_status());
            }
        });
        // A position equal to hotGoodsMore.size() means the tap fell past the last goods item;
        // that case opens the full xpbk list with type 3 instead of one product.
        hotListAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != hotGoodsMore.size()) {
                    openGoodsDetail(hotGoodsMore.get(position).getId(), hotGoodsMore.get(position).getShop_status());
                } else {
                    if (homeBean == null) {
                        ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                        return;
                    }
                    startActivity(new Intent(getActivity(), ListShowActivity.class)
                            .putExtra("data", (Serializable) homeBean.getData().getXpbk())
                            .putExtra("type", 3));
                }
            }
        });
        lvMarketHomefrag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (marketGoods == null || marketGoods.size() == 0) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(marketGoods.get(position).getId(), marketGoods.get(position).getShop_status());
            }
        });
        // The three head images map to headGoods indexes 0, 1 and 2; each one checks the list is
        // long enough before reading its index.
        ivHead1Homefrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headGoods == null || headGoods.size() == 0) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(headGoods.get(0).getId(), headGoods.get(0).getShop_status());
            }
        });
        ivHead2Homefrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headGoods == null || headGoods.size() < 2) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(headGoods.get(1).getId(), headGoods.get(1).getShop_status());
            }
        });
        ivHead3Homefrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headGoods == null || headGoods.size() < 3) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                openGoodsDetail(headGoods.get(2).getId(), headGoods.get(2).getShop_status());
            }
        });
        rlSearchHomefrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        ivMessageHomefrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        // The notice list is passed as a parcelable list together with the tapped index, so the
        // next screen can start at that notice.
        verticalRollingView.setOnItemClickListener(new VerticalRollingTextView.RollingItemClickListener() {
            @Override
            public void onItemClick(VerticalRollingTextView holder, int position) {
                if (noticeList == null) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                startActivity(new Intent(getActivity(), NotificationListActivity.class)
                        .putExtra("index", position)
                        .putParcelableArrayListExtra("data", (ArrayList) noticeList));
            }
        });
        banerHomefrag.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerLinks == null || bannerLinks.size() == 0) {
                    ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_load_again));
                    return;
                }
                // A link containing "http" opens in the web view; any other non-empty link is
                // parsed as an integer goods id and opens that product.
                if (bannerLinks.get(position).contains("http")) {
                    //网页链接用WebViewActivity打开
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("data", bannerLinks.get(position))
                            .putExtra("title", "商品"));
                } else {
                    //否则链接为商品id
                    if (TextUtils.isEmpty(bannerLinks.get(position))) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                            .putExtra("goodsId", Integer.parseInt(bannerLinks.get(position))));//开启商品详情
                }
            }
        });
    }


    //刷新数据
    public void refreshData() {
        // Resets the paging flags first so a previous end-of-list or in-flight state cannot block
        // the new load.
        loading = false;
        hasMore = true;
        // An empty city falls back to the default city string, so every request made below has a
        // city value.
        if (TextUtils.isEmpty(AppGlobals.city)) {
            AppGlobals.city = getString(R.string.text_default_city);
        }

        // end > 0 strips the "市" suffix only when text comes before it; a name without it, or
        // starting with it, is shown whole.
        int end = AppGlobals.city.indexOf("市");
        if (end > 0) {
            String city = AppGlobals.city.substring(0, end);
            tvLocationCity.setText(city);
        } else {
            tvLocationCity.setText(AppGlobals.city);
        }
        // The five loads run in parallel and their responses can arrive in any order; each
        // callback updates only its own section.
        loadBanners();//轮播图
        loadHomeData();//首页数据
        loadAdImages();//广告图片
        loadNotices();//轮播通知
        // pageNum is set back to 1 before the recommendation request, so that request replaces the
        // list rather than appending to it.
        pageNum = 1;
        loadRecommendGoods();//每日推荐
    }

    /**
     * Divides the offset into three bands: up to 20 the header is transparent with white text and
     * icons, from 21 to 400 only the background alpha changes, and above 400 the text and icons
     * turn dark.
     */
    @Override
    public void onScrollChanged(HomeScrollview scrollView, int x, int y, int oldx, int oldy) {
        Drawable drawable;
        if (y <= 20) {   //设置标题的背景颜色
            llSearchHomefrag.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvSearchHomefrag.setTextColor(getResources().getColor(R.color.white));
            tvLocationCity.setTextColor(getResources().getColor(R.color.white));
            ivMessageHomefrag.setImageResource(R.drawable.message_white);
            drawable = getResources().getDrawable(R.drawable.location_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLocationCity.setCompoundDrawables(null, null, drawable, null);
        } else if (y > 20 && y <= 400) { //按滑动距离渐变标题背景
            // The alpha grows in step with y: y = 200 gives scale 0.5 and alpha 127, and y = 400
            // gives alpha 255.
            float scale = (float) y / 400;
            int alpha = (int) (255 * scale);
            llSearchHomefrag.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            tvSearchHomefrag.setTextColor(getResources().getColor(R.color.gray));
            tvLocationCity.setTextColor(getResources().getColor(R.color.black));
            ivMessageHomefrag.setImageResource(R.drawable.message_black);
            drawable = getResources().getDrawable(R.drawable.location_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLocationCity.setCompoundDrawables(null, null, drawable, null);
        }
        // Every scroll event asks the horizontal hot list to scroll back to its first item.
        rcHotHomefrag.smoothScrollToPosition(0);
        if (loadMoreView.getVisibility() == View.GONE) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        // No load-more while a page is in flight or after the last page; hasMore and loading are
        // reset by refreshData.
        if (!hasMore || loading) {
            return;
        }
        // Fires when the visible height plus the offset equals the footer's bottom: a scroll view
        // 1800 high at y = 2200 matches a footer bottom of 4000.
        if (scrollView.getHeight() + y == loadMoreView.getBottom()) {
            loading = true;
            // The page is advanced before the request; loadRecommendGoods rolls it back if that
            // request fails.
            pageNum++;
            loadMoreView.setText(getString(R.string.text_loading));
            loadRecommendGoods();
            Log.d("滑动到底部", "加载数据...");
        }
    }


    /**
     * Opens the detail screen with the goods id as an int extra named goodsId.
     */
    public void openGoodsDetail(int goodsId, String shopStatus) {
        startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                .putExtra("goodsId", goodsId));//开启商品详情
    }

    /**
     * Saves the city globally and under the "location_city" preference, reloads only when the
     * fragment is added and visible, updates the label, and ends location updates.
     */
    private void setCity(String city) {
        AppGlobals.city = city;
        PrefsUtils.putValue(getContext(), "location_city", city);
        // A hidden fragment stores the new city without reloading; the stored value is used by the
        // next refreshData.
        if (isVisible() && isAdded()) {
            swipeRefreshLayout.setRefreshing(true);
            refreshData();
        }

        int end = AppGlobals.city.indexOf("市");
        if (end > 0) {
            String currentCity = AppGlobals.city.substring(0, end);
            tvLocationCity.setText(currentCity);
        } else {
            tvLocationCity.setText(AppGlobals.city);
        }

        // Stopping and unregistering here means one accepted city ends location until
        // requestLocation registers the listener again.
        MainApplication.getInstance().getServiceManager().stop();
        MainApplication.getInstance().getServiceManager().unregisterListener(locationListener);
    }

    /**
     * Parses the home response and distributes its lists: rmsc to flash sale, xpbk to the two hot
     * sections, csh to the head slots and the substantial grid, and wntj to recommendations.
     */
    private void parseHomeData(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // A failed parse stores null, so handlers that check homeBean show the reload toast even
        // while the lists still hold earlier data.
        homeBean = JsonUtils.fromJsonOrNull(result, HomeBean.class);
        if (homeBean == null) {
            return;
        }
        // The six section lists filled below are cleared first, so a new response replaces the old
        // content instead of adding to it.
        flashSaleGoods.clear();
        hotGoods.clear();
        headGoods.clear();
        substantialGoods.clear();
        recommendGoods.clear();
        hotGoodsMore.clear();
        flashSaleGoods.addAll(homeBean.getData().getRmsc());
        // With 14 xpbk items, indexes 0 to 3 go to hotGoods, indexes 4 to 11 go to hotGoodsMore,
        // and 12 and 13 are dropped; with 4 or fewer, all go to hotGoods and hotGoodsMore stays
        // empty.
        if (homeBean.getData().getXpbk().size() > 4) {
            for (int i = 0; i < 4; i++) {
                hotGoods.add(homeBean.getData().getXpbk().get(i));
            }
            for (int i = 4; i < (homeBean.getData().getXpbk().size()) && (hotGoodsMore.size() < 8); i++) {
                hotGoodsMore.add(homeBean.getData().getXpbk().get(i));
            }
        } else {
            for (int i = 0; i < (homeBean.getData().getXpbk().size()); i++) {
                hotGoods.add(homeBean.getData().getXpbk().get(i));
            }
        }

        // Copies csh items until three are taken, which fills the head slots.
        for (int i = 0; i < homeBean.getData().getCsh().size(); i++) {
            headGoods.add(homeBean.getData().getCsh().get(i));
            if (headGoods.size() == 3) {
                break;
            }
        }
        // Slots with an item get title, both prices and picture; each empty slot is blanked and
        // given the placeholder so old content does not linger.
        if (headGoods.size() > 0) {
            tv1Head1Homefrag.setText(headGoods.get(0).getTitle());
            tv2Head1Homefrag.setText("￥" + headGoods.get(0).getMarketprice());
            tv3Head1Homefrag.setText("￥" + headGoods.get(0).getSalesprice());
            ImageLoaderProxy.getInstance().displayImage(context, ivHead1Homefrag, headGoods.get(0).getPicurl(), null);
            if (headGoods.size() > 1) {
                tv1Head2Homefrag.setText(headGoods.get(1).getTitle());
                tv2Head2Homefrag.setText("￥" + headGoods.get(1).getMarketprice());
                tv3Head2Homefrag.setText("￥" + headGoods.get(1).getSalesprice());
                ImageLoaderProxy.getInstance().displayImage(context, ivHead2Homefrag, headGoods.get(1).getPicurl(), null);
                if (headGoods.size() > 2) {
                    tv1Head3Homefrag.setText(headGoods.get(2).getTitle());
                    tv2Head3Homefrag.setText("￥" + headGoods.get(2).getMarketprice());
                    tv3Head3Homefrag.setText("￥" + headGoods.get(2).getSalesprice());
                    ImageLoaderProxy.getInstance().displayImage(context, ivHead3Homefrag, headGoods.get(2).getPicurl(), null);
                } else {
                    tv1Head3Homefrag.setText("");
                    tv2Head3Homefrag.setText("");
                    tv3Head3Homefrag.setText("");
                    ivHead3Homefrag.setImageResource(R.drawable.ic_placeholder);
                }
            } else {
                tv1Head2Homefrag.setText("");
                tv2Head2Homefrag.setText("");
                tv3Head2Homefrag.setText("");
                ivHead2Homefrag.setImageResource(R.drawable.ic_placeholder);
                tv1Head3Homefrag.setText("");
                tv2Head3Homefrag.setText("");
                tv3Head3Homefrag.setText("");
                ivHead3Homefrag.setImageResource(R.drawable.ic_placeholder);
            }
        } else {
            tv1Head1Homefrag.setText("");
            tv2Head1Homefrag.setText("");
            tv3Head1Homefrag.setText("");
            ivHead1Homefrag.setImageResource(R.drawable.ic_placeholder);
            tv1Head2Homefrag.setText("");
            tv2Head2Homefrag.setText("");
            tv3Head2Homefrag.setText("");
            ivHead2Homefrag.setImageResource(R.drawable.ic_placeholder);
            tv1Head3Homefrag.setText("");
            tv2Head3Homefrag.setText("");
            tv3Head3Homefrag.setText("");
            ivHead3Homefrag.setImageResource(R.drawable.ic_placeholder);
        }

        // csh items after the first three go to the substantial grid, so a csh of 5 items puts 2
        // there.
        if (homeBean.getData().getCsh().size() > 3) {
            for (int i = 3; i < homeBean.getData().getCsh().size(); i++) {
                substantialGoods.add(homeBean.getData().getCsh().get(i));
            }
        }
        List<HomeBean.DataBean.GoodsBean> bean = homeBean.getData().getWntj();
        // Like a recommendation page, ten or more wntj items leave paging open and fewer close it.
        hasMore = bean.size() >= 10;
        recommendGoods.addAll(bean);
        // All section lists are filled at this point, so the adapters are refreshed once with the
        // complete data.
        updateAdapters();
    }

    //公告文字交替显示
    private class NoticeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages 0 and 1 each show one text and queue the other after 3000 ms, so the two
            // texts swap every three seconds until onDestroy clears the queue.
            switch (msg.what) {
                case 0:
                    tvNotice.setText(getString(R.string.text_solded));
                    noticeHandler.sendEmptyMessageDelayed(1, 3000);
                    break;
                case 1:
                    tvNotice.setText(getString(R.string.text_notification));
                    noticeHandler.sendEmptyMessageDelayed(0, 3000);
                    break;
            }
        }
    }
}
