/*
 * Stand-in for the empty-state library (com.banzhi.emptylibrary): told when the shown empty or
 * error view is clicked.
 */
package com.banzhi.emptylibrary.interfaces;

public interface OnLayoutClickListener {
    void onEmptyViewClick();

    void onErrorViewClick();
}
