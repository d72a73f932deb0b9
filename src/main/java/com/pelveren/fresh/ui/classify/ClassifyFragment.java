/*
 * Shows a list of main goods categories beside a grid of subcategories for the chosen one.
 * onActivityCreated sets up the views, starts the main-category request and wires the listeners,
 * and only then creates the handler, which is why every network callback checks handler for null.
 * A successful main-category response rebuilds the list adapter and loads the subcategories of the
 * first entry. A row click or a pull-down reloads the subcategories for selectedMainIndex.
 * Whatever message the handler receives, it only ends the pull-to-refresh animation.
 */
package com.pelveren.fresh.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelveren.fresh.BaseFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.ui.classify.adapter.MainTypeAdapter;
import com.pelveren.fresh.ui.classify.adapter.SubTypeAdapter;
import com.pelveren.fresh.ui.classify.bean.GoodsInfo;
import com.pelveren.fresh.ui.classify.bean.MainListResult;
import com.pelveren.fresh.ui.classify.bean.MainTypeBean;
import com.pelveren.fresh.ui.classify.bean.SubListResult;
import com.pelveren.fresh.ui.classify.bean.SubTypeBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.index.ui.search.SearchActivity;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {

    /**
     * Replaced by a new instance on each successful main-category response, so it is null until
     * the first one arrives.
     */
    private MainTypeAdapter mainTypeAdapter;

    private RecyclerView mainTypeList;

    private PullToRefreshScrollView refreshView;

    private GridView subTypeGrid;



    /**
     * Created once in initView over the subTypes list, but attached to the grid only when a
     * subcategory response arrives, so the grid stays empty until then.
     */
    private SubTypeAdapter subTypeAdapter;
    /**
     * Filled only from a successful main-category response and cleared just before refilling. A
     * size of zero is what onHiddenChanged and the pull-down use to decide to retry the main
     * request.
     */
    private List<MainTypeBean> mainTypes = new ArrayList<>();
    private List<GoodsInfo.DataBean> goodsItems = new ArrayList<>();
    /**
     * Grid contents in order: a synthetic all-items cell with id -1, the server's subcategories,
     * then null padding cells. The same list object is handed to the adapter.
     */
    private List<SubTypeBean> subTypes = new ArrayList<>();

    /**
     * Index into mainTypes of the highlighted row. It is reset to 0 on each main reload and read
     * by the pull-down and by grid clicks to find the current main category.
     */
    private int selectedMainIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    private void initView() {
        mainTypeList = (RecyclerView) findView(R.id.recyclerView);
        refreshView = (PullToRefreshScrollView) findView(R.id.pulltoreflash);
        // Only pulling from the top is enabled; the pull-down callback in initListeners does the
        // reload.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefresh(refreshView);

        mainTypeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Vertical divider between main-category rows, drawn with the app's own shape instead of
        // the default divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_item));
        mainTypeList.addItemDecoration(itemDecoration);
        subTypeGrid = (GridView) findView(R.id.listview);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.image, null);
        subTypeAdapter = new SubTypeAdapter(getActivity(), subTypes);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must exist before loadMainTypes and initListeners use them. initHandler runs
        // last, which is why the callbacks tolerate a null handler.
        initView();
        loadMainTypes();
        initListeners();
        initHandler();

    }

    @Override
    public void onDestroyView() {
        // Drops pending messages 0 and 1, so a 2000 ms delayed message cannot reach the refresh
        // view after the view has been torn down.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
        }
        // Stops an animation that is still running, since the messages that would have completed
        // it were just removed.
        if (refreshView != null && refreshView.isRefreshing()) {
            refreshView.onRefreshComplete();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Retries the main-category request when the fragment is shown again with no categories
        // held, for example after an earlier load failed. A list that already has entries is not
        // refreshed.
        if (!hidden && isAdded()) {
            if (mainTypes.size() == 0)
                loadMainTypes();
        }
    }

    private void loadMainTypes() {
        // Both callbacks below dismiss this loading indicator.
        ToastUtils.getInstance().showLoading(getContext(), null);
        HttpHelper.getRequest(ApiUrls.baseUrl + ApiUrls.goodsType).execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                if (handler != null) {
                    // On failure the refresh animation ends 2000 ms later rather than at once.
                    // Both callbacks here use message code 1.
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
                ToastUtils.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(String result) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                ToastUtils.getInstance().dismissLoading();
                Log.d("json", result);
                // handleResponse decides whether the body is a usable success. Otherwise the list,
                // adapter and selection are left as they were.
                if (handleResponse(result)) {
                    mainTypes.clear();
                    // Reset so that the first row, whose subcategories are loaded below, is the
                    // selected one.
                    selectedMainIndex = 0;
                    MainListResult listResult = JsonUtils.fromJsonOrNull(result, MainListResult.class);
                    for (MainTypeBean item : listResult.getData().getMaintype()) {
                        mainTypes.add(item);
                    }
                    // A fresh adapter and click listener are built for each response, so the
                    // earlier ones are dropped together.
                    mainTypeAdapter = new MainTypeAdapter(mainTypes, getActivity());
                    mainTypeList.setAdapter(mainTypeAdapter);
                    mainTypeAdapter.addOnItemClickListener(R.id.type, new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                            // The highlight moves first and the full rebind redraws both the old
                            // and the new row. The index is then stored for the pull-down and grid
                            // clicks before the subcategory request starts.
                            mainTypeAdapter.setSelectedPosition(position);
                            mainTypeAdapter.notifyDataSetChanged();
                            selectedMainIndex = position;
                            // The id is turned into a string by concatenation. The class name is
                            // used to label the all-items cell.
                            loadSubTypes(mainTypes.get(position).getId() + "", mainTypes.get(position).getClassname());
                        }
                    });
                    // Shows the first category's subcategories at once. With an empty list nothing
                    // more is requested.
                    if (mainTypes.size() != 0)
                        loadSubTypes(mainTypes.get(0).getId() + "", mainTypes.get(0).getClassname());
                }
            }
        });
    }

    private void initHandler() {
        // Bound to the looper of the calling thread. msg.what is ignored, so codes 0 and 1 only
        // differ for removeMessages in onDestroyView.
        handler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }
        };
    }

    private void initListeners() {
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no main categories yet, the main request is retried. Otherwise only the
                // grid for the selected row is reloaded, which relies on selectedMainIndex being
                // within mainTypes.
                if (mainTypes.size() == 0) {
                    loadMainTypes();
                } else {
                    loadSubTypes(mainTypes.get(selectedMainIndex).getId() + "", mainTypes.get(selectedMainIndex).getClassname());
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        findView(R.id.et_seac).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is opened with the extra type set to 1.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", 1));
            }
        });

        subTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells are null, so taps on them do nothing.
                if (subTypeAdapter.getItem(position) == null)
                    return;
                // Both ids are sent as strings. Tapping the all-items cell sends subTypeId "-1",
                // which ClassifyGoodsActivity turns into a request for the main category alone.
                if (subTypes.size() != 0)
                    startActivity(new Intent(getActivity(), ClassifyGoodsActivity.class).putExtra("subTypeId", "" + subTypes.get(position).getId()).putExtra("mainTypeId", "" + mainTypes.get(selectedMainIndex).getId()));
                else
                    startActivity(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("goodsId", goodsItems.get(position).getId()));
            }
        });
    }

    private void loadSubTypes(String categoryId, final String name) {
        // The category id is appended directly to the path.
        String url = ApiUrls.baseUrl + ApiUrls.goodsTypeSubtype + categoryId;
        // The request is tagged with this class's simple name.
        HttpHelper.getInstance().get(url, null, ClassifyFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                if (handler != null)
                    handler.sendEmptyMessageDelayed(0, 2000);
                SubListResult resultBean = JsonUtils.fromJsonOrNull(result, SubListResult.class);
                // Status 1 marks success. Any other status shows the server's info text and leaves
                // the grid unchanged.
                if (resultBean.getStatus() == 1) {
                    List<SubTypeBean> data = resultBean.getData();
                    // Both lists are emptied before rebuilding, so only the newly chosen
                    // category's cells remain.
                    subTypes.clear();
                    goodsItems.clear();
                    // Synthetic first cell standing for the whole main category: id -1, the
                    // category name plus a fixed suffix, and no picture.
                    SubTypeBean allBean = new SubTypeBean();
                    allBean.setId(-1);
                    allBean.setClassname(name + "全部");
                    allBean.setPicurl("");
                    subTypes.add(allBean);
                    subTypes.addAll(data);
                    // pad with empty cells so the grid rows are full
                    for (int i = 0; i < subTypes.size() % 3; i++) {
                        subTypes.add(null);
                    }
                    // The adapter gets the rebuilt list and is reattached to the grid, so the grid
                    // redraws from the start.
                    subTypeAdapter.setItems(subTypes);
                    subTypeGrid.setAdapter(subTypeAdapter);
                } else {
                    showToast(resultBean.getInfo());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the grid is left as it was, and the refresh ends after 2000 ms with
                // code 1.
                if (handler != null)
                    handler.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

}
