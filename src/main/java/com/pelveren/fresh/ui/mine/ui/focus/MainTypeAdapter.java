/*
 * Shows each MainTypeBean as a single text row holding its class name.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.ui.classify.bean.MainTypeBean;

import java.util.List;

public class MainTypeAdapter extends BaseListAdapter<MainTypeBean> {
    public MainTypeAdapter(Context context, List<MainTypeBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder getHolder(int pos, View view, ViewGroup parent) {
        // Gets a holder for item_simple_textview from the given view and parent, then sets
        // tv_simple_name to the class name of items[pos].
        ViewHolder holder=ViewHolder.obtain(context,view,parent,R.layout.item_simple_textview);
        ((TextView)holder.findTypedView(R.id.tv_simple_name)).setText(items.get(pos).getClassname());
        return holder;
    }
}
