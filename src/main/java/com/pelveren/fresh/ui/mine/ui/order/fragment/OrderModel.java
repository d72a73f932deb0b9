/*
 * Marker interface for the order model; it declares no methods of its own.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import com.pelveren.fresh.base.ListItemMarker;

public interface OrderModel extends ListItemMarker {

}
