/*
 * Shows the detail page for one goods item. It reads the goods id from the host activity's intent
 * and posts it, with the logged-in user id, to fetch the goods info. The response fills the price,
 * title, region, picture carousel, comments and add-to-cart button. onViewCreated fixes the call
 * order: initData prepares the id, lists, carousel height and handler; startLoading fires the info
 * request; tryLoadData fetches the cart badge count; onViewReady attaches listeners. The loaded
 * goodsInfo is shared state that the collect, cart, contact and store actions read, returning
 * early or falling back while it is null.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.chat.demo.ChatLauncher;

import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.MainApplication;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.customsview.NoScrollListView;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.bean.GoodsCommentsResult;
import com.pelveren.fresh.ui.index.bean.GoodsInfoResult;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter.GridPagerAdapter;
import com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter.ImagePagerAdapter;
import com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter.ListViewAdapter;
import com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter.RecommendGridAdapter;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.pictureVP)
    ViewPager vPPicture;
    @BindView(R.id.storeBtn)
    TextView storeBtn;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.tv_self_run)
    TextView tvSelfRun;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goods_vip_price)
    TextView goodsVipPrice;
    @BindView(R.id.recommendGoods)
    TextView recommendGoods;
    @BindView(R.id.tv_shoppingCart_num)
    TextView tv_shoppingCart_num;
    @BindView(R.id.tv_description)
    TextView tv_description;
    /**
     * Goods id taken from the intent in initData and sent as the "id" parameter of the info
     * request; it must be set before loadGoodsInfo runs.
     */
    private int goodsId;
    @BindView(R.id.comments_list)
    NoScrollListView commentList;
    @BindView(R.id.collect)
    TextView collectBtn;
    @BindView(R.id.tv_shop_area)
    TextView tv_shop_area;
    @BindView(R.id.tv_comments_count)
    TextView tv_comments_count;
    @BindView(R.id.RecommendViewPager)
    ViewPager RecommendViewPager;
    @BindView(R.id.pictureIcon)
    LinearLayout pictureIcon;
    @BindView(R.id.recommendIcon)
    LinearLayout recommendIcon;
    @BindView(R.id.tv_morerecomment_goodsfrag)
    TextView tvMorerecommentGoodsfrag;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rlCommentsMore)
    RelativeLayout rlCommentsMore;


    @BindView(R.id.shoppingCart)
    TextView shoppingCartBtn;
    @BindView(R.id.buyGoods)
    TextView buyGoodsBtn;
    @BindView(R.id.goods_sold)
    TextView tv_goods_sold;
    @BindView(R.id.contactCustomer)
    TextView contactCustomerBtn;
    @BindView(R.id.goods_payFreight)
    TextView tv_payfreight;
    /**
     * Created on the first carousel update and reused afterwards; updatePictures only recreates it
     * when the pager holds a different adapter.
     */
    private ImagePagerAdapter pictureAdapter;
    private GridPagerAdapter recommendAdapter;
    /**
     * The two placeholder GridView pages built by initRecommend; the list is replaced each time
     * initRecommend runs.
     */
    private List<GridView> recommendViews;
    /**
     * ImageViews shown by the carousel, one appended per picture URL in updatePictures; onDestroy
     * clears the list.
     */
    private List<ImageView> pictureViews;
    /**
     * Picture URLs from the last successful info response, indexed by position both when building
     * the carousel and in the handler's image message.
     */
    private List<String> pictureUrls;
    /**
     * Shop id from the last response, stored as a string.
     */
    private String shopId;
    private String marketPrice;
    Unbinder unbinder;
    private ListViewAdapter commentAdapter;
    /**
     * Null until a successful info response arrives; click handlers check it before building
     * requests, and formatPrice reads its weight for the unit.
     */
    private GoodsInfoResult.GoodsInfoBean goodsInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        //如果未登录，跳转到登陆界面
        if (AppGlobals.loginBean == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppGlobals.loginBean.getUser_id() + "");
        params.put("goods_id", goodsInfo.getId() + "");
        // On a status-1 reply the cached collected flag is set to "0" as well as the icon, so the
        // next tap on the collect button takes the add branch in onClick.
        HttpHelper.getInstance().postForm("api/collection/cancel?token=", params,
                GoodsFragment.class.getSimpleName(), new RequestListener() {
                    @Override
                    public void onError(String error) {
                        Logger.logDebug("devtag", error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.logDebug("devtag", result);
                        BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                        if (baseBean.getStatus() == 1) {
                            goodsInfo.setCollected("0");
                            collectBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                                    getResources().getDrawable(R.drawable.collect_store_off), null, null);
                        }
                        ToastUtils.getInstance().showText(getActivity(), baseBean.getInfo());
                    }
                });
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        //如果未登录，跳转到登陆界面
        if (AppGlobals.loginBean == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppGlobals.loginBean.getUser_id() + "");
        params.put("goods_id", goodsInfo.getId() + "");
        HttpHelper.getInstance().postForm("api/collection/add?token=", params,
                GoodsFragment.class.getSimpleName(), new RequestListener() {
                    @Override
                    public void onError(String error) {
                        Logger.logDebug("devtag", error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.logDebug("devtag", result);
                        BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                        if (baseBean.getStatus() == 1) {
                            goodsInfo.setCollected("1");
                            collectBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                                    getResources().getDrawable(R.drawable.collect_store_on), null, null);
                        }
                        ToastUtils.getInstance().showText(getActivity(), baseBean.getInfo());
                    }
                });
    }

    /**
     * Must run before startLoading, because the info request reads goodsId and the success handler
     * clears and refills pictureUrls.
     */
    private void initData() {
        pictureUrls = new ArrayList<>();
        pictureViews = new ArrayList<>();
        // An int extra of 0 (including a missing extra) falls back to parsing a string extra with
        // the same key, so callers may pass the id either way.
        goodsId = getActivity().getIntent().getIntExtra("goodsId", 0);
        if (goodsId == 0) {
            goodsId = Integer.valueOf(getActivity().getIntent().getStringExtra("goodsId"));
        }
        //修改商品图轮播图的高
        ViewGroup.LayoutParams layoutParams = vPPicture.getLayoutParams();
        // Sets the carousel height to the screen width, giving a square picture area whatever the
        // layout declares.
        layoutParams.height = DensityUtils2.getScreenWidth(getActivity());
        vPPicture.setLayoutParams(layoutParams);
        initHandler();
        // Resets the scroll position so the page opens at the top.
        nestedScrollView.scrollTo(0, 0);
    }


    /**
     * Shows the loading indicator before the request; both the success and error callbacks of
     * loadGoodsInfo dismiss it.
     */
    private void startLoading() {
        ToastUtils.getInstance().showLoading(getContext(),null);
        loadGoodsInfo();
    }

    //添加推荐列表
    private void initRecommend() {
        recommendViews = new ArrayList<>();
        for (int j = 0; j < 2; j++) {
            GridView gradView = (GridView) View.inflate(getActivity(), R.layout.gradview, null);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                list.add("");
            }
            gradView.setAdapter(new RecommendGridAdapter(getActivity(), list));
            recommendViews.add(gradView);
        }
        recommendAdapter = new GridPagerAdapter(recommendViews);
        RecommendViewPager.setAdapter(recommendAdapter);
    }

    /**
     * 轮播图图片加载的Handler
     */
    private void initHandler() {
        // Bound to the main looper so image loading runs on the UI thread. A message with what 0
        // loads pictureUrls[arg1] into the ImageView carried in obj. onDestroy removes pending
        // messages and drops the reference.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    GlideImageLoader2.loadInto(MainApplication.getInstance(), pictureUrls.get(msg.arg1), (ImageView) msg.obj);
                }
            }
        };
    }

    /**
     * 加载商品信息
     */
    private void loadGoodsInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", goodsId + "");
        // A guest sends an empty user_id, so the info request still runs; the collected flag in
        // the reply then decides only the icon.
        params.put("user_id", AppGlobals.loginBean != null ? AppGlobals.loginBean.getUser_id() : "");
        String url = ApiUrls.baseUrl + "api/goods/show";
        HttpHelper.getInstance().postForm(url, params, GoodsFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                Logger.logDebug("devtag", error + "");
                ToastUtils.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Logger.logDebug("devtag", result);
                ToastUtils.getInstance().dismissLoading();
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    // The status field is checked on a raw JSONObject first; only a status of 1
                    // leads to full parsing into GoodsInfoResult, and any other value toasts the
                    // server's "info" text.
                    if (1 == object.getInt("status")) {
                        GoodsInfoResult baseBean = JsonUtils.fromJsonOrNull(result, GoodsInfoResult.class);
                        // goodsInfo is assigned before the price lines because formatPrice reads
                        // its weight; the following check stops UI updates if the fragment has
                        // been detached or the data field was empty.
                        goodsInfo = baseBean.getData();
                        if (getActivity() == null || goodsInfo == null) return;
                        ((GoodsDetailActivity) getActivity()).extraText = goodsInfo.getContent();

                        tv_goods_sold.setText("已售" + goodsInfo.getSales_total());
                        shopId = goodsInfo.getShop_id() + "";
                        marketPrice = goodsInfo.getMarketprice();
                        // A missing autotrophy value hides the self-run label the same as any
                        // value other than "1"; the title is shown in every case.
                        if (!TextUtils.isEmpty(goodsInfo.getAutotrophy())) {
                            tvSelfRun.setVisibility(goodsInfo.getAutotrophy().equals("1") ? View.VISIBLE : View.GONE);
                            goodsName.setText(goodsInfo.getAutotrophy().equals("1") ? goodsInfo.getTitle() : goodsInfo
                                    .getTitle());
                        } else {
                            tvSelfRun.setVisibility(View.GONE);
                            goodsName.setText(goodsInfo.getTitle());
                        }
                        tv_shop_area.setText(goodsInfo.getProvince() + goodsInfo.getCity());
                        goodsPrice.setText(formatPrice(marketPrice));
                        tv_description.setText(TextUtils.isEmpty(goodsInfo.getDescription()) ? goodsInfo.getTitle() :
                                goodsInfo.getDescription());
                        goodsVipPrice.setText(formatPrice(goodsInfo.getSalesprice()));
                        // The list is cleared before adding so the URLs always match the latest
                        // response rather than adding to an earlier one.
                        pictureUrls.clear();
                        pictureUrls.addAll(goodsInfo.getPicarr());
                        collectBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                                goodsInfo.getCollected().equals("1") ? getResources().getDrawable(R.drawable
                                        .collect_store_on) : getResources().getDrawable(R.drawable.collect_store_off),
                                null, null);
                        // Label chosen in order: stock 0 gives sold out; otherwise an empty shop
                        // status or any status but "2" gives add-to-cart, and "2" gives shop
                        // closed. Example: stock 5, status "2" → shop closed label.
                        buyGoodsBtn.setText(goodsInfo.getHousenum() == 0 ? getString(R.string.text_sold_out) : TextUtils.isEmpty(goodsInfo.getShop_status()) ? getString(R.string.text_add_shopping_cart) : goodsInfo.getShop_status().equals("2") ? getString(R.string.text_shop_closed_already) : getString(R.string.text_add_shopping_cart));
                        // Background follows the same cases: red for no stock, the main colour
                        // when the label is add-to-cart, transparent otherwise. It compares the
                        // label just set, so it must stay after the text line.
                        buyGoodsBtn.setBackgroundColor(goodsInfo.getHousenum() == 0 ? getResources().getColor(R.color.red1) : buyGoodsBtn.getText().toString().equals(getString(R.string.text_add_shopping_cart)) ? getResources().getColor(R.color.mainStyle) : getResources().getColor(R.color.transparent_background));
                        // Clickable only with the add-to-cart label, which ties clickability to
                        // the label chosen above.
                        buyGoodsBtn.setClickable(buyGoodsBtn.getText().equals(getString(R.string.text_add_shopping_cart)));
                        // Runs after pictureUrls is refilled, since it builds one ImageView and
                        // one indicator dot per URL.
                        updatePictures();
                        showComments(goodsInfo);
                    } else {
                        ToastUtils.getInstance().showToast(getActivity(), object.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 轮播
     */
    private void updatePictures() {
        //添加轮播图
        for (String url : pictureUrls) {
            ImageView imageView = new ImageView(getActivity());
            GlideImageLoader2.loadInto(MainApplication.getInstance(), url, imageView);
            pictureViews.add(imageView);
        }
        // The adapter is created once per pager; later loads only notify it.
        if (pictureAdapter == null || vPPicture.getAdapter() != pictureAdapter) {
            pictureAdapter = new ImagePagerAdapter(getActivity(), pictureViews);
            vPPicture.setAdapter(pictureAdapter);
        } else {
            pictureAdapter.notifyDataSetChanged();
        }
        recommendIcon.removeAllViews();
        pictureIcon.removeAllViews();
        // Dot i matches carousel page i; the page listener in onViewReady relies on this
        // one-to-one order to highlight the current dot.
        for (int i = 0; i < pictureUrls.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.dot_green);
            } else {
                imageView.setImageResource(R.drawable.dot_gray);
            }
            pictureIcon.addView(imageView);
        }
        initRecommend();
    }


    /**
     * Fetches the cart item count for the badge. With no token the badge is hidden and no request
     * is made. Non-1 statuses and parse failures leave the badge unchanged. The add-to-cart popup
     * callback calls this again so the badge follows new additions.
     */
    public void tryLoadData() {
        if (TextUtils.isEmpty(AppGlobals.token)) {
            tv_shoppingCart_num.setVisibility(View.GONE);
            return;
        }
        String urlCart = ApiUrls.baseUrl + "api/shopcart/count?token=" + AppGlobals.token;
        HttpHelper.getInstance().get(urlCart, null, GoodsFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                // The null check allows for the callback arriving after the views were unbound.
                if (tv_shoppingCart_num != null)
                    tv_shoppingCart_num.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("status") != 1) return;
                    int cartNum = object.getJSONObject("data").getInt("cart_num");
                    setCartCount(cartNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //添加到购物车
            case R.id.buyGoods:

                // Add-to-cart checks AppGlobals.token, while the collect actions check loginBean;
                // either one missing leads to the login screen.
                if (TextUtils.isEmpty(AppGlobals.token)) {
                    ToastUtils.getInstance().showToast(getActivity(), "请先登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (buyGoodsBtn.getText().toString().equals(getString(R.string.text_shop_closed))) {
                        showToast(getString(R.string.toast_shop_closed));
                    } else {
                        if (goodsInfo == null) {
                            showToast("请检查网络");
                            return;
                        }
                        if (goodsInfo.getHousenum() == 0)
                            showToast(getString(R.string.text_sold_out));
                        else {
                            // Copies the loaded goods fields into a FocusGoodsBean for the
                            // add-to-cart popup; position -1 is passed as given. Reaching here
                            // needs a token, loaded goodsInfo and stock above 0.
                            FocusGoodsResult.FocusGoodsBean goods = new FocusGoodsResult.FocusGoodsBean.Builder()
                                    .setPosition(-1)
                                    .setHousenum(goodsInfo.getHousenum())
                                    .setId(goodsInfo.getId())
                                    .setTitle(goodsInfo.getTitle())
                                    .setWeight(goodsInfo.getWeight())
                                    .setShop_id(goodsInfo.getShop_id())
                                    .setPicurl(goodsInfo.getPicurl())
                                    .setSalesprice(goodsInfo.getSalesprice())
                                    .setMarketprice(goodsInfo.getMarketprice())
                                    .creator();
                            new AddCartPopUpWindow(getActivity(), goods, new DownloadCallback() {
                                @Override
                                public void onComplete(String fileName) {

                                }

                                @Override
                                public void onResult(int progress, int max, String msg) {
                                    // Each progress result reported by the popup refreshes the
                                    // cart badge count from the server.
                                    tryLoadData();
                                }
                            });
                        }
                    }
                }
                break;
            //联系客服
            case R.id.contactCustomer:
                // Returns before building chat parameters if goods info has not loaded; the title,
                // price, description and image URL all come from goodsInfo.
                if (goodsInfo == null) return;
                Bundle params = new Bundle();
                params.putString("title", goodsInfo.getTitle());
                params.putString("orderTitle", goodsInfo.getTitle());
                params.putString("price", goodsInfo.getSalesprice());
                params.putString("desc", goodsInfo.getDescription());
                params.putString("imageUrl", goodsInfo.getPicurl());
                params.putString("itemUrl", ApiUrls.baseUrl);
                params.putInt("type", 2);
                ChatLauncher.loginAndStartChat(getActivity(), params, false);
                break;
            //购物车
            case R.id.shoppingCart:
                // Opens MainActivity with the extra "tag" set to 2.
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("tag", 2));
                break;
            //收藏
            case R.id.collect:
                if (goodsInfo == null)
                    return;
                // An empty or non-"1" collected flag counts as not collected and leads to
                // addCollect.
                if (!TextUtils.isEmpty(goodsInfo.getCollected()) && goodsInfo.getCollected().equals("1")) {
                    cancelCollect();
                } else {
                    addCollect();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout; ButterKnife then fills every @BindView field, so no
        // bound view may be used before this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unbinds views, removes queued handler messages and closes a loading indicator still
        // showing, so a late reply or message finds no views or handler to update.
        if (unbinder != null)
            unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        ToastUtils.getInstance().dismissLoading();
        pictureViews.clear();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets goodsId, lists and handler that startLoading's request
        // depends on, and onViewReady attaches listeners once the views are bound.
        initData();
        startLoading();
        tryLoadData();
        onViewReady();
    }


    @Override
    protected void onViewReady() {
        //到店铺界面
        storeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the shop id as a string in "data", or an empty string if goods info has
                // not loaded yet.
                startActivity(new Intent(getActivity(), StoreHomeActivity.class).putExtra("data", String.valueOf
                        (goodsInfo == null ? "" : goodsInfo.getShop_id())));
            }
        });
        shoppingCartBtn.setOnClickListener(this);
        buyGoodsBtn.setOnClickListener(this);
        contactCustomerBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        // Colours the recommend tab and rebuilds the placeholder recommend pages on each tap.
        recommendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recommendGoods.setTextColor(getResources().getColor(R.color.mainStyle));
                initRecommend();
            }
        });
        vPPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //回调方法在动画播放时会一直被调用
            }

            @Override
            public void onPageSelected(int position) {
                //设置小圆点
                for (int index = 0; index < pictureIcon.getChildCount(); index++) {
                    ImageView imageView = (ImageView) pictureIcon.getChildAt(index);
                    if (index == position) {
                        imageView.setImageResource(R.drawable.dot_green);
                    } else {
                        imageView.setImageResource(R.drawable.dot_gray);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //状态改变时回调
            }
        });
        RecommendViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置小圆点
                for (int index = 0; index < recommendIcon.getChildCount(); index++) {
                    ImageView imageView = (ImageView) recommendIcon.getChildAt(index);
                    if (imageView != null)
                        imageView.setImageResource(R.drawable.dot_gray);
                }
                ImageView selectedDot = (ImageView) recommendIcon.getChildAt(position);
                if (selectedDot != null)
                    selectedDot.setImageResource(R.drawable.dot_green);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvMorerecommentGoodsfrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rlCommentsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoodsDetailActivity) getActivity()).initView();
            }
        });
    }

    /**
     * 显示购物车中的数量
     */
    private void setCartCount(int cartNum) {
        // Returns when the badge view is unbound, as it can be for late network replies.
        if (tv_shoppingCart_num == null) return;
        tv_shoppingCart_num.setText(String.valueOf(cartNum));
        // Text size shrinks as digits grow: 7 → visible at size 11, 42 → size 9. From 100 up, and
        // for negative counts, the else branch shows "..." in place of the number.
        if (cartNum == 0) {
            tv_shoppingCart_num.setVisibility(View.GONE);
        } else if (cartNum > 0 && cartNum < 10) {
            tv_shoppingCart_num.setVisibility(View.VISIBLE);
            tv_shoppingCart_num.setTextSize(11);
        } else if (cartNum >= 10 && cartNum < 100) {
            tv_shoppingCart_num.setVisibility(View.VISIBLE);
            tv_shoppingCart_num.setTextSize(9);
        } else {
            tv_shoppingCart_num.setVisibility(View.VISIBLE);
            tv_shoppingCart_num.setText("...");
        }
    }


    /**
     * A null comment list becomes an empty one so the adapter always gets a list; the heading
     * shows the server's comment_num, not the size of this list.
     */
    private void showComments(GoodsInfoResult.GoodsInfoBean data) {
        if (data == null) return;
        List<GoodsCommentsResult.CommentsDataBean.CommentsBean> comments = data.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        //隐藏掉更多评论
        tvMorerecommentGoodsfrag.setVisibility(View.GONE);
        tv_comments_count.setText("商品评价（" + data.getComment_num() + ")");
        commentAdapter = new ListViewAdapter(getActivity(), comments);
        commentList.setAdapter(commentAdapter);
    }

    /**
     * Joins "￥", the price and the unit that AppGlobals.getUnit returns for the goods weight.
     * Before goods info loads it returns "￥0.0" and ignores the price given.
     */
    private String formatPrice(String price) {
        if (goodsInfo == null) {
            return "￥" + "0.0";
        }
        return String.format("%s%s%s", "￥", price, AppGlobals.getUnit(goodsInfo.getWeight()));
    }
}
