/*
 * Mediates between OrderView and OrderModelImpl. Each action method adds a token if one is missing
 * and starts a request whose subscriber shows loading in onStart. onNext hides loading and reports
 * the response's status and info. onError reports status 0 with the exception message. Every
 * callback returns early when view is null, so responses that arrive after detachView are dropped.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import com.google.gson.JsonObject;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderListDataResult;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderPresenterImpl implements OrderPresenter {
    private OrderModelImpl model;
    /**
     * Set to null by detachView; every subscriber callback checks it before touching the UI.
     */
    private OrderView view;

    public OrderPresenterImpl(OrderView view) {
        this.view = view;
        model = new OrderModelImpl();
    }

    public void confirmReceipt(Map<String, Object> par) {
        // Mutates the caller's map in place. A token already present is kept; otherwise
        // AppGlobals.token is added.
        if (!par.keySet().contains("token")) {
            par.put("token", AppGlobals.token);
        }
        model.confirmReceipt(par, new Subscriber<JsonObject>() {
            // onCompleted does nothing because loading is already hidden in onNext or onError.
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                Logger.logDebug("devuser", e.getMessage());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                // Status 0 on failure means the fragment shows a toast without reloading.
                view.onConfirmReceiptResult(0, e.getMessage());
            }

            @Override public void onNext(JsonObject response) {
                Logger.logDebug("devuser", response.toString());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                // The response must contain "status" and "info". Gson returns null for a missing
                // member, so the getAs call would throw.
                int status = response.get("status").getAsInt();
                String info = (response.get("info").getAsString());
                // Both branches report the same thing; the view decides what to do from the
                // status.
                if (status != 1) {

                    view.onConfirmReceiptResult(status, info);
                    return;
                }

                view.onConfirmReceiptResult(status, info);
            }

            @Override
            public void onStart() {
                // super.onStart runs before the loading indicator is shown.
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showLoading(true);
            }
        });
    }

    public void deleteOrder(Map<String, Object> par) {
        if (!par.keySet().contains("token")) {
            par.put("token", AppGlobals.token);
        }
        model.deleteOrder(par, new Subscriber<JsonObject>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                Logger.logDebug("devuser", e.getMessage());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                view.onDeleteOrderResult(0, e.getMessage());
            }

            @Override
            public void onNext(JsonObject response) {
                Logger.logDebug("devuser", response.toString());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                int status = response.get("status").getAsInt();
                String info = (response.get("info").getAsString());
                // As with confirmReceipt, the status is passed through and the view reloads only
                // on 1.
                if (status != 1) {

                    view.onDeleteOrderResult(status, info);
                    return;
                }

                view.onDeleteOrderResult(status, info);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showLoading(true);
            }
        });
    }

    public void refundOrder(Map<String, Object> par) {
        if (!par.keySet().contains("token")) {
            // Refund uses the same token rule and callback pattern as cancel and delete.
            par.put("token", AppGlobals.token);
        }
        model.refundOrder(par, new Subscriber<JsonObject>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                Logger.logDebug("devuser", e.getMessage());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                view.onRefundOrderResult(0, e.getMessage());
            }

            @Override
            public void onNext(JsonObject response) {
                Logger.logDebug("devuser", response.toString());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                int status = response.get("status").getAsInt();
                String info = (response.get("info").getAsString());
                if (status != 1) {

                    view.onRefundOrderResult(status, info);
                    return;
                }

                view.onRefundOrderResult(status, info);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showLoading(true);
            }
        });
    }

    /**
     * The first argument is the order status value from the tab, not an order id. params must
     * already contain the token, because none is added here.
     */
    public void loadOrders(String order_id, Map<String, String> params) {
        model.loadOrderList(order_id, params, new Subscriber<OrderListDataResult>() {

            @Override public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                view.showLoadError(e.getMessage());
            }

            @Override
            public void onNext(OrderListDataResult message) {
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                // Any status other than 1 passes the result, serialized back to JSON, to
                // checkLoginExpired, and then shows the info text as a load error.
                if (message.getStatus() != 1) {
                    HttpHelper.checkLoginExpired(JsonUtils.toJson(message));
                    view.showLoadError(message.getInfo());
                    return;
                }
                List<OrderDataBean> list=message.getData();
                // On success the server's data list is handed directly to showOrders.
                view.showOrders(list);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showLoading(true);
            }

        });
    }

    public void cancelOrder(Map<String, Object> par) {
        if (!par.keySet().contains("token")) {
            // Cancel follows the same token rule as the other actions.
            par.put("token", AppGlobals.token);
        }
        model.cancelOrder(par, new Subscriber<JsonObject>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                Logger.logDebug("devuser", e.getMessage());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                view.onCancelOrderResult(0, e.getMessage());
            }

            @Override
            public void onNext(JsonObject response) {
                Logger.logDebug("devuser", response.toString());
                if (view == null) {
                    return;
                }
                view.showLoading(false);
                int status = response.get("status").getAsInt();
                String info = (response.get("info").getAsString());
                if (status != 1) {

                    view.onCancelOrderResult(status, info);
                    return;
                }

                view.onCancelOrderResult(status, info);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showLoading(true);
            }
        });
    }

    /**
     * Nulls the view first so late callbacks return early, then cancels every subscription the
     * model holds. After this, new requests are unsubscribed as soon as they are added.
     */
    public void detachView() {
        view = null;
        if (model != null) {
            model.unsubscribe();
        }
    }
}
