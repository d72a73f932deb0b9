/*
 * Backs a ListView with one text row per InCome: the count and items come straight from the list
 * passed in, the id is the position, and getView reuses a TextView row when the list hands one
 * back.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.fresh.ui.mine.entity.InCome;

import java.util.List;

/**
 * Income rows. InCome carries no fields, so each row shows the fixed label only.
 */
public class InComeLvAdapter extends BaseAdapter {

    private Context context;
    private List<InCome> incomes;

    public InComeLvAdapter(Context context, List<InCome> incomes) {
        this.context = context;
        this.incomes = incomes;
    }

    @Override
    public int getCount() {
        return incomes.size();
    }

    @Override
    public Object getItem(int position) {
        return incomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not a TextView is dropped and a new row is made, so the cast
        // cannot fail.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : ChooseCardLvAdapter.createRow(context);
        row.setText("收益");
        return row;
    }
}
