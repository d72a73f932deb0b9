/*
 * Starts order API requests through the ApiClient singleton. Each subscriber is collected in one
 * CompositeSubscription, so unsubscribe cancels every pending request at once.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import com.google.gson.JsonObject;
import com.pelveren.fresh.api2.ApiClient;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderListDataResult;

import java.util.Map;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class OrderModelImpl implements OrderModel {
    /**
     * Once unsubscribed, an RxJava CompositeSubscription immediately unsubscribes anything added
     * later, so this model cannot be reused after unsubscribe.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void loadOrderList(String status, Map<String, String> param, Subscriber<OrderListDataResult> sub) {
        ApiClient.getInstance().getOrderList(status,param, sub);
        // The subscriber is added after the request has started, so unsubscribe cancels it even
        // mid-flight.
        subscriptions.add(sub);
    }

    public void confirmReceipt(Map<String, Object> param, Subscriber<JsonObject> sub) {
        ApiClient.getInstance().confirmReceived(param, sub);
        subscriptions.add(sub);
    }

    public void deleteOrder(Map<String, Object> param, Subscriber<JsonObject> sub) {
        ApiClient.getInstance().deleteOrder(param, sub);
        subscriptions.add(sub);
    }

    public void refundOrder(Map<String, Object> param, Subscriber<JsonObject> sub) {
        // Refunds go through the applyStore endpoint.
        ApiClient.getInstance().applyStore(param, sub);
        subscriptions.add(sub);
    }

    public void cancelOrder(Map<String, Object> param, Subscriber<JsonObject> sub) {
        ApiClient.getInstance().cancelOrder(param, sub);
        subscriptions.add(sub);
    }

    public void unsubscribe() {//解除订阅
        subscriptions.unsubscribe();  // 解除所有订阅
    }
}
