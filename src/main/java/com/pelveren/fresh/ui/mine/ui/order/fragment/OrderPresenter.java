/*
 * Marker interface for the order presenter; it declares no methods of its own.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import com.pelveren.fresh.base.DataMarker;

public interface OrderPresenter extends DataMarker{

}
