/*
 * Gives ScrollView one optional listener slot. onScrollChanged lets the base class run first, then
 * forwards the new and old offsets together with the view itself. Setting a listener replaces the
 * previous one, and null stops the reports.
 */
package com.pelveren.fresh.customsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to a ScrollViewListener.
 */
public class HomeScrollview extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public HomeScrollview(Context context) {
        super(context);
    }

    public HomeScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels; oldx and oldy are the offsets before this
         * change.
         */
        void onScrollChanged(HomeScrollview scrollView, int x, int y, int oldx, int oldy);
    }
}
