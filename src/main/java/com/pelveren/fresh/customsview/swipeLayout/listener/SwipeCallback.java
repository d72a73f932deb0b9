/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.pelveren.fresh.customsview.swipeLayout.listener;

public interface SwipeCallback {
}
