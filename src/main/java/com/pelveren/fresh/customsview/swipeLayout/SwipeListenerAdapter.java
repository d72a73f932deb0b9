package com.pelveren.fresh.customsview.swipeLayout;

import com.pelveren.fresh.customsview.swipeLayout.listener.SwipeListener;

/**
 * SwipeListener with empty callbacks, so callers override only the ones they need.
 */
public class SwipeListenerAdapter implements SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
