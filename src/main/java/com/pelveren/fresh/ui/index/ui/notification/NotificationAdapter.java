/*
 * Binds notice entries to list rows. createItemViewHolder inflates item_notification_list and
 * caches its title and time TextViews in an ItemHolder. convertItem then fills those views from
 * each DataBean's title and created_at strings. Item storage and click dispatch belong to
 * BaseRecyclerAdapter.
 */
package com.pelveren.fresh.ui.index.ui.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.base.BaseRecyclerAdapter;
import com.pelveren.fresh.ui.index.bean.NoticeShowBean;

import java.util.List;

public class NotificationAdapter extends BaseRecyclerAdapter<NoticeShowBean.DataBean> {

    /**
     * NotificationListActivity passes its notices list here, then adds to that list and calls
     * notifyDataSetChanged.
     */
    public NotificationAdapter(Context context, List<NoticeShowBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_notification_list,parent,false);
        return new NotificationAdapter.ItemHolder(view);
    }

    @Override
    public void convertItem(RecyclerView.ViewHolder viewHolder, int position, NoticeShowBean.DataBean data) {

        // Holders of any other type are left untouched.
        if (viewHolder instanceof NotificationAdapter.ItemHolder){
            NotificationAdapter.ItemHolder itemHolder = (NotificationAdapter.ItemHolder)viewHolder;

            itemHolder.titleView.setText(data.getTitle());
            itemHolder.timeView.setText(data.getCreated_at());
        }

    }

    /**
     * Looks up the two TextViews once per holder, so binding a recycled row needs no further
     * findViewById calls.
     */
    class ItemHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView timeView;

        public ItemHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);

        }
    }
}
