/*
 * Binds a list of strings to single-text rows: each row comes from ViewHolder.obtain with the
 * recycled convertView and item_simple_textview, and its string goes into tv_simple_name, the same
 * rendering the refund screen's reason popup uses.
 */
package com.pelveren.fresh.ui.mine.ui.order.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;

import java.util.List;

public class ReasonAdapter extends BaseListAdapter<String> {

    public ReasonAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.item_simple_textview);
        ((TextView) holder.findView(R.id.tv_simple_name)).setText(getItem(position));
        return holder;
    }
}
