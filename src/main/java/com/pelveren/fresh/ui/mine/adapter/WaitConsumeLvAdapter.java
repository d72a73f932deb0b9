/*
 * List adapter for wait-consume rows. It inflates lvitem_waitconsume, binds the row's views once
 * through ViewHolder and reuses them through the view tag. getCount and getItem read the list
 * passed in, which the adapter keeps by reference and which must not be null.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.entity.WaitConsume;

import java.util.List;

/**
 * 会员-待消费订单适配器<br/>
 * <br/>
 */

public class WaitConsumeLvAdapter extends BaseAdapter {

    private Context context;
    private List<WaitConsume> waitConsumes;


    public WaitConsumeLvAdapter(Context context, List<WaitConsume> wall) {
        this.context = context;
        this.waitConsumes = wall;
    }

    @Override
    public int getCount() {
        return waitConsumes.size();
    }

    @Override
    public Object getItem(int position) {
        return waitConsumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and bound only when no recycled view is given. Otherwise the
        // holder stored in its tag is reused, which skips the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lvitem_waitconsume, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every position gets the same fixed name text.
        holder.tvNameWaitconsumelvitem.setText("肯德基");


        return view;
    }

    static class ViewHolder {

        ImageView ivIconWaitconsumelvitem;
        TextView tvNameWaitconsumelvitem;
        TextView tvPhoneWaitconsumelvitem;
        TextView tvRootWaitconsumelvitem;
        TextView tvTimeWaitconsumelvitem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
