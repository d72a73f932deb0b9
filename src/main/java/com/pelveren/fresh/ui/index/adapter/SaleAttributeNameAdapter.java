/*
 * Lists attribute groups, each with a name, an arrow, a toggle text and a nested grid of values
 * backed by its own SaleAttributeAdapter. A group's nameIsChecked flag is its expanded state: it
 * picks the arrow image and tells the inner adapter to show every value or only the first three.
 * Tapping the toggle text or the arrow flips that flag on the bean and reloads the inner adapter,
 * and tapping a value flips that value's checked flag and reloads. All state is kept in the beans,
 * not the views, so rebuilt rows show the same state.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;
import com.pelveren.fresh.ui.index.bean.SaleAttributeNameBean;

import java.util.List;

/**
 * 分组布局
 */

public class SaleAttributeNameAdapter extends BaseAdapter {
    private Context context;
    /**
     * Group expansion and per-value checks are both read from and written to these beans, so the
     * caller's list sees every change.
     */
    private List<SaleAttributeNameBean> attributeNames;
    public SaleAttributeNameAdapter(Context context, List<SaleAttributeNameBean> attributeNames) {
        this.context = context;
        this.attributeNames = attributeNames;
    }

    @Override
    public int getCount() {
        return attributeNames == null ? 0 : attributeNames.size();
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
        // Declared final so the click listeners created below can update this holder's arrow.
        final AttributeNameViewHolder finalHolder;
        View view;
        if (convertView == null) {
            finalHolder = new AttributeNameViewHolder();
            view = View.inflate(context, R.layout.item_goods_attr_list, null);
            finalHolder.nameView = (TextView) view.findViewById(R.id.attr_list_name);
            finalHolder.arrowView = (ImageView) view.findViewById(R.id.attr_list_img);
            finalHolder.toggleView = (TextView) view.findViewById(R.id.tv_iv);
            finalHolder.attrGrid = (MyGridView) view.findViewById(R.id.attr_list_grid);
            //默认点击之后会有颜色变化
            finalHolder.attrGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setTag(finalHolder);
        } else {
            finalHolder = (AttributeNameViewHolder) convertView.getTag();
            view = convertView;
        }
        finalHolder.nameView.setText(attributeNames.get(position).getName());
        // sort_common_up means expanded and back_gray_down means collapsed; the click handlers
        // below use the same mapping.
        finalHolder.arrowView.setImageResource(attributeNames.get(position).isNameIsChecked() ? R.drawable.sort_common_up : R.drawable.back_gray_down);
        // A new inner adapter is created on every getView, so value state survives only in the
        // beans; the listeners below capture this instance.
        final SaleAttributeAdapter attrAdapter = new SaleAttributeAdapter(context);
        finalHolder.attrGrid.setAdapter(attrAdapter);
        // The adapter is set before the data; a group whose value list is null or empty leaves it
        // empty.
        attrAdapter.setAttributes(attributeNames.get(position).isNameIsChecked(), attributeNames.get(position).getSaleVo());
        //大gridview里面的小的文字
        finalHolder.toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is chosen from the old flag before the flip; for example, an expanded
                // group (true) gets back_gray_down, then the flag becomes false and the inner list
                // is cut to three.
                if (attributeNames.get(position).isNameIsChecked()) {
                    finalHolder.arrowView.setImageResource(R.drawable.back_gray_down);
                } else {
                    finalHolder.arrowView.setImageResource(R.drawable.sort_common_up);
                }
                attributeNames.get(position).setNameIsChecked(!attributeNames.get(position).isNameIsChecked());
                attrAdapter.setAttributes(attributeNames.get(position).isNameIsChecked(), attributeNames.get(position).getSaleVo());
            }
        });
        //图片
        finalHolder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attributeNames.get(position).isNameIsChecked()) {
                    finalHolder.arrowView.setImageResource(R.drawable.back_gray_down);
                } else {
                    finalHolder.arrowView.setImageResource(R.drawable.sort_common_up);
                }
                attributeNames.get(position).setNameIsChecked(!attributeNames.get(position).isNameIsChecked());
                attrAdapter.setAttributes(attributeNames.get(position).isNameIsChecked(), attributeNames.get(position).getSaleVo());
            }
        });

        //详细气泡文字
        finalHolder.attrGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // The inner list is always a prefix of getSaleVo in the same order, so the grid
                // index position1 also indexes the bean's full value list.
                attributeNames.get(position).getSaleVo().get(position1).setChecked(!attributeNames.get(position).getSaleVo().get(position1).isChecked());
                attrAdapter.setAttributes(attributeNames.get(position).isNameIsChecked(), attributeNames.get(position).getSaleVo());
            }
        });

        return view;
    }

    /**
     * Holds each group row's views, so reused rows skip the lookups and only get new content and
     * listeners.
     */
    static class AttributeNameViewHolder {
        public TextView nameView;
        public TextView toggleView;
        public ImageView arrowView;
        public MyGridView attrGrid;
    }
}
