/*
 * RecyclerView holder that keeps its root view and caches child lookups by id in a SparseArray.
 * create inflates a layout with the parent's context without attaching it, and findView,
 * findTypedView and getView all read the same cache.
 */
package com.pelveren.fresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerItemHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private SparseArray<View> views;

    public RecyclerItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    protected static RecyclerItemHolder create(ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId,
                parent, false);
        return new RecyclerItemHolder(itemView);
    }

    public View findView(int id) {
        View view = views.get(id);
       // An id not found in the layout caches null, so it is looked up again on every call.
       if (view == null) {
           view = itemView.findViewById(id);
           views.put(id, view);
       }
        return view;
    }

    public <T extends View> T findTypedView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast; a mismatched view type throws ClassCastException at the caller.
        return (T) view;
    }

    /**
     * Alias for findView.
     */
    public View getView(int id) {
        return findView(id);
    }
}
