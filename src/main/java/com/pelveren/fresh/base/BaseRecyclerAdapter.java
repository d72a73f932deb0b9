/*
 * RecyclerView adapter base that lists an optional header at position 0, then the data items, then
 * footer views. View types are 0 for the header, 10000 for a data item, 20000 and above for
 * footers, and 30000 for a null placeholder item. Subclasses create the item holders and bind them
 * through convertItem, and only type 10000 rows are bound and receive the item click listener.
 * Grid and staggered layouts are adjusted so that the header spans the full width.
 */
package com.pelveren.fresh.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * The list is held by reference, not copied; the constructor and setData replace it, and
     * addPlaceholders appends to it, so it must support add.
     */
    private List<T> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    private View headerView;

    /**
     * Keyed by view type, since onCreateViewHolder looks up a footer with
     * footerViews.get(viewType).
     */
    private SparseArray<View> footerViews = new SparseArray<>();

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a header and 2 footers give 5 + 1 + 2 = 8 rows.
        if (headerView != null && footerViews.size() != 0) {
            return data.size() + 1 + footerViews.size();
        } else if (headerView != null) {
            return data.size() + 1;
        } else if (footerViews.size() != 0) {
            return data.size() + footerViews.size();
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        }
        if (footerViews.size() != 0) {
            // With footers but no header, every position from data.size() on gets type 20000.
            if (headerView == null && position >= data.size()) {
                return 20000;
            }
            if (position > data.size()) {
                // Example: header, 2 items and footers: position 3 gives 3 + 20000 - 1 - 2 =
                // 20000.
                return position + 20000 - (headerView != null ? 1 : 0) - data.size();
            }
        } else {
            if (position < data.size()) {
                // Null entries from addPlaceholders get type 30000 only on this branch, that is,
                // only when there are no footers.
                return data.get(position) == null ? 30000 : 10000;
            }
        }
        return 10000;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // The header, type 0, takes the whole row; every other row takes one span.
                    return viewType == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and placeholder rows have nothing to bind.
        if (getItemViewType(position) != 10000) return;
        // The data index comes from the holder's layout position minus the header; the listener
        // below captures this value at bind time.
        final int dataPosition = getDataPosition(holder);
        final T item = data.get(dataPosition);
        if (item == null) return;
        convertItem(holder, dataPosition, item);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(dataPosition, item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WrapperViewHolder(headerView);
        } else if (viewType == 10000) {
            return createItemViewHolder(parent, viewType);
        } else if (viewType == 30000) {
            // A placeholder row is an empty plain View with no binding.
            return new WrapperViewHolder(new View(context));
        } else if (viewType >= 20000) {
            // A footer must be stored under the same key that getItemViewType returns for its
            // position.
            return new WrapperViewHolder(footerViews.get(viewType));
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) return;
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
        // In a staggered grid, only layout position 0 is made full span.
        layoutParams.setFullSpan(holder.getLayoutPosition() == 0);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void convertItem(RecyclerView.ViewHolder holder, int position, T data);

    /**
     * Notifies a full change, so every visible row is rebound.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    /**
     * Appends null entries without notifying the adapter, so the caller has to refresh the list
     * afterwards.
     */
    public void addPlaceholders(int placeholderCount) {
        for (int index = 0; index < placeholderCount; index++) {
            data.add(null);
        }
    }

    /**
     * position is the index into the data list, not the adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    /**
     * Holds header, footer and placeholder views, which are never bound.
     */
    public class WrapperViewHolder extends RecyclerView.ViewHolder {

        public WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }
}
