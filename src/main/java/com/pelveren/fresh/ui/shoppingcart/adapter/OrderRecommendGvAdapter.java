/*
 * Feeds a GridView with one centred text cell per RecommendBean. The list size is the count and
 * the position is the id. Cells are built in code rather than inflated, and a cell the grid hands
 * back is reused.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.fresh.ui.index.bean.RecommendBean;

import java.util.List;

/**
 * Recommendation grid of the payment result screen. RecommendBean carries no fields, so each cell
 * shows the fixed label only.
 */
public class OrderRecommendGvAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendBean> recommends;

    public OrderRecommendGvAdapter(Context context, List<RecommendBean> recommends) {
        this.context = context;
        this.recommends = recommends;
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public Object getItem(int position) {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : null;
        // Styling runs only for new cells; a recycled cell keeps its padding, gravity and colour,
        // and only its text is set again.
        if (cell == null) {
            cell = new TextView(context);
            // 12 dp turned into pixels by the screen density, e.g. 36 px at density 3.0; the cast
            // drops any fraction.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.DKGRAY);
        }
        cell.setText("推荐");
        return cell;
    }
}
