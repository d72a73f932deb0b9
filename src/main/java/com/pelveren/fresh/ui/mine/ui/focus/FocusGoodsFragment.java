/*
 * Shows the user's followed goods in a two-column grid or a list, both fed from the same
 * goodsList, which is fetched page by page from the collection endpoint and filtered by a category
 * id picked from a popup. Pull-down resets pageNum to 1 and replaces the rows, pull-up requests
 * the current pageNum and appends, and each successful page advances pageNum. Cancelling a follow
 * posts to the cancel endpoint and removes the matching row from goodsList. After requests,
 * refreshDoneHandler ends the pull-to-refresh state following a delay. Many interactions call
 * tryLoadData, which only closes the category popup.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.R;
import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.ui.classify.bean.MainListResult;
import com.pelveren.fresh.ui.classify.bean.MainTypeBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.adapter.FocusGoodsAdapter;
import com.pelveren.fresh.ui.mine.adapter.FocusGoodsAdapter2;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.dialog.ConfirmDialog;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusGoodsFragment extends LazyFragment {

    TabLayout tabFocus;
    PullToRefreshListView refreshListView;
    PullToRefreshGridView refreshGridView;
    TextView tvClassify;
    CheckedTextView ctvIndication;
    CheckedTextView ctvEdit;
    LinearLayout llGoodsClassify;
    View viewSplit;
    RelativeLayout rlClassify;
    CheckedTextView ctv_list;
    FrameLayout fl_content;
    /**
     * Given to both adapters in initView and again through setGoodsList/setItems; it is cleared
     * and refilled in place and never reassigned after initView, so both adapters and every
     * position lookup see the same rows.
     */
    private List<FocusGoodsResult.FocusGoodsBean> goodsList;

    private ListPopupWindow classifyPopup;
    private ListView listView;
    private GridView gridView;
    private PopupWindow cancelPopup;
    private FocusGoodsAdapter gridAdapter;
    private FocusGoodsAdapter2 listAdapter;
    /**
     * Reused for every goods request; the pageNum and typeid keys are overwritten on each call.
     */
    private Map<String, String> queryParams;
    private ConfirmDialog confirmDialog;

    /**
     * Next page to request: starts at 1, is reset to 1 on pull-down and on a category pick, and
     * goes up by one after each page whose status is 1.
     */
    private int pageNum = 1;
    /**
     * Filled by loadMainTypes when the popup first opens; index 0 is an inserted "全部" entry with
     * id 0, so popup positions map straight to indices here.
     */
    private List<MainTypeBean> mainTypes;
    /**
     * Last edit state, reapplied to whichever adapter becomes active when onViewClicked switches
     * between grid and list.
     */
    private boolean editMode;
    /**
     * Starts as "0", the same id given to the inserted first category, so the first load and a
     * pick of that entry send the same typeid.
     */
    private String typeId = "0";//分类id


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    private Unbinder unbinder;

    /**
     * Creates the collections before the adapters so both adapters get this goodsList instance.
     * The grid starts visible with its adapter attached and the list hidden; the list adapter is
     * attached to listView only on a switch to list mode.
     */
    @Override
    protected void initView() {
        goodsList = new ArrayList<>();
        mainTypes = new ArrayList<>();
        queryParams = new HashMap<>();
        viewSplit.setVisibility(View.VISIBLE);
        llGoodsClassify.setVisibility(View.VISIBLE);
        listView = refreshListView.getRefreshableView();
        gridView = refreshGridView.getRefreshableView();
        // BOTH lets a pull in either direction fire, so both callbacks of the listeners set in
        // onViewReady are reachable.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefresh(refreshListView);
        setPullToRefresh(refreshGridView);
        tabFocus.setVisibility(View.GONE);
        listAdapter = new FocusGoodsAdapter2(getActivity(), this, goodsList);
        gridAdapter = new FocusGoodsAdapter(getActivity(), goodsList);
        gridView.setAdapter(gridAdapter);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(DensityUtils2.dp2px(getActivity(), 2));
        gridView.setVerticalSpacing(DensityUtils2.dp2px(getActivity(), 2));
        refreshGridView.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.GONE);
        showEmptyView(fl_content, R.mipmap.ic_default_collect);
    }

    /**
     * Binds the annotated view fields and click handlers to the inflated view and keeps the
     * Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {

        if (unbinder != null) {
            unbinder.unbind();
        }
        // Drops every pending message, including delayed what-0 messages, so none is handled after
        // the views are torn down.
        if (refreshDoneHandler != null)
            refreshDoneHandler.removeCallbacksAndMessages(null);
        if (refreshListView != null) {
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
        }

        if (refreshGridView != null) {
            if (refreshGridView.isRefreshing()) {
                refreshGridView.onRefreshComplete();

            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        tryLoadData();
    }

    /**
     * Receives clicks on ctv_edit, rl_classify, rl_list and rl_search through the binding class;
     * ids not matched fall through to default and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_edit://编辑按钮
                // Entering or leaving edit mode first closes the category popup and unchecks its
                // indicator, then flips the button label between "完成" and "编辑" and passes the new
                // state to the active adapter.
                ctvIndication.setChecked(false);
                if (classifyPopup != null && classifyPopup.isShowing()) {
                    classifyPopup.dismiss();
                }
                ctvEdit.toggle();
                ctvEdit.setText(ctvEdit.isChecked() ? "完成" : "编辑");
                setEditMode(ctvEdit.isChecked());
                break;
            case R.id.ctv_list:
            case R.id.rl_list:
                // Shows one of the two refresh views. The adapter that becomes active receives the
                // current goodsList and editMode, so rows loaded and edit state set while the
                // other view was shown carry over.
                ctv_list.toggle();
                refreshListView.setVisibility(ctv_list.isChecked() ? View.VISIBLE : View.GONE);
                refreshGridView.setVisibility(ctv_list.isChecked() ? View.GONE : View.VISIBLE);
                if (ctv_list.isChecked()) {
                    listAdapter.setGoodsList(goodsList);
                    listAdapter.setEditMode(editMode);
                    listView.setAdapter(listAdapter);
                } else {
                    gridAdapter.setEditMode(editMode);
                    gridAdapter.setItems(goodsList);
                }

                break;
            case R.id.rl_classify:
                // Toggling the indicator opens the popup anchored at rlClassify when it becomes
                // checked and closes it otherwise; the popup's dismiss listener also unchecks it.
                ctvIndication.setChecked(!ctvIndication.isChecked());
                if (ctvIndication.isChecked()) {
                    showClassifyPopup(rlClassify);
                    setEditMode(ctvEdit.isChecked());
                } else if (classifyPopup != null && classifyPopup.isShowing()) {
                    classifyPopup.dismiss();
                }
                break;
            case R.id.rl_search://搜索
                startActivity(new Intent(getActivity(), FocusSearchActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * The confirm handler reads the goods id from goodsList at the captured position when the user
     * confirms, then calls cancelFocus and closes the dialog.
     */
    private void showCancelDialog(final int position, String goodsName) {

        confirmDialog = ConfirmDialog.newInstance(null, getString(R.string.toast_cancel_focus_goods), true);
        confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String value) {
                cancelFocus(position, goodsList.get(position).getId());
                confirmDialog.dismiss();
            }

        });
        confirmDialog.show(getChildFragmentManager(), confirmDialog.getClass().getSimpleName());
    }

    /**
     * Fetches the categories with a loading indicator. On success mainTypes is replaced by the
     * server list with the "全部" entry, id 0, inserted at index 0; for example three server
     * categories give four popup rows.
     */
    private void loadMainTypes() {
        ToastUtils.getInstance().showLoading(getContext(), null);
        HttpHelper.getRequest(ApiUrls.baseUrl + ApiUrls.goodsType).execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                if (refreshDoneHandler != null)
                    refreshDoneHandler.sendEmptyMessageDelayed(1, 2000);
                ToastUtils.getInstance().dismissLoading();

            }

            @Override
            public void onResponse(String response) {
                if (refreshDoneHandler != null)
                    refreshDoneHandler.sendEmptyMessage(1);
                ToastUtils.getInstance().dismissLoading();
                Log.d("json", response);
                if (handleResponse(response)) {
                    MainListResult mainListResult = JsonUtils.fromJsonOrNull(response
                            , MainListResult.class);
                    List<MainTypeBean> maintype = mainListResult.getData().getMaintype();
                    mainTypes.clear();
                    mainTypes.addAll(maintype);
                    MainTypeBean maintypeBean = new MainTypeBean();
                    maintypeBean.setClassname("全部");
                    maintypeBean.setId(0);
                    mainTypes.add(0, maintypeBean);
                    // Refreshes the open popup now that mainTypes has content; the earlier call may
                    // have shown it empty.
                    if (classifyPopup != null && classifyPopup.isShowing()) {
                        classifyPopup.setAdapter(new MainTypeAdapter(getActivity(), mainTypes));
                        classifyPopup.show();
                    }
                }
            }
        });
    }

    /**
     * Created on the looper of the thread that builds the fragment. A message with what 0, sent
     * 2000 ms after goods and cancel requests, ends the refreshing state on both pull-to-refresh
     * views.
     */
    Handler refreshDoneHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
                if (refreshGridView != null) {
                    refreshGridView.onRefreshComplete();
                }
            }

        }
    };

    /**
     * Retries the load with the current pageNum and typeId.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        lazyLoad();
    }

    /**
     * Pull-up sends the current pageNum, which already names the next page because each success
     * increments it: after page 1 loads pageNum is 2, pull-up asks for page 2, and its success
     * makes it 3. Pull-down sets it back to 1 first.
     */
    @Override
    protected void onViewReady() {
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                requestGoodsList(pageNum, typeId);

                tryLoadData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageNum = 1;
                requestGoodsList(pageNum, typeId);
                tryLoadData();
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestGoodsList(pageNum, typeId);
                tryLoadData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                requestGoodsList(pageNum, typeId);
                tryLoadData();
            }
        });

        // A list row's cancel action calls cancelFocus directly, while the grid's cancel goes
        // through the confirm dialog.
        if (listAdapter != null) {
            listAdapter.setItemListener(new FocusGoodsAdapter2.OnFocusActionListener() {
                @Override
                public void onAction(int position, int id) {
                    cancelFocus(position, id);
                }
            });

        }

        if (gridAdapter != null) {
            gridAdapter.setOnItemActionListener(new FocusGoodsAdapter.OnFocusGoodsActionListener() {
                @Override
                public void onAddToCartClick(int position) {
                    // When shop_status is "2" only the shop-closed toast is shown and no
                    // add-to-cart popup is created.
                    if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                        ToastUtils.getInstance().showText(getActivity(), getString(R.string.toast_shop_closed));
                        return;
                    }
                    tryLoadData();
                    // The popup is built with the tapped goods and callbacks that do nothing; the
                    // reference is kept in cancelPopup.
                    cancelPopup = new AddCartPopUpWindow(getActivity(), goodsList.get(position), new DownloadCallback() {
                        @Override
                        public void onResult(int tag, int progress, String result) {

                        }

                        @Override
                        public void onComplete(String path) {

                        }
                    });

                }

                @Override
                public void onCancelFocusClick(int position) {
                    showCancelDialog(position, goodsList.get(position).getTitle());
                }
            });
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                        .putExtra("goodsId", goodsList.get(position).getId()));
                tryLoadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of goodsList indices because the list holds a
                // leading row that goodsList does not, so tapping position 3 opens
                // goodsList.get(2).
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class)
                        .putExtra("goodsId", goodsList.get(position - 1).getId()));
                tryLoadData();
            }
        });


        // Any scroll state change, on the list here and the grid below, closes the category popup.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                tryLoadData();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                tryLoadData();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * First load of goods for the current page and category.
     */
    @Override
    protected void lazyLoad() {
        requestGoodsList(pageNum, typeId);
    }

    /**
     * The pageNum parameter is the page being requested and is what the callback compares with 1;
     * the counter it advances is the field, reached through FocusGoodsFragment.this. For example,
     * requesting page 1 with status 1 and ten goods clears goodsList, adds ten rows and sets the
     * counter to 2.
     */
    private void requestGoodsList(final int pageNum, String typeId) {
        // The list view is marked refreshing whichever view is shown; the delayed what-0 message
        // later ends the refreshing state on both.
        refreshListView.setRefreshing();
        queryParams.put("pageNum", pageNum + "");
        queryParams.put("typeid", typeId);
        HttpHelper.getInstance().postForm("api/collection/index?token=", queryParams, FocusGoodsFragment.class.getSimpleName(),
                new RequestListener() {
                    @Override
                    public void onError(String msg) {
                        if (refreshDoneHandler != null)
                            refreshDoneHandler.sendEmptyMessageDelayed(0, 2000);
                        Logger.logDebug("devtag", msg);
                        // The empty-state argument depends on whether rows are already loaded, so
                        // a failed later page is handled differently from a failed first load.
                        setEmptyState(goodsList.size() != 0 ? 7 : 0);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (refreshDoneHandler != null)
                            refreshDoneHandler.sendEmptyMessageDelayed(0, 2000);
                        Logger.logTrace(msg);
                        FocusGoodsResult focusGoodsResult = JsonUtils.fromJsonOrNull(msg, FocusGoodsResult.class);

                        if (focusGoodsResult.getStatus() == 1) {
                            if (pageNum == 1) {
                                goodsList.clear();
                            }
                            FocusGoodsFragment.this.pageNum++;
                            List<FocusGoodsResult.FocusGoodsBean> focusGoods = focusGoodsResult.getData();
                            goodsList.addAll(focusGoods);
                            if (ctv_list.isChecked()) {
                                listAdapter.setGoodsList(goodsList);
                            } else {
                                gridAdapter.setItems(goodsList);
                            }

                        } else {
                            // A status other than 1 empties the shown rows only for page 1; for
                            // later pages existing rows stay and only the server's info text is
                            // shown.
                            if (pageNum == 1) {
                                goodsList.clear();
                                if (ctv_list.isChecked()) {
                                    listAdapter.setGoodsList(goodsList);
                                } else {
                                    gridAdapter.setItems(goodsList);
                                }
                            }
                            ToastUtils.getInstance().showText(getActivity(), focusGoodsResult.getInfo());
                        }

                        setEmptyState(goodsList.size() == 0 ? 8 : 7);

                    }
                });
    }

    /**
     * Stores the flag but pushes it only to the adapter now shown; the other adapter picks it up
     * when onViewClicked switches to it.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (gridAdapter != null && !ctv_list.isChecked()) {
            gridAdapter.setEditMode(editMode);
            gridAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null && ctv_list.isChecked()) {
            listAdapter.setEditMode(editMode);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only closes the category popup when it is showing. It is called on pause, on refreshes, on
     * scroll state changes, on item taps and before the add-to-cart popup.
     */
    public void tryLoadData() {
        if (classifyPopup != null && classifyPopup.isShowing()) {
            classifyPopup.dismiss();
        }
    }


    /**
     * Without a logged-in user it opens LoginActivity and sends no request. On success both
     * adapters are notified because they share goodsList, and the server's info text is shown in
     * every success callback whatever the status.
     */
    private void cancelFocus(final int position, final int id) {
        if (AppGlobals.loginBean == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppGlobals.loginBean.getUser_id() + "");
        params.put("goods_id", id + "");
        HttpHelper.getInstance().postForm("api/collection/cancel?token=", params, FocusGoodsFragment.class.getSimpleName(),
                new RequestListener() {
                    @Override
                    public void onError(String msg) {
                        if (refreshDoneHandler != null)
                            refreshDoneHandler.sendEmptyMessageDelayed(0, 2000);
                        Logger.logDebug("devtag", "失败 " + msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Logger.logDebug("devtag", msg);
                        BaseBean baseBean = JsonUtils.fromJsonOrNull(msg, BaseBean.class);
                        if (baseBean.getStatus() == 1) {
                            // The row is found by goods id, since the list may have changed
                            // since the tap.
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (goodsList.get(i).getId() == id) {
                                    goodsList.remove(i);
                                    break;
                                }
                            }
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                            if (gridAdapter != null) {
                                gridAdapter.notifyDataSetChanged();
                            }
                        }
                        ToastUtils.getInstance().showText(getActivity(), baseBean.getInfo());


                    }
                });
    }

    /**
     * Builds a new popup on each call. If the categories are not loaded yet it starts
     * loadMainTypes and shows the popup with an empty adapter, which loadMainTypes replaces when
     * the data arrives. The SuppressLint covers the restricted setForceIgnoreOutsideTouch call.
     */
    @SuppressLint("RestrictedApi")
    public void showClassifyPopup(View anchor) {
        if (mainTypes.size() == 0) {
            loadMainTypes();
        }
        classifyPopup = new ListPopupWindow(getActivity());
        classifyPopup.setAnchorView(anchor);
        classifyPopup.setForceIgnoreOutsideTouch(true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils2.dp2px(getActivity(), 300);
        classifyPopup.setAdapter(new MainTypeAdapter(getActivity(), mainTypes));
        classifyPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick sets typeId from the chosen entry's id, restarts at page 1, reloads,
                // closes the popup and shows the category name in tvClassify.
                typeId = mainTypes.get(position).getId() + "";
                pageNum = 1;
                requestGoodsList(pageNum, typeId);
                classifyPopup.dismiss();
                tvClassify.setText(mainTypes.get(position).getClassname());
            }
        });
        // Unchecking the indicator on every dismiss keeps it in step with the popup, so the next
        // rl_classify tap opens it again.
        classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ctvIndication.setChecked(false);
            }
        });
        classifyPopup.show();

    }

}
