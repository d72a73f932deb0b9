package com.pelveren.fresh.ui.index.ui.choosecity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.fresh.ui.index.ui.choosecity.db.City;

import java.util.List;

/**
 * Grid cells showing the names of the given cities, e.g. the hot cities. The list is held by
 * reference, so cell positions match the caller's list.
 */
public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<City> cities;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView
                : CityNameAdapter.createCell(context);
        cell.setText(cities.get(position).getName());
        return cell;
    }
}
