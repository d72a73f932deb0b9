/*
 * Calls onLoadMore with the next page number once the last item scrolls into view, then waits
 * until the item count grows before it can fire again.
 */
package com.pelveren.fresh.ui.index.ui.store.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表加载更多的工具
 */

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisiblePosition;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // loading stays true after a request until the item count exceeds previousTotal, so a page
        // that adds no items stops further loads.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: with previousTotal 0, 10 items, 6 visible children and first visible position
        // 4, 10 > 0 clears loading, then 10 − 6 = 4 ≤ 4, so currentPage goes from 1 to 2 and
        // onLoadMore(2) runs.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisiblePosition)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    /**
     * 加载更多回调
     *
     * @param currentPage 要加载的页码
     */
    public abstract void onLoadMore(int currentPage);
}
