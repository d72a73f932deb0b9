/*
 * Shows one plain TextView row per City in the results, with the city name as its text; getView
 * builds and styles a row only when no recycled TextView is offered, then sets the name.
 */
package com.pelveren.fresh.ui.index.ui.choosecity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.fresh.ui.index.ui.choosecity.db.City;

import java.util.List;

/**
 * Rows of the city search results. The list is held by reference and refilled by the caller,
 * which then calls notifyDataSetChanged.
 */
public class SearchCityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getCount and getView call, so after the caller empties or refills it the rows
     * follow on the next redraw.
     */
    private List<City> results;

    public SearchCityAdapter(Context context, List<City> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not stable across a refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null or non-TextView convertView both lead to a new row below.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            row = new TextView(context);
            // 12 dp converted to pixels, e.g. 36 px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.BLACK);
        }
        // Only the text changes per row; the styling above was set when the row was built.
        row.setText(results.get(position).getName());
        return row;
    }
}
