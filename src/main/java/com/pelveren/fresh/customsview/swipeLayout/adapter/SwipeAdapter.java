package com.pelveren.fresh.customsview.swipeLayout.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter base for lists whose rows are SwipeLayouts; subclasses build the rows in getView.
 */
public class SwipeAdapter<T> extends ArrayAdapter<T> {

    public SwipeAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    /**
     * Redraws every row after the list has changed, e.g. after a swiped row was deleted.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
