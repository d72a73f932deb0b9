/*
 * Callbacks the presenter uses to drive the order screen: list results, a load error, the loading
 * indicator, and a status and message for each order action. The status is the server's value, or
 * 0 when the request fails.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import com.pelveren.fresh.base.AdapterMarker;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;

import java.util.List;

public interface OrderView extends AdapterMarker {

    void showOrders(List<OrderDataBean> result);

    void showLoadError(String errorMsg);

    void showLoading(boolean show);

    void onCancelOrderResult(int status, String message);

    void onDeleteOrderResult(int status, String message);

    void onConfirmReceiptResult(int status, String message);

    void onRefundOrderResult(int status, String message);
}
