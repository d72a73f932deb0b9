/*
 * Lists one row per Card in the given list, each with the same fixed label, since nothing of the
 * card is read; getView reuses a recycled TextView or builds one with createRow.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.fresh.ui.mine.entity.Card;

import java.util.List;

/**
 * Bank card rows. Card carries no fields, so each row shows the fixed label only.
 */
public class ChooseCardLvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; only its size and elements for getItem are used.
     */
    private List<Card> cards;

    public ChooseCardLvAdapter(Context context, List<Card> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView fails the instanceof test and gets a new row; the label is set every
        // time, so a reused row needs nothing else.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow(context);
        row.setText("银行卡");
        return row;
    }

    /**
     * A one-line text row shared by the wallet lists.
     */
    static TextView createRow(Context context) {
        TextView row = new TextView(context);
        // 14 dp converted to pixels, e.g. 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(Color.BLACK);
        return row;
    }
}
