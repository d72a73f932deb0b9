/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a ViewGroup holding its
 * content child. A vertical drag past a threshold where the content can scroll no further up
 * starts a refresh, and one where it can scroll no further down starts a load-more (when a
 * load-more listener is set and there is more data). The content follows the finger while
 * dragging; no header or footer is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_NONE;
    private boolean noMoreData;

    private final int touchSlop;
    private final int threshold;
    private float downX;
    private float downY;
    private int dragMode = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE) {
            return false;
        }
        state = STATE_REFRESHING;
        // The library scrolls its header open with an animation before the listener runs. Here
        // nothing is shown, and the listener is only posted to the message queue.
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Nothing on screen marks the end here; the library's footer shows a no-more-data state.
        // Only further up-pulls are blocked.
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * True when the view or any view inside it can still scroll in the direction (-1 up, 1 down). Only containers
     * count: a text longer than its box doesn't hold the pull.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                updateDragMode(ev, content);
                break;
            default:
                break;
        }
        return dragMode != DRAG_NONE;
    }

    /** Starts a drag once the finger moved vertically past the slop where a pull is allowed. */
    private void updateDragMode(MotionEvent ev, View content) {
        if (dragMode != DRAG_NONE || state != STATE_NONE) {
            return;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            // A down-pull starts only when a refresh listener is set, while the library lets the
            // user pull without one.
            if (dy > 0 && refreshListener != null && !canScroll(content, -1)) {
                dragMode = DRAG_DOWN;
            } else if (dy < 0 && loadMoreListener != null && !noMoreData
                    && !canScroll(content, 1)) {
                dragMode = DRAG_UP;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture if a pull could follow.
                downX = event.getX();
                downY = event.getY();
                dragMode = DRAG_NONE;
                return state == STATE_NONE && (refreshListener != null || loadMoreListener != null);
            case MotionEvent.ACTION_MOVE:
                updateDragMode(event, content);
                if (dragMode == DRAG_NONE) {
                    return true;
                }
                content.setTranslationY(dragOffset(event.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode == DRAG_NONE) {
                    return false;
                }
                float offset = dragOffset(event.getY() - downY);
                int mode = dragMode;
                dragMode = DRAG_NONE;
                content.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(offset) >= threshold && state == STATE_NONE) {
                    if (mode == DRAG_DOWN && refreshListener != null) {
                        state = STATE_REFRESHING;
                        refreshListener.onRefresh(this);
                    } else if (mode == DRAG_UP && loadMoreListener != null && !noMoreData) {
                        state = STATE_LOADING;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                return true;
            default:
                return dragMode != DRAG_NONE;
        }
    }

    /** Half the finger's travel, only in the direction of the drag. */
    private float dragOffset(float dy) {
        if (dragMode == DRAG_DOWN) {
            return Math.max(0, dy / 2);
        }
        return Math.min(0, dy / 2);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A pull is only taken where the content can scroll no further, so the content's request
        // is passed up but does not stop this layout from watching the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxWidth + horizontalPadding, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Each visible child is placed at the top-left in its measured size, and only child 0
        // takes the pull. The library treats its children as header, content and footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
