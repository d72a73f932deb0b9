/*
 * Runs the shopping cart screen. It loads the logged-in user's cart from the server and parses it
 * into shop groups of goods. These are shown in a pull-to-refresh expandable list, and the bottom
 * bar (total, checkout count, edit and share controls) follows the adapter's selection callbacks.
 * Data goes from requestCartData through applyCartData into shopProducts, which the adapter shows
 * and changes. A second parse kept in originalProducts lets edit mode find changed quantities when
 * it is left. Checkout, delete and move-to-collection read the choosed flags on shopProducts, and
 * updates, deletes and moves reload the cart afterwards. initView must run before
 * setupLoginAndHandler and setupListeners, because it creates listView and the adapter.
 */
package com.pelveren.fresh.ui.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.MainActivity;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.shoppingcart.adapter.ShoppingCartAdapter;
import com.pelveren.fresh.ui.shoppingcart.entity.BaseListStringBean;
import com.pelveren.fresh.ui.shoppingcart.entity.CarShopBean;
import com.pelveren.fresh.ui.shoppingcart.entity.DeleteBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.dialog.ConfirmDialog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartFragment extends BaseFragment {
    /**
     * Edit/done toggle in the title; its checked state is the edit mode that setEditMode and
     * onViewClicked keep in step.
     */
    CheckedTextView ctv_subtitle;
    Unbinder unbinder;
    PullToRefreshExpandableListView refreshExpandableListView;
    TextView tvAllDelete;
    TextView tvGoToPay;
    TextView tvMoveFocus;
    CheckBox allChekbox;
    LinearLayout cart_empty;
    TextView tvTotalPrice;
    private LinearLayout llBottom;
    LinearLayout llFullCart;
    TextView tvShare;
    LinearLayout llTotal;
    LinearLayout llShare;
    TextView tv_hint_1;
    // 显示数据的列表
    private ExpandableListView listView;
    // 适配器
    private ShoppingCartAdapter adapter;
    /**
     * Last total reported by the adapter's onTotalChanged; goToPay passes it on as "sum".
     */
    private double totalPrice;  //总价
    /**
     * Last selected-goods count from the adapter; goToPay refuses to check out while it is zero.
     */
    private int selectedCount; //选中的商品数量
    /**
     * Freight from the adapter's onTotalChanged, passed to the order screen with the key
     * "freight".
     */
    private double freight;
    // 选中的商品数据
    private List<ShopProductBean> selectedProducts;
    // 数据
    private List<ShopProductBean> shopProducts;
    //原始数据
    private List<ShopProductBean> originalProducts;
    // 是否正在加载数据
    private boolean isLoading;
    /**
     * Kept in a field so the confirm listener can dismiss the same dialog it belongs to.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcart;
    }

    /**
     * Runs when the view is created and each time the fragment becomes visible. Without a token it
     * shows a toast and opens LoginActivity with extra tag 1; with a token it reloads the cart.
     * The handler is built only while it is null. Each message it receives does one thing: it ends
     * the pull-to-refresh animation.
     */
    private void setupLoginAndHandler() {
        if (AppGlobals.token == null) {
            // 如果没有登录的token，就去登录
            ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_token_null));
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("tag", 1));
        } else {
            // 如果登录过了，就尝试从网络获取数据
            refreshCart();
        }
        // 初始化hanlder，在消息处理的时候收起下拉
        if (handler == null) {
            // Bound to the main looper, so onRefreshComplete runs on the UI thread whatever thread
            // sent the message.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The list may already be gone when a delayed message arrives, hence the null
                    // check.
                    if (refreshExpandableListView != null) refreshExpandableListView.onRefreshComplete();
                }
            };
        }
    }

    /**
     * Called from initView and after every successful parse. The first call builds the adapter
     * over shopProducts; later calls hand the same list to updateData. Every group is then
     * expanded, so goods show without tapping a shop header.
     */
    private void setupAdapter() {
        // 设置下拉刷新数据
        setPullToRefresh(refreshExpandableListView);
        // 设置下拉刷新模式
        refreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 获取到引用的可展开列表视图
        listView = refreshExpandableListView.getRefreshableView();
        // 如果没有初始化完成，先设定初始化适配器
        if (adapter == null) {
            // 设定适配器
            adapter = new ShoppingCartAdapter(getActivity(), shopProducts);
            listView.setAdapter(adapter);
        } else {
            adapter.updateData(shopProducts);
        }
        // 默认打开所有分组
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Starts in the empty state with three empty lists, so the adapter first has no groups until
     * requestCartData fills shopProducts.
     */
    private void initView() {
        llBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        showEmptyState(true);
        // 初始化数据
        selectedProducts = new ArrayList<>();
        shopProducts = new ArrayList<>();
        originalProducts = new ArrayList<>();
        setupAdapter();
        showEmptyView(listView, R.mipmap.ic_default_cart);
    }

    private void setupListeners() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A tap on a shop header opens that shop's home page, with shop_id passed as the
                // string extra "data". Returning true consumes the tap, so the group does not
                // collapse.
                startActivity(new Intent(getActivity(), StoreHomeActivity.class).putExtra("data", adapter.getGroup(groupPosition).getShop_id() + ""));
                return true;
            }
        });
        // 适配器数据更新监听
        adapter.setCartListener(new ShoppingCartAdapter.CartChangeListener() {
            @Override
            public void onTotalChanged(double tp, int count, double freight) {
                // Caches the adapter's figures for goToPay, then rebuilds selectedProducts so it
                // matches the screen; for example tp 12.5 and count 3 show "￥12.5" and "结算(3)".
                totalPrice = tp;
                selectedCount = count;
                ShoppingCartFragment.this.freight = freight;
                tvTotalPrice.setText("￥" + tp);
                tvGoToPay.setText("结算(" + count + ")");
                collectSelectedProducts();
            }

            @Override
            public void onGroupEditChanged(int group, boolean isEditor) {
                // 更新底部视图的显示
                setEditMode(isEditor);
            }

            @Override
            public void onSelectAllChanged(boolean isAll) {
                // 选择框全选状态更新
                if (allChekbox.isChecked() && !isAll) {
                    allChekbox.toggle();
                } else if (!allChekbox.isChecked() && isAll) {
                    allChekbox.toggle();
                }
            }
        });
        // 下拉刷新监听
        refreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // 重新加载数据
                setEditMode(false);
                requestCartData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and drops queued messages, so a delayed refresh-complete message
        // cannot reach a destroyed view. Setting handler to null lets setupLoginAndHandler build a
        // new one next time.
        if (unbinder != null) unbinder.unbind();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {// 当隐藏的时候
            ToastUtils.getInstance().cancelIconToast();// 取消消息Toast
        } else {
            setupLoginAndHandler();//页面可见时检查登录信息并刷新数据
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCart();
    }

    /**
     * 当视图创建好的时候
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化视图
        initView();
        setupLoginAndHandler();
        // 设置监听
        setupListeners();
    }

    /**
     * 对数据进行解析并展示到界面：
     * 如果解析成功，就展示到列表，然后取消选择、清空编辑状态
     * 如果解析失败，就弹出对应的Toast提示
     */
    private void applyCartData(String json) {
        Logger.logDebug("janedoe", json);
        if (shopProducts == null) shopProducts = new ArrayList<>();
        // 对返回的数据进行实体类的解析，并存储在商品集合中
        CarShopBean bean = JsonUtils.fromJsonOrNull(json, CarShopBean.class);
        if (bean != null && bean.getStatus() == 1 && bean.getData() != null) {
            // With no products the null list is replaced by an empty one, so the addAll below and
            // later loops over shopProducts still work.
            if (bean.getData().getProduct() == null) bean.getData().setProduct(Collections.emptyList());
            shopProducts.clear();
            shopProducts.addAll(bean.getData().getProduct());
            //解析原始数据
            originalProducts.clear();
            // The same JSON is parsed a second time so originalProducts holds its own objects.
            // Quantity edits on shopProducts therefore leave them untouched, and
            // buildChangedGoodsJson can compare against them.
            CarShopBean carShopBean = JsonUtils.fromJsonOrNull(json, CarShopBean.class);
            if (carShopBean != null && carShopBean.getData() != null) {
                List<ShopProductBean> tempList = carShopBean.getData().getProduct();
                if (tempList == null) tempList = new ArrayList<>();
                originalProducts.addAll(tempList);
            }
            // 刷新设定适配器
            setupAdapter();
            // An empty product list leaves the empty/full state to requestCartData's callback.
            if (shopProducts.size() != 0) {//判断购物车是否有数据
                showEmptyState(false);
                selectAll(false);//刷新页面时默认全不选
                setEditMode(false);
                ctv_subtitle.setChecked(false);
                ctv_subtitle.setText(getString(R.string.text_edit));
            }
        } else {
            // 解析失败或状态异常时，清空数据并重置总价
            shopProducts.clear();
            adapter.updateData(shopProducts);
            tvTotalPrice.setText("￥" + "0.0");
            tvGoToPay.setText("去支付" + "(" + 0 + ")");
            // getString needs an attached fragment, so the toast is skipped when the fragment is
            // detached or not visible.
            if (!isAdded() || !isVisible()) {
                return;
            }
            // A reply that could not be parsed at all gets no toast; only a parsed reply with a
            // status other than 1, or with no data, shows the empty-cart message.
            if (bean != null) {
                ToastUtils.getInstance().showToast(getActivity(), getString(R.string.text_shopCart_empty));
            }

        }
    }

    /**
     * Edit mode hides the checkout button and the total and shows the share/delete row. The
     * subtitle text and checked state follow it. The per-product editor flags are set separately,
     * in setEditorEnabled.
     */
    private void setEditMode(boolean isEditor) {
        tvGoToPay.setVisibility(isEditor ? View.GONE : View.VISIBLE);
        llTotal.setVisibility(isEditor ? View.GONE : View.VISIBLE);
        llShare.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        ctv_subtitle.setChecked(isEditor);
        ctv_subtitle.setText(isEditor ? getString(R.string.text_done) : getString(R.string.text_edit));
    }

    /**
     * 对结算进行判断处理
     */
    private void goToPay() {
        if (selectedCount == 0) {
            ToastUtils.getInstance().showText(getActivity(), getString(R.string.toast_choice_product_pay));
        } else {
            if (AppGlobals.isVip()) {
                collectSelectedProducts();
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) selectedProducts);
                bundle.putDouble("sum", totalPrice);
                bundle.putDouble("freight", freight);
                intent.putExtras(bundle);//获得商品集合并传给下一个界面
                startActivity(intent);
            } else {
                ToastUtils.getInstance().showInfo(getContext(), getString(R.string.toast_vip_confirm_order));
            }

        }
    }

    /**
     * 设定商品的编辑状态
     */
    private void setEditorEnabled(boolean isEditor) {
        for (ShopProductBean bean : shopProducts) {
            bean.setEdtor(isEditor);
            if (!isEditor) {
                bean.setChoosed(false);
            }
        }
        selectAll(false);
    }

    /**
     * 更新商品的数量
     */

    private void updateCartGoods(StringBuffer json) {
        Map<String, String> params = new HashMap<>();
        String fix = "";
        if (json.toString().endsWith(",")) {
            fix = json.substring(0, json.length() - 1);
        }
        params.put("goodsList", "{" + fix + "}");
        Logger.logDebug("购物车", json.toString());
        OkHttpUtils
                .post()
                .params(params)
                .tag(this)
                .url(ApiUrls.baseUrl + ApiUrls.shopcartUpdate + AppGlobals.token)
                .build()
                .execute(new StringCallback() {//执行
                    @Override
                    public void onResponse(String response) {
                        Log.d("购物车", response);
                        DeleteBean deleteBean = JsonUtils.fromJsonOrNull(response, DeleteBean.class);
                        if (deleteBean != null && 1 == deleteBean.getStatus()) {
                            ToastUtils.getInstance().showToast(getActivity(), deleteBean.getInfo());
                        }
                        // Reloads after any reply, so the list shows the server's quantities
                        // whether or not the update was accepted.
                        requestCartData();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only a toast is shown, and the list keeps its local
                        // quantities.
                        ToastUtils.getInstance().showToast(getActivity(), "修改失败，请重试");
                    }
                });
    }


    /**
     * 列表编辑时的数量修改
     */

    private void submitChangedGoods(int updateGroupIndex) {
        StringBuffer paramsJson=new StringBuffer();
        // -1 means every group: the changed pairs of each group are appended in order.
        if (updateGroupIndex == -1) {//通知服务器修改数量
            for (int i = 0; i < shopProducts.size(); i++) {//遍历商品数据
                StringBuffer sb = buildChangedGoodsJson(i);// 获取字符串
                if (sb != null && !TextUtils.isEmpty(sb.toString())) {
                    paramsJson.append(sb);
                }
            }
        } else {
            buildChangedGoodsJson(updateGroupIndex);
        }
        // No request is sent when no quantity differs from the original data.
        if (!TextUtils.isEmpty(paramsJson.toString())) {
            updateCartGoods(paramsJson);//修改数量
        }
    }

    /**
     * Swaps the full and empty containers. It always resets the hint to the empty-cart text,
     * replacing the logged-out hint set by requestCartData and loadUserRole.
     */
    private void showEmptyState(boolean isEmpty) {
        llFullCart.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        cart_empty.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        tv_hint_1.setText(R.string.toast_shoppingCar_empty);
    }

    /**
     * 遍历当前列表
     * 判断商品数据是否选中，选中则按店铺添加到选中集合中
     */

    public void collectSelectedProducts() {
        selectedProducts.clear();//清空上次结算的商品
        for (ShopProductBean key : shopProducts) {
            List<ProductGoodsBean> children = key.getGoods_list();
            List<ProductGoodsBean> tempProducts = new ArrayList<>();
            for (ProductGoodsBean product : children) {
                if (product.isChoosed()) {
                    tempProducts.add(product);
                }
            }
            if (tempProducts.size() != 0) {
                ShopProductBean ShopProductBean = new ShopProductBean(key.getShop_name(), key.getShop_id(), key.getPostFee(), key.isPinkage(), tempProducts);
                selectedProducts.add(ShopProductBean);
            }
        }
    }

    /**
     * Sets every shop and goods flag to b. Goods with shop_status "2" are always forced unchosen,
     * and any unchosen goods makes its shop unchosen. With b true and a shop whose two goods
     * include one of status "2", only the other goods ends up chosen and the shop stays unchosen.
     */
    private void selectAll(boolean b) {
        //遍历商品商店
        for (ShopProductBean shop : shopProducts) {
            shop.setChoosed(b);
            for (ProductGoodsBean goods : shop.getGoods_list()) {
                if (!TextUtils.isEmpty(goods.getShop_status()) && goods.getShop_status().equals("2")) {//状态为2的商品不可选中
                    goods.setChoosed(false);
                } else {
                    goods.setChoosed(b);
                }
                if (!goods.isChoosed()) shop.setChoosed(false);
            }
        }
        adapter.recalculateTotal();//重新计算价格
        adapter.notifyDataSetChanged();
        // Toggles only on a mismatch, so the checkbox ends equal to b.
        if (allChekbox.isChecked() != b) allChekbox.toggle();
    }

    /**
     * 对比原始数据，拼接数量发生变化的商品
     */

    private StringBuffer buildChangedGoodsJson(int groupIndex) {
        StringBuffer buffer = new StringBuffer("");
        for (ProductGoodsBean bean : shopProducts.get(groupIndex).getGoods_list()) {
            for (ProductGoodsBean beans : originalProducts.get(groupIndex).getGoods_list()) {
                if (bean.getGoods_id() == beans.getGoods_id() && bean.getGoods_num() != beans.getGoods_num()) {
                    buffer.append("\"" + bean.getGoods_id() + "\"" + ":\"" + bean.getGoods_num() + "\",");
                }
            }
        }
        return buffer;
    }

    /**
     * Joins the ids of chosen goods with commas; ids 5 and 9 give "5,9," and the cut leaves "5,9".
     * The loading indicator is dismissed on each path that ends here or in the callbacks.
     */
    protected void deleteSelectedGoods() {
        ToastUtils.getInstance().showLoading(getContext(), null);
        Map<String, String> params = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        //遍历数据并检验是否选中
        for (ShopProductBean child : shopProducts) {
            List<ProductGoodsBean> chList = child.getGoods_list();
            for (ProductGoodsBean childs : chList) {
                if (childs.isChoosed()) {
                    sb.append(childs.getGoods_id()).append(",");
                }
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            ToastUtils.getInstance().dismissLoading();
            showToast(getString(R.string.toast_choice_goods_delete));//判断是否选中
            return;
        }
        params.put("goods_id", sb.toString().substring(0, sb.length() - 1));//截取字符串并传进网址
        String url = ApiUrls.baseUrl + ApiUrls.shopcartRemove + AppGlobals.token;
        HttpHelper.getInstance().postForm(url, params, ShoppingCartFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String message) {
                ToastUtils.getInstance().dismissLoading();
                ToastUtils.getInstance().showToast(getActivity(), "删除失败");
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.getInstance().dismissLoading();
                DeleteBean deleteBean = JsonUtils.fromJsonOrNull(json, DeleteBean.class);
                if (deleteBean != null && 1 == deleteBean.getStatus()) {

                    requestCartData();
                    // The cast assumes the host activity is MainActivity; the guard skips it when
                    // the fragment is detached.
                    if (getActivity()!=null&&isAdded()) {
                        ((MainActivity) getActivity()).refreshCartCount();
                    }
                    ToastUtils.getInstance().showToast(getActivity(), "删除成功");
                    Log.i("tag", "删除成功");
                } else {
                    ToastUtils.getInstance().showToast(getActivity(), "删除失败");
                    Log.i("tag", "删除失败");
                }
                // Leaves edit mode after any parsed or unparsed reply, but not after a network
                // error.
                setEditMode(false);
            }
        });
    }

    /**
     * Without a token it shows the logged-out hint and sends no request. On success the pull
     * animation ends at once. The data is then parsed, and when the cart is empty the bottom bar
     * is hidden and the edit toggle disabled. On error the animation ends after 1000 ms.
     */
    private void requestCartData() {
        if (AppGlobals.token == null) {
            cart_empty.setVisibility(View.VISIBLE);
            tv_hint_1.setText(R.string.toast_shoppingCar_logout);
            return;
        }
        ToastUtils.getInstance().showLoading(getContext(), null);
        String url = ApiUrls.baseUrl + ApiUrls.shopcart + AppGlobals.token;
        HttpHelper.getInstance().get(url, null, ShoppingCartFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.getInstance().dismissLoading();
                handler.sendEmptyMessage(0);
                applyCartData(json);
                ToastUtils.getInstance().dismissLoading();
                // Clearing isLoading here and in onError is what lets refreshCart start another
                // load.
                isLoading = false;
                // The setEmptyState value is chosen by whether any shop group remains after
                // parsing.
                setEmptyState(shopProducts.size() == 0 ? 8 : 7);
                if (shopProducts.size() == 0) {
                    llBottom.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                }
                if (shopProducts.size() == 0) {
                    ctv_subtitle.setEnabled(false);
                } else {
                    ctv_subtitle.setEnabled(true);
                }

            }

            @Override
            public void onError(String message) {
                ToastUtils.getInstance().dismissLoading();
                handler.sendEmptyMessageDelayed(0, 1000);
                isLoading = false;
                setEmptyState(shopProducts.size() != 0 ? 7 : 0);
            }
        });
    }

    /**
     * Returns early only when a load is running and the fragment is hidden; in every other case a
     * new request starts, even while one is in flight.
     */
    private void refreshCart() {
        if (isLoading && isHidden()) return;
        isLoading = true;
        loadUserRole();
        requestCartData();
    }

    /**
     * Without a token or login data it shows the logged-out hint. VIP users skip the check. Others
     * post user_id to checkRole, and on status 1 the returned list is stored as the role on
     * loginBean. The reply comes back asynchronously, so the cart request made right after in
     * refreshCart does not wait for it.
     */
    private void loadUserRole() {
        if (AppGlobals.token == null || AppGlobals.loginBean == null) {
            cart_empty.setVisibility(View.VISIBLE);
            tv_hint_1.setText(R.string.toast_shoppingCar_logout);
            return;
        }
        if (AppGlobals.isVip()) return;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AppGlobals.loginBean.getUser_id());
        HttpHelper.getInstance().postForm(ApiUrls.checkRole, map, ShoppingCartFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String message) {
                Logger.logTrace(message);
            }

            @Override
            public void onSuccess(String content) {
                Logger.logTrace(content);
                // The reply is parsed as BaseListStringBean and read through its BaseListBean base
                // type, so getData comes back as a raw List.
                BaseListBean bean = JsonUtils.fromJsonOrNull(content, BaseListStringBean.class);
                if (bean != null && bean.getStatus() == 1) {
                    List list = bean.getData();
                    AppGlobals.loginBean.setRole(list);
                }
            }
        });
    }

    /**
     * Collects the goods_shop of each chosen goods as a string. With nothing chosen it stops with
     * a toast before any request is sent.
     */
    private void moveToCollection() {
        ToastUtils.getInstance().showLoading(getContext(), null);
        List<String> ids = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        for (ShopProductBean key : shopProducts) {
            for (ProductGoodsBean bean : key.getGoods_list()) {
                if (bean.isChoosed()) {
                    map.put("cartIds", bean.getGoods_id());
                    ids.add(bean.getGoods_shop() + "");
                }
            }
        }
        if (ids.size() == 0) {
            ToastUtils.getInstance().dismissLoading();
            showToast(getString(R.string.toast_choice_goods_move));
            return;
        }
        // The ids list becomes the final value under "cartIds", replacing anything put there
        // inside the loop.
        map.put("cartIds", ids);
        HttpHelper.getInstance().postJson("api/shopcart/movetocollection?token=", map, ShoppingCartFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String message) {
                Logger.logDebug("janedoe", message);
                ToastUtils.getInstance().dismissLoading();
                ToastUtils.getInstance().showToast(getActivity(), "移动失败，请重试");
            }

            @Override
            public void onSuccess(String content) {
                Logger.logDebug("janedoe", content);
                BaseBean bean = JsonUtils.fromJsonOrNull(content, BaseBean.class);
                // An unparsable reply only dismisses the loading indicator.
                if (bean == null) { ToastUtils.getInstance().dismissLoading(); return; }
                // The cart reloads only on status 1. Leaving edit mode, clearing the selection and
                // showing the server's info message happen for every parsed reply.
                if (bean.getStatus() == 1) {
                    requestCartData(); //请求数据并刷新购物车
                }
                setEditMode(false);
                selectAll(false);
                showToast(bean.getInfo());
                if (getActivity()!=null&&isAdded()) {
                    ((MainActivity) getActivity()).refreshCartCount();//刷新主页购物车数量
                }
            }
        });
    }

    /**
     * A new dialog is made on each call; deletion runs only when the user confirms.
     */
    private void showDeleteConfirm() {
        confirmDialog = ConfirmDialog.newInstance(null, getString(R.string.toast_delete_shoppingCart_goods), true);
        confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String message) {
                deleteSelectedGoods();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getChildFragmentManager(), confirmDialog.getClass().getSimpleName());
    }

    /**
     * Sends each click to its action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_move_focus:
                moveToCollection();
                break;
            case R.id.tv_go_to_pay:  //结算
                goToPay();
                break;
            case R.id.tv_all_delete:  //删除所选宝贝
                showDeleteConfirm();
                break;
            case R.id.all_chekbox://全选状态
                // By the time the click arrives the checkbox has already flipped, so its new state
                // is applied to all goods.
                selectAll(allChekbox.isChecked());
                break;
            case R.id.subtitle:
                // Turning the toggle off clears selections through setEditorEnabled, then sends
                // every group's changed quantities to the server.
                ctv_subtitle.toggle();
                ctv_subtitle.setText(ctv_subtitle.isChecked() ? getString(R.string.text_done) : getString(R.string.text_edit));
                setEditorEnabled(ctv_subtitle.isChecked());
                setEditMode(ctv_subtitle.isChecked());
                if (!ctv_subtitle.isChecked()) {
                    submitChangedGoods(-1);
                }
                break;
            case R.id.layout_cart_empty:
                // When the empty layout is tapped, a user who is not logged in is sent to log in;
                // a logged-in user gets a reload.
                if (AppGlobals.loginBean == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    requestCartData();
                }
                break;
        }
    }
}
