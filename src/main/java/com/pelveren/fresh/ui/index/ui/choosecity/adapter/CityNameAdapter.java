/*
 * Fills a grid with one TextView per name: getView reuses a recycled TextView when offered one and
 * otherwise builds one with createCell, then only sets the text, so all styling lives in
 * createCell. createCell is package-visible and CityAdapter uses it too, so both city grids share
 * one cell look.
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

import java.util.List;

/**
 * Grid cells showing city names as they are given, e.g. the recently chosen cities. The list is
 * held by reference.
 */
public class CityNameAdapter extends BaseAdapter {

    private Context context;
    private List<String> names;

    public CityNameAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView fails the instanceof test and gets a new cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : createCell(context);
        cell.setText(names.get(position));
        return cell;
    }

    /**
     * A centred city-name cell with a light frame, shared by the city grids.
     */
    static TextView createCell(Context context) {
        TextView cell = new TextView(context);
        // 8 dp converted to pixels for the screen, e.g. 24 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setTextColor(Color.DKGRAY);
        cell.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        return cell;
    }
}
