package com.pelveren.fresh.customsview.swipeLayout.listener;

import com.pelveren.fresh.customsview.swipeLayout.SwipeLayout;

/**
 * Open and close events of a SwipeLayout.
 */
public interface SwipeListener {

    /** The layout has come to rest fully open. */
    void onOpen(SwipeLayout layout);

    /** The layout begins to close. */
    void onStartClose(SwipeLayout layout);

    /** The layout has come to rest fully closed. */
    void onClose(SwipeLayout layout);
}
