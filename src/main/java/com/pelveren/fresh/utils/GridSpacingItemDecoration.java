/*
 * Splits horizontal and vertical spacing among grid cells in getItemOffsets. When the colour is
 * not transparent, onDraw fills each cell's offset area with it. Spacing is converted from dp to
 * pixels once, in the constructor. The span count is read from the layout manager on each call, so
 * any non-grid layout counts as one column.
 */
package com.pelveren.fresh.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid, painted in one colour. Without the edge option the outer
 * border gets no gap. Built with GridSpacingBuilder; spacings are given in dp.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private GridSpacingItemDecoration(GridSpacingBuilder builder) {
        horizontalSpacing = DensityUtils2.dp2px(builder.context, builder.horizontalSpacing);
        verticalSpacing = DensityUtils2.dp2px(builder.context, builder.verticalSpacing);
        includeEdge = builder.includeEdge;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // A negative position is skipped before the modulo below, which would otherwise give a
        // negative column.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, spacing 12 px and 3 spans: column 0 gets left 12 and right 4, column 1
            // gets 8 and 8, column 2 gets 4 and 12. Each cell loses 16 px and every gap is 12.
            // Integer division can leave a pixel off when the spacing is not a multiple of
            // spanCount.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets top space, so the top border matches the gaps; every row
            // then adds its own bottom, which also gives the bottom border.
            outRect.top = position < spanCount ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges and with the same numbers: column 0 gets left 0 and right 8, column 1
            // gets 4 and 4, column 2 gets 8 and 0. Each cell loses 8 px, the inner gaps stay 12
            // and the outer sides get nothing.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            outRect.top = position >= spanCount ? verticalSpacing : 0;
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Transparent is the builder's default; in that case nothing is drawn and the offsets stay
        // plain gaps.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds include the decoration offsets and the margins. The four rects fill the
            // strips left of, right of, above and below the child.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }

    public static class GridSpacingBuilder {
        private final Context context;
        private int color = Color.TRANSPARENT;
        private float horizontalSpacing;
        private float verticalSpacing;
        private boolean includeEdge;

        public GridSpacingBuilder(Context context) {
            this.context = context;
        }

        public GridSpacingBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public GridSpacingBuilder setHorizontalSpacing(float dp) {
            this.horizontalSpacing = dp;
            return this;
        }

        public GridSpacingBuilder setVerticalSpacing(float dp) {
            this.verticalSpacing = dp;
            return this;
        }

        public GridSpacingBuilder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(this);
        }
    }
}
