/*
 * Shows the stores the user follows in a pull-to-refresh list, loads them page by page, and lets
 * the user unfollow one. lazyLoad and onRetry fetch the page held in pageNum; pulling down resets
 * it to 1, and pulling up fetches the next page. Each successful load adds one to pageNum, and
 * page 1 replaces the list instead of appending to it. storeList is shared by the adapter, the row
 * click handler and cancelAttention, and refreshDoneHandler ends the refresh spinner after each
 * load.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.adapter.FocusStoreLvAdapter;
import com.pelveren.fresh.ui.mine.entity.StoreAttentionResult;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusStoreFragment extends LazyFragment {

    TabLayout tabFocus;
    PullToRefreshListView refreshListView;
    PullToRefreshGridView refreshGridView;
    Unbinder unbinder;
    private ListView listView;
    private List<StoreAttentionResult.StoreAttentionBean> storeList;
    private FocusStoreLvAdapter storeAdapter;
    /**
     * The same map is reused for every page request. Only its pageNum entry is written, so each
     * call overwrites the previous value.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * The next page to request, starting at 1. For example, after loading pages 1 and 2 it holds
     * 3.
     */
    private int pageNum = 1;

    @Override
    protected void lazyLoad() {
        loadPage(pageNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        // The list is created before the adapter, so the adapter is built over this same list.
        storeList = new ArrayList<>();
        listView = refreshListView.getRefreshableView();
        // The grid view is given the same pull-to-refresh setup but is hidden below; only the list
        // view is shown.
        GridView gridView = refreshGridView.getRefreshableView();
        setPullToRefresh(refreshListView);
        setPullToRefresh(refreshGridView);
        tabFocus.setVisibility(View.GONE);
        storeAdapter = new FocusStoreLvAdapter(getActivity(), storeList);
        listView.setAdapter(storeAdapter);
        refreshGridView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        // Attaches an empty-state view, using the collect icon, to the content frame.
        showEmptyView(rootView.findViewById(R.id.fl_content), R.mipmap.ic_default_collect);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills tabFocus and the two refresh views through
        // FocusStoreFragment_ViewBinding. The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the refresh views, and refreshDoneHandler checks for null before using them.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (refreshDoneHandler != null) {
            // Drops pending refresh-done messages, including the one delayed after an error, so
            // none of them fire after the view is gone.
            refreshDoneHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main looper, so onRefreshComplete is called on the UI thread. Only message 0 is
     * handled.
     */
    Handler refreshDoneHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (refreshListView != null) refreshListView.onRefreshComplete();
                if (refreshGridView != null) refreshGridView.onRefreshComplete();
            }
        }
    };

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry reloads whatever page pageNum points to, which is not always page 1.
        lazyLoad();
    }

    @Override
    protected void onViewReady() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum already holds the next page to fetch
                loadPage(pageNum);

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes loadPage clear storeList before it adds the fresh page.
                pageNum = 1;
                loadPage(pageNum);
            }
        });

        // The unfollow button in a row calls cancelAttention with that row's position and store
        // id.
        if (storeAdapter != null) {
            storeAdapter.setCancelListener(new FocusStoreLvAdapter.StoreCancelListener() {
                @Override
                public void cancelAttention(int position, int storeId) {
                    FocusStoreFragment.this.cancelAttention(position, storeId);
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The ListView position is one higher than the storeList index, so position 1
                // opens storeList.get(0). The store id is passed as a string extra named data.
                startActivity(new Intent(getActivity(), StoreHomeActivity.class).putExtra("data", String.valueOf(storeList.get(position - 1).getStore_id())));
            }
        });
    }

    // 取消关注店铺
    private void cancelAttention(final int position, final int storeId) {
        // Both parameters are built before the token check. With no token, the request is skipped
        // and the login screen opens instead.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppGlobals.loginBean.getUser_id());
        params.put("store_id", "" + storeId);
        if (TextUtils.isEmpty(AppGlobals.token)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Unlike loadPage, this builds the full URL from ApiUrls.baseUrl and appends the
            // current token.
            String url = ApiUrls.baseUrl + "api/store/cancelattention?token=" + AppGlobals.token;
            HttpHelper.getInstance().postForm(url, params, FocusStoreFragment.class.getSimpleName(), new RequestListener() {
                @Override
                public void onSuccess(String result) {
                    BaseBean bean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                    if (bean.getStatus() == 1) {
                        // The row is found by store id, since the list may have changed since the
                        // tap. It is removed only on status 1, but the server info toast shows either way.
                        for (int i = 0; i < storeList.size(); i++) {
                            if (storeList.get(i).getStore_id() == storeId) {
                                storeList.remove(i);
                                break;
                            }
                        }
                        storeAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.getInstance().showText(getActivity(), bean.getInfo());
                }

                @Override
                public void onError(String error) {
                    ToastUtils.getInstance().showText(getActivity(), "取消关注失败，请重试");
                }
            });
        }
    }

    /**
     * Fetches one page of followed stores. On status 1, a request for page 1 empties storeList
     * first, then the page is appended and pageNum goes up by one. On any other status the
     * server's info is shown and pageNum stays the same. In every case the empty state is then set
     * to 8 if storeList is empty, otherwise to 7.
     */
    private void loadPage(final int page) {
        requestParams.put("pageNum", "" + page);
        HttpHelper.getInstance().postForm("api/store/attentionlist?token=", requestParams, FocusStoreFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Logger.logDebug("zhangsan", result);
                if (refreshDoneHandler != null) {
                    // On success the refresh ends at once; on error it ends after a 2000 ms delay.
                    refreshDoneHandler.sendEmptyMessage(0);
                }
                BaseListBean<StoreAttentionResult.StoreAttentionBean> bean = JsonUtils.fromJsonOrNull(result, StoreAttentionResult.class);
                if (bean.getStatus() == 1) {
                    if (page == 1) {
                        storeList.clear();
                    }
                    // pageNum advances only after a successful load, so a failed pull-up asks for
                    // the same page again next time.
                    pageNum++;
                    List<StoreAttentionResult.StoreAttentionBean> list = bean.getData();
                    storeList.addAll(list);
                    storeAdapter.setStores(storeList);
                } else {
                    ToastUtils.getInstance().showText(getActivity(), bean.getInfo());
                }
                setEmptyState(storeList.size() == 0 ? 8 : 7);
            }

            @Override
            public void onError(String error) {
                if (refreshDoneHandler != null) {
                    refreshDoneHandler.sendEmptyMessageDelayed(0, 2000);
                }
                // After a failed request, the list keeps whatever it held before.
                setEmptyState(storeList.size() == 0 ? 8 : 7);
                Logger.logDebug("zhangsaan", "失败" + error);
            }
        });
    }

    /**
     * Receives the new visibility and does nothing with it.
     */
    public void onVisibilityChanged(boolean visible) {

    }
}
