/*
 * Lists notices that arrive in the launching intent as a parcelable array list under "data".
 * Tapping one opens NotificationActivity. initParams creates the empty notices list, the vertical
 * RecyclerView with its divider, and an adapter built on that same list. initListeners copies the
 * intent data into the list and notifies the adapter. initData wires row clicks to pass the tapped
 * notice's id. Both of those methods dereference fields created in initParams, so initParams has
 * to run before them.
 */
package com.pelveren.fresh.ui.index.ui.notification;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.base.BaseRecyclerAdapter;
import com.pelveren.fresh.ui.index.bean.NoticeShowBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends CommonBaseActivity {

    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so adding to it and then notifying is
     * enough to refresh the rows.
     */
    private List<NoticeShowBean.DataBean> notices;

    @Override
    protected void initListeners() {
        List<NoticeShowBean.DataBean> data =  getIntent().getParcelableArrayListExtra("data");
        notices.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected void initData() {
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The id is turned into a String by concatenation because NotificationActivity
                // reads it with getStringExtra. For example, id 7 becomes "7".
                startActivity(new Intent(NotificationListActivity.this, NotificationActivity.class)
                        .putExtra("id", "" + notices.get(position).getId()));
            }
        });

    }

    @Override
    protected void initParams() {
        // The title text reads "Notices".
        titleLayout.setTitle("公告");

        notices = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置分隔线
        DividerItemDecoration didecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        // Swaps the default divider for the app's own drawable.
        didecoration.setDrawable(getResources().getDrawable(R.drawable.shape_rv_divider_item));
        recyclerView.addItemDecoration(didecoration);

        adapter = new NotificationAdapter(this,notices);
        recyclerView.setAdapter(adapter);
        // Declares that item changes don't change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);

    }
}
