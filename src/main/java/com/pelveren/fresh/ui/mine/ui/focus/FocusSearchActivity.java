/*
 * Searches the user's collected goods by title and shows the matches in a two-column grid.
 * initParams builds the grid, the shared goodsList and the adapter; initData then attaches the
 * item, cart, text and keyboard listeners to them, so it relies on initParams having run first. A
 * search starts from the keyboard's search action or the search button. It posts the typed title
 * to the collection search endpoint, and on status 1 replaces the contents of goodsList with the
 * result. The companion view binding fills the view fields and sends clicks to onViewClicked.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.adapter.FocusGoodsGridAdapter;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.DividerItemDecoration2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusSearchActivity extends CommonBaseActivity {
    /**
     * These view fields are set by FocusSearchActivity_ViewBinding and set back to null by its
     * unbind, so they can be used only while the views are bound.
     */
    ImageView ivBack;
    EditText etSeac;
    ImageView ivSearchClear;
    TextView tvSearch;
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private FocusGoodsGridAdapter adapter;
    /**
     * The adapter is built over this list, and the click handlers index it by adapter position, so
     * it must match what the grid shows.
     */
    private List<FocusGoodsResult.FocusGoodsBean> goodsList;
    /**
     * Holds the cart popup built for the most recent cart tap; each new tap replaces it.
     */
    private AddCartPopUpWindow popupWindow;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Tapping a product image opens its detail page, with the id of goodsList[position] passed
        // as the goodsId extra.
        adapter.addOnItemClickListener(R.id.iv_product, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                startActivity(new Intent(FocusSearchActivity.this, GoodsDetailActivity.class).
                        putExtra("goodsId", goodsList.get(position).getId()));
            }
        });
        //商品购物车按钮
        adapter.setListener(new FocusGoodsGridAdapter.OnShopCartClickListener() {
            @Override
            public void onShopCartClick(final int position) {
                // A shop status of "2" blocks adding to the cart and shows a closed-shop toast. An
                // empty status, or any other value, builds an AddCartPopUpWindow for that product,
                // with callbacks that do nothing.
                if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                    ToastUtils.getInstance().showText(FocusSearchActivity.this, getString(R.string.toast_shop_closed));
                } else
                    popupWindow = new AddCartPopUpWindow(FocusSearchActivity.this, goodsList.get(position), new DownloadCallback() {
                        @Override
                        public void onComplete(String result) {

                        }
                        @Override
                        public void onResult(int type, int progress, String error) {

                        }
                    });

            }
        });
        etSeac.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text: typing "a" shows it, and
                // deleting the last character hides it again.
                if (TextUtils.isEmpty(etSeac.getText().toString())) {
                    ivSearchClear.setVisibility(View.GONE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });

        etSeac.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actioId, KeyEvent event) {
                // Only the IME search action runs a search, and it consumes the event by returning
                // true. Any other action returns false, so the default handling goes on.
                if (actioId == EditorInfo.IME_ACTION_SEARCH) {
                    searchGoods(etSeac.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends an empty string as it is. Errors are ignored, so the grid keeps what it showed before.
     */
    private void searchGoods(String name) {
        // Passing true hides the soft keyboard.
        setKeyboardVisible(etSeac, true);
        Map<String, String> params = new HashMap<>();
        params.put("title", name);
        HttpHelper.getInstance().postForm("api/collection/search?token=", params, FocusSearchActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BaseListBean<FocusGoodsResult.FocusGoodsBean> bean = JsonUtils.fromJsonOrNull(result, FocusGoodsResult.class);
                if ((bean.getStatus() == 1)) {
                    List<FocusGoodsResult.FocusGoodsBean> goods = bean.getData();
                    // An empty result still goes on to clear the grid after the toast, so old
                    // matches do not stay on screen.
                    if (goods.size() == 0) {
                        showToast("收藏中未搜到该商品");
                    }
                    // Clearing and refilling keeps the same list object that the adapter and the
                    // click handlers use.
                    goodsList.clear();
                    goodsList.addAll(goods);
                    adapter.setItems(goodsList);
                } else {
                    // Any status other than 1 shows the server's info text and leaves goodsList
                    // unchanged.
                    showToast(bean.getInfo());
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void initParams() {
        // Hides the base activity's title bar.
        titleLayout.setVisibility(View.GONE);
        DividerItemDecoration2 itemDecoration2 = new DividerItemDecoration2(this);
        // Uses two columns in vertical orientation, not reversed.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration2);
        // goodsList and the adapter are created here, before initData attaches listeners to the
        // adapter.
        goodsList = new ArrayList<>();
        adapter = new FocusGoodsGridAdapter(goodsList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_focus;
    }


    /**
     * Handles clicks on the back, clear and search views, wired by
     * FocusSearchActivity_ViewBinding. Clearing the text also hides the clear icon, through the
     * text watcher.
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
                searchGoods(etSeac.getText().toString());
                break;
        }
    }

    //控制电脑软键盘
    private void setKeyboardVisible(EditText et, boolean flag) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (flag) {
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } else {
            //显示软键盘
            inputMethodManager.showSoftInput(et, 0);
        }
    }
}
