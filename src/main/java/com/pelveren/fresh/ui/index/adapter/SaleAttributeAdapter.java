/*
 * Shows attribute values as bubbles in a grid: checked values get the selected background and red
 * text, and the others get the unselected background and black text. setAttributes copies either
 * every value or, when collapsed, only the first three into its own list, then redraws. The bean
 * objects are shared with the caller, so when the caller flips a checked flag and calls
 * setAttributes again, the colours update.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.SaleAttributeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡适配器
 */

public class SaleAttributeAdapter extends BaseAdapter {
    /**
     * The adapter's own list, cleared and refilled by each setAttributes; it starts empty, so the
     * grid shows nothing until data arrives.
     */
    private List<SaleAttributeBean> values = new ArrayList<>();
    private Context context;

    public SaleAttributeAdapter(Context context) {
        this.context = context;
    }

    public void setAttributes(boolean isCheck, List<SaleAttributeBean> attributes) {
        // Null or empty input returns early and leaves the previous values on screen instead of
        // clearing them.
        if (attributes == null || attributes.size() == 0) {
            return;
        }
        values.clear();
        if (isCheck) {
            values.addAll(attributes);
        } else {
            //收起时最多显示前三个
            for (int i = 0; i < Math.min(3, attributes.size()); i++) {
                values.add(attributes.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AttributeViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new AttributeViewHolder();
            view = View.inflate(context, R.layout.item_goods_attrs, null);
            holder.nameView = (TextView) view.findViewById(R.id.attr_name);
            view.setTag(holder);
        } else {
            holder = (AttributeViewHolder) convertView.getTag();
            view = convertView;
        }
        // Both branches set the background and the colour, because a reused view may still show
        // the other state.
        holder.nameView.setText(values.get(position).getValue());
        if (values.get(position).isChecked()) {
            holder.nameView.setBackgroundResource(R.drawable.goods_attr_selected_shape);
            holder.nameView.setTextColor(Color.RED);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.goods_attr_unselected_shape);
            holder.nameView.setTextColor(Color.BLACK);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class AttributeViewHolder {
        public TextView nameView;
    }
}
