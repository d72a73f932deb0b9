/*
 * Shows a goods item's comments in a pull-to-refresh list split over four tabs (all, good, middle,
 * bad), each with its own list and page counter. initView reads the goods id and builds the shared
 * request params. onViewReady makes tab selection swap the adapter's list and makes pulls call
 * loadComments. loadComments posts the form and, on success, clears or appends to that tab's list,
 * advances its page counter and relabels the tab with the total. Both request outcomes send
 * message 0 to the handler, which ends the refresh animation.
 */
package com.pelveren.fresh.ui.index.ui.details.comments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.ui.index.bean.GoodsCommentsResult;
import com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter.ListViewAdapter;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsFragment extends LazyFragment{

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private ListViewAdapter adapter;
    private TabLayout tabLayout;
    private Map<String,String> params;

    private List<GoodsCommentsResult.CommentsDataBean.CommentsBean> allComments; // 全部评论
    private List<GoodsCommentsResult.CommentsDataBean.CommentsBean> goodComments; // 好评
    private List<GoodsCommentsResult.CommentsDataBean.CommentsBean> middleComments; // 中评
    private List<GoodsCommentsResult.CommentsDataBean.CommentsBean> badComments; // 差评
    /**
     * Index of the selected tab, 0 to 3; it doubles as the level sent to the server and picks
     * which list and page counter a pull uses.
     */
    private int currentTab = 0;
    /**
     * Next page to request for each tab; each starts at 1, is reset to 1 by pull-down and is
     * advanced by a successful load of that tab.
     */
    private int allPage = 1;
    private int goodPage = 1;
    private int middlePage = 1;
    private int badPage = 1;

    @Override
    protected void initView() {
        TabItem tabItem_all = (TabItem) findView(R.id.tabItem_all);
        TabItem tabItem_good = (TabItem) findView(R.id.tabItem_good);
        TabItem tabItem_middle = (TabItem) findView(R.id.tabItem_middle);
        TabItem tabItem_bad = (TabItem) findView(R.id.tabItem_bad);
        tabLayout = (TabLayout) findView(R.id.tabLayout);

        pullToRefreshList = (PullToRefreshListView) findView(R.id.pullToRefreshListView);

        // getIntExtra returns the default 0 when the extra is missing or stored under another
        // type, so an id passed as the String "42" falls to the branch below and is parsed to 42.
        int goodsId = getActivity().getIntent().getIntExtra("goodsId",0);
        if (goodsId == 0) {
            String id = getActivity().getIntent().getStringExtra("goodsId");
            goodsId = Integer.valueOf(id).intValue();
        }
        params = new HashMap<>();
        params.put("goods_id",String.valueOf(goodsId));

        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefresh(pullToRefreshList);
        listView = pullToRefreshList.getRefreshableView();

        allComments = new ArrayList<>();
        goodComments = new ArrayList<>();
        middleComments = new ArrayList<>();
        badComments = new ArrayList<>();

        // The adapter starts on the all-comments list to match the default tab 0; tab switches
        // later hand it a different list instead of creating a new adapter.
        adapter = new ListViewAdapter(getActivity(),allComments);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewReady() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Switching tabs only records the tab and swaps the displayed list; it sends no
                // request, so a tab not yet loaded shows an empty list until the user pulls.
                switch (tab.getPosition()) {
                    case 0:
                        currentTab = 0;
                        adapter.setComments(allComments);
                        break;

                    case 1:
                        currentTab = 1;
                        adapter.setComments(goodComments);
                        break;

                    case 2:
                        currentTab = 2;
                        adapter.setComments(middleComments);
                        break;

                    case 3:
                        currentTab = 3;
                        adapter.setComments(badComments);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Loads the tab's next page: onSuccess has already advanced the counter past the
                // last page loaded.
                switch (currentTab) {
                    case 0:
                        loadComments(currentTab,allPage);
                        break;
                    case 1:
                        loadComments(currentTab,goodPage);
                        break;
                    case 2:
                        loadComments(currentTab,middlePage);
                        break;
                    case 3:
                        loadComments(currentTab,badPage);
                        break;
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Resetting the counter to 1 makes onSuccess clear the tab's list before adding,
                // so a pull-down replaces the content instead of appending to it.
                switch (currentTab) {
                    case 0:
                        allPage = 1;
                        loadComments(currentTab,allPage);
                        break;
                    case 1:
                        goodPage = 1;
                        loadComments(currentTab,goodPage);
                        break;
                    case 2:
                        middlePage = 1;
                        loadComments(currentTab,middlePage);
                        break;
                    case 3:
                        badPage = 1;
                        loadComments(currentTab,badPage);
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        tryLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    private void tryLoadData() {
        loadComments(currentTab,allPage);
    }

    private void loadComments(int level,int pageNum) {
        // Non-positive page numbers are clamped to 1, which also sends the result down the
        // clear-before-add path in onSuccess.
        if (pageNum <= 0) {
            pageNum = 1;
        }
        params.put("pageNum",String.valueOf(pageNum));
        params.put("level",String.valueOf(level));
        // Copied into a final local so the callback can tell a first-page reload from a next-page
        // load when the asynchronous response arrives.
        final int page = pageNum;
        HttpHelper.getInstance().postForm("api/commentList?token=",params,CommentsFragment.class.getSimpleName(),new RequestListener(){

            @Override
            public void onError(String e) {
                Logger.logDebug("devuser",e);
                if (handler != null) handler.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onSuccess(String result) {
                Logger.logDebug("devuser",result);
                // The refresh indicator is ended before parsing, so it stops even when the
                // response status is not 1.
                if (handler != null) handler.sendEmptyMessage(0);
                GoodsCommentsResult bean = JsonUtils.fromJson(result,GoodsCommentsResult.class);
                if (bean.getStatus() == 1) {
                    switch (level) {
                        case 0:
                            tabLayout.getTabAt(0).setText("全部（" + bean.getData().getTotal() + "）");
                            // Example: after page 1 loads, allPage goes from 1 to 2; a pull-up
                            // then requests page 2, appends its comments and moves allPage to 3.
                            // The counter advances even when a page brings no comments.
                            if (page == 1) allComments.clear();
                            allPage++;
                            allComments.addAll(bean.getData().getComments());
                            // Only a tab that is still selected has its list pushed to the
                            // adapter; a response for a tab the user has left just fills that
                            // tab's list for later.
                            if (level == currentTab) adapter.setComments(allComments);
                            break;
                        case 1:
                            tabLayout.getTabAt(1).setText("好评（" + bean.getData().getTotal() + "）");
                            if (page == 1) goodComments.clear();
                            goodPage++;
                            goodComments.addAll(bean.getData().getComments());
                            if (level == currentTab) adapter.setComments(goodComments);
                            break;
                        case 2:
                            tabLayout.getTabAt(2).setText("中评（" + bean.getData().getTotal()  + "）");
                            if (page == 1) middleComments.clear();
                            middlePage++;
                            middleComments.addAll(bean.getData().getComments());
                            if (level == currentTab) adapter.setComments(middleComments);
                            break;
                        case 3:
                            tabLayout.getTabAt(3).setText("差评（" + bean.getData().getTotal()  + "）");
                            if (page == 1) badComments.clear();
                            badPage++;
                            badComments.addAll(bean.getData().getComments());
                            if (level == currentTab) adapter.setComments(badComments);
                            break;
                    }

                } else {
                    // Any status other than 1 leaves the lists and counters unchanged and shows
                    // the server's info text.
                    showToast(bean.getInfo());
                }

            }
        });
    }

    private void initHandler() {
        // Bound to the calling thread's looper; created from onActivityCreated, that is the main
        // thread, so onRefreshComplete runs on the UI thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (pullToRefreshList != null) {
                        pullToRefreshList.onRefreshComplete();
                    }
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the handler must exist before any load callback fires, and initView must
        // assign tabLayout and pullToRefreshList before onViewReady attaches listeners to them.
        initHandler();
        initView();
        onViewReady();
    }
}
