/*
 * Drags the surface child horizontally with ViewDragHelper, clamping its left edge between minus
 * the bottom view's measured width and zero, and keeping its top fixed. A state field moves from
 * CLOSED to MOVING once a drag passes the touch slop, to OPENING or CLOSING on release, and to
 * CLOSED or OPEN when settle finds the surface exactly at one end. Animation runs through
 * smoothSlideViewTo and computeScroll, one step per frame.
 */
package com.pelveren.fresh.customsview.swipeLayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelveren.fresh.customsview.swipeLayout.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-reveal row. The last child is the surface; the first child is the bottom view, kept at
 * the right edge and uncovered when the surface is dragged left by up to the bottom view's width.
 * On release the surface slides fully open or closed, and the listeners hear of it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * CLOSED and OPEN are the rest states; the other three mark a drag or slide in progress.
     */
    private static final int CLOSED = 0;
    private static final int OPEN = 1;
    private static final int MOVING = 2;
    private static final int OPENING = 3;
    private static final int CLOSING = 4;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int state = CLOSED;
    /**
     * Last known surface left, kept so onLayout can restore an open or dragged position; 0 means
     * closed.
     */
    private int surfaceLeft;
    /**
     * Surface left when the drag was captured; the touch slop check and the snap-back both measure
     * from it.
     */
    private int dragStartLeft;

    /**
     * Posted by slideTo when no movement is needed, so listeners run after the current touch event
     * returns.
     */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            settle();
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface is draggable, and only when a bottom view of nonzero width
                // exists; with a single child nothing is captured.
                return child == getSurfaceView() && getDragRange() > 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // E.g. with range 200, a requested left of -260 becomes -200 and +30 becomes 0, so
                // the surface only ever moves left of its rest position.
                return Math.max(-getDragRange(), Math.min(0, left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                dragStartLeft = capturedChild.getLeft();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceLeft = left;
                // Checked only while a finger drags, not during a slide, so MOVING is set once,
                // and from then on the parent may not take the gesture.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && state != MOVING
                        && Math.abs(left - dragStartLeft) > touchSlop) {
                    state = MOVING;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (state != MOVING) {
                    // A tap or a move within the slop: finish a running slide, else go back to
                    // where the drag began.
                    slideTo(state == OPENING ? -getDragRange() : state == CLOSING ? 0 : dragStartLeft);
                    return;
                }
                float minFling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                // A fast left fling opens and a fast right fling closes; otherwise position
                // decides. With range 200, a release at -120 is past -100 and opens, while one at
                // -80 closes.
                boolean open = xvel < -minFling
                        || (xvel <= minFling && releasedChild.getLeft() < -getDragRange() / 2);
                if (open) {
                    open();
                } else {
                    // Only closing announces its start; open has no matching start event.
                    close();
                }
            }

            @Override
            public void onViewDragStateChanged(int dragState) {
                // The helper turns idle after each finished slide, so settle reports the final
                // position here.
                if (dragState == ViewDragHelper.STATE_IDLE) {
                    settle();
                }
            }
        });
    }

    /**
     * Duplicates are not filtered; a listener added twice hears each event twice.
     */
    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Slides the surface back over the bottom view. Does nothing when closed or already closing.
     */
    public void close() {
        if (state == CLOSED || state == CLOSING) {
            return;
        }
        state = CLOSING;
        // Iterating a copy lets a listener remove itself or add others during the callback.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onStartClose(this);
        }
        slideTo(0);
    }

    private void open() {
        if (state == OPEN || state == OPENING) {
            return;
        }
        // OPENING is set before sliding, so a tap during the slide lets onViewReleased finish it
        // at the open position.
        state = OPENING;
        slideTo(-getDragRange());
    }

    private void slideTo(int left) {
        View surface = getSurfaceView();
        if (surface == null || surface.getLeft() == left) {
            // Already there: report the rest state after the current event, never inside it.
            post(settleTask);
            return;
        }
        // A true result means movement remains; the invalidate drives computeScroll each frame
        // until the slide ends.
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Called when the surface comes to rest: fully closed or fully open fires the matching event.
     */
    private void settle() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int left = surface.getLeft();
        // A rest position between the two ends changes no state and fires nothing.
        if (left == 0) {
            if (state != CLOSED) {
                state = CLOSED;
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onClose(this);
                }
            }
        } else if (left == -getDragRange()) {
            if (state != OPEN) {
                state = OPEN;
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onOpen(this);
                }
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getDragRange() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            // E.g. width 720, no padding and a bottom view 200 wide place it at 520 to 720, under
            // the right part of the surface.
            int edge = getWidth() - getPaddingRight();
            bottomView.layout(edge - bottomView.getMeasuredWidth(), bottomView.getTop(), edge,
                    bottomView.getBottom());
        }
        View surface = getSurfaceView();
        // super.onLayout puts the surface back at its laid-out left, so a nonzero surfaceLeft is
        // reapplied as an offset. It is clamped first because the bottom view may have shrunk
        // since the drag.
        if (surface != null && surfaceLeft != 0) {
            // Keeps an open or moving surface where it was.
            surfaceLeft = Math.max(-getDragRange(), surfaceLeft);
            surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // Advances a running slide by one frame and asks for the next until the slide completes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (state == MOVING) {
            // A drag is no click: cancel any press on this view.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(event);
        }
        // Always consumes the event, so the helper receives the rest of the gesture.
        return true;
    }
}
