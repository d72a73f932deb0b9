/*
 * Reserves divider space for a RecyclerView and paints it. getItemOffsets leaves room below each
 * item and, in a grid, to the right of every item except those in the last column; onDraw fills
 * that room with the same drawable. Both methods read the span count from the layout manager on
 * each call, so a non-grid layout counts as one column.
 */
package com.pelveren.fresh.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for linear and grid lists: a line under every item and, in a grid, one between
 * columns. The divider's intrinsic height and width give the line sizes; the theme's
 * android:listDivider is the default.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration2(Context context) {
        // Reads listDivider from the context's theme. The result is null when the theme sets none,
        // and the TypedArray is recycled straight away.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private int lineHeight() {
        // A drawable with no intrinsic size reports -1; clamping to 0 keeps the offsets from going
        // negative.
        return divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight());
    }

    private int lineWidth() {
        return divider == null ? 0 : Math.max(0, divider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // With 3 spans, positions 2, 5 and 8 are in the last column and get no right gap. A
        // position of -1 gives -1 % 3 = -1, so it is not treated as last column.
        boolean lastColumn = spanCount == 1 || position % spanCount == spanCount - 1;
        outRect.set(0, 0, lastColumn ? 0 : lineWidth(), lineHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean grid = spanCount(parent) > 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // In a grid the bottom line runs on under the column gap, so the horizontal and
            // vertical lines meet at the corners.
            int right = child.getRight() + params.rightMargin + (grid ? lineWidth() : 0);
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + lineHeight());
            divider.draw(c);
            if (grid) {
                int x = child.getRight() + params.rightMargin;
                divider.setBounds(x, child.getTop() - params.topMargin, x + lineWidth(),
                        child.getBottom() + params.bottomMargin);
                divider.draw(c);
            }
        }
    }
}
