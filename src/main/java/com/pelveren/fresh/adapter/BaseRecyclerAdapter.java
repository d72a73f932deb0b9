/*
 * Base RecyclerView adapter. Subclasses supply a layout id for each view type and bind each item,
 * and holders are built through RecyclerItemHolder.create. Click listeners are registered by child
 * view id and attached again on every bind, after bindItem runs. The listener receives the clicked
 * view, the bound position and the holder.
 */
package com.pelveren.fresh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p> 使用ViewHolder 使用 </p>
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerItemHolder> {

    private List<T> items;
    /**
     * Keyed by child view id, with one listener per id.
     */
    private SparseArray<OnItemClickListener> itemClickListeners;
    protected Context context;

    public BaseRecyclerAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
        itemClickListeners = new SparseArray<>();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerItemHolder.create(parent, getItemLayoutId(viewType));
    }

    public abstract int getItemLayoutId(int viewType);

    public void addOnItemClickListener(int id, OnItemClickListener listener) {
        // The first listener for an id wins, and later registrations for the same id are ignored.
        if (itemClickListeners.get(id) == null)
            itemClickListeners.put(id, listener);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, RecyclerView.ViewHolder viewHolder);
    }

    public BaseRecyclerAdapter(List<T> items) {
        // This leaves context null, so subclasses that need context must use the two-argument
        // constructor.
        this(items, null);
    }

    public abstract void bindItem(RecyclerItemHolder holder, T item, int position);


    @Override
    public void onBindViewHolder(@NonNull final RecyclerItemHolder holder, final int position) {
        // The item is bound before the click wiring, so subclass binding cannot overwrite the
        // listeners set below.
        bindItem(holder, items.get(position), position);
        for (int i = 0; i < itemClickListeners.size(); i++) {
            final int key = itemClickListeners.keyAt(i);
            // Registered ids that are absent from this holder's layout give null and are skipped.
            final View itemView = holder.findView(key);
            if (itemView != null) {
                // The tag keeps the position from this bind, and the click handler reports that
                // position. For example, a row bound at 3 reports 3 until it is bound again.
                itemView.setTag(position);
                final OnItemClickListener listener = itemClickListeners.get(key);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(v, (Integer) itemView.getTag(), holder);
                    }
                });
            }
        }
    }

}
