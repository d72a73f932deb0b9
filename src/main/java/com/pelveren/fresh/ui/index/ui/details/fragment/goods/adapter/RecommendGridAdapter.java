/*
 * Backs a grid with an untyped list: the count and getItem come straight from the list. getView
 * inflates item_recommend_gridview once per cell and reuses it later through the holder stored in
 * the view tag.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;

import java.util.List;

public class RecommendGridAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public RecommendGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // getView does not read the item at position, so every cell shows the layout exactly as
        // inflated, and a recycled cell is returned unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_gridview, null);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (GridItemHolder) convertView.getTag();
        }
        return convertView;
    }

    static class GridItemHolder {

        GridItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
