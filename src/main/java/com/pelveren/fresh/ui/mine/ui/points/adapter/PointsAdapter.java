/*
 * Adapter for the points detail list that builds each row from the lvitem_points layout by passing
 * convertView and parent to ViewHolder.obtain with the stored context.
 */
package com.pelveren.fresh.ui.mine.ui.points.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;

import java.util.List;

/**
 * 积分明细适配器
 */

public class PointsAdapter extends BaseListAdapter<String> {
    private Context context;

    public PointsAdapter(List<String> list, Context context) {
        super(list, context);
        this.context = context;
    }

    @Override
    public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        // The three TextViews are looked up but no text is assigned to them, so each row shows
        // what its layout defines, whatever the list item holds.
        final ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.lvitem_points);
        TextView points_date = (TextView) holder.findView(R.id.tv_points_date);//时间
        TextView points_type = (TextView) holder.findView(R.id.tv_points_type);
        TextView points = (TextView) holder.findView(R.id.tv_points);//积分

        return holder;
    }
}
