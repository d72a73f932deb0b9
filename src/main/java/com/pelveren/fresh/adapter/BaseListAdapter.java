/*
 * Base class for ListView-style adapters. It keeps a list and a context, answers count and item
 * queries from that list, and hands row building to subclasses through getHolder, returning that
 * holder's root view as the row. The nested ViewHolder either inflates a new row or recovers the
 * holder stored on a recycled one, and it caches child views by id. Subclasses should pass
 * getView's convertView into ViewHolder.obtain so that recycled rows keep their holder.
 */
package com.pelveren.fresh.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <p>简易的adapter封装</p>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> items;
    public Context context;

    /**
     * Per-row holder: it owns the inflated row view and a cache of its children keyed by view id.
     */
    public static  class ViewHolder {

        private SparseArray<View> views = new SparseArray<>();
        private View itemView;


        private ViewHolder(View view) {
            this.itemView = view;
            // Storing the holder as the view's tag is what lets obtain find it again when the
            // ListView hands this row back as convertView.
            view.setTag(this);
        }

        public static ViewHolder obtain(Context context, View convertView, ViewGroup viewGroup, int layoutResId) {

            ViewHolder vh;
            if (convertView == null) {
                // attachToRoot is false, so the parent only supplies layout params and the
                // ListView adds the row itself.
                convertView = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
                vh = new ViewHolder(convertView);
            } else {
                // Assumes every recycled convertView came from obtain; a view whose tag is not a
                // ViewHolder throws ClassCastException here.
                vh = (ViewHolder) convertView.getTag();
            }

            return vh;
        }

        public <T extends View> T findTypedView( int viewId) {

            View targetView = views.get(viewId);
            // A null result from findViewById is stored as null, so an id missing from the layout
            // is searched again on every call.
            if (targetView == null) {
                targetView = itemView.findViewById(viewId);
                views.put(viewId, targetView);
            }

            // Unchecked cast: asking for the wrong view type fails with ClassCastException where
            // the caller assigns the result.
            return (T) targetView;
        }

        public View getRootView() {
            return itemView;
        }

        /**
         * Shares the same cache and lookup as findTypedView.
         */
        public <T extends View> T findView(int viewId) {
            View targetView = views.get(viewId);
            if (targetView == null) {
                targetView = itemView.findViewById(viewId);
                views.put(viewId, targetView);
            }
            return (T) targetView;
        }
    }

    public BaseListAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        return (items != null && items.size() > 0) ? items.size() : 0;

    }

    @Override
    public T getItem(int position) {
        // No null check; the ListView only asks for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        return getHolder(position, convertView, viewGroup).getRootView();

    }

    public abstract ViewHolder getHolder(int position, View convertView, ViewGroup viewGroup);

    /**
     * Same as the first constructor, with the arguments in the other order.
     */
    public BaseListAdapter(Context context,List<T> items) {
        this.items = items;
        this.context = context;
        LayoutInflater.from(context);
    }
}
