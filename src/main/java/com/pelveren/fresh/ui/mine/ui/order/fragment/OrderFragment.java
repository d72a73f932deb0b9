/*
 * Shows one tab's orders in a pull-to-refresh list and routes each order action the user picks.
 * The tab index comes from the fragment arguments. It is sent with the login token to
 * OrderPresenterImpl, which answers through showOrders or showLoadError and through a result
 * callback for each action. A result with status 1 reloads the list. Adapter callbacks either open
 * a confirmation dialog that calls the presenter, start the payment or confirm-order screen, or
 * place a phone call through OrderActivity. The presenter must be created in initView before any
 * load, and it is detached in onDestroy.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelveren.fresh.LazyFragment;
import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.mine.ui.order.fragment.adapter.OrderListAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.ui.shoppingcart.ui.ConfirmOrderActivity;
import com.pelveren.fresh.ui.shoppingcart.ui.PayMethodActivity;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.dialog.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends LazyFragment implements OrderView, OrderListAdapter.OrderActionListener {
    /**
     * These fields are package-private so that OrderFragment_ViewBinding can assign them.
     */
    PullToRefreshListView refreshListView;
    CheckedTextView ctvCombinedPayment;
    LinearLayout llBottom;
    private ListView listView;
    private int orderType;
    private OrderListAdapter orderAdapter;
    private OrderPresenterImpl presenter;
    /**
     * The same list instance is kept and its contents are replaced on each load; adapter positions
     * index into it.
     */
    private List<OrderDataBean> orderList;
    /**
     * Holds the most recent confirmation dialog; each showConfirmDialog call replaces it.
     */
    private ConfirmDialog comfirmDialog;

    /**
     * Without a login bean it shows a toast, opens the login screen and finishes the host
     * activity. Otherwise it sends orderType as a string; for example, -1 becomes "-1".
     */
    private void loadOrders() {
        if(AppGlobals.loginBean==null){
            ToastUtils.getInstance().showToast(getActivity(), getString(R.string.toast_login_null));
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", AppGlobals.loginBean.getToken());

        presenter.loadOrders(orderType + "", params);
    }

    @Override
    protected void onViewReady() {
        // Only a pull-down reloads. initView sets the mode to PULL_FROM_START, so pull-up is not
        // offered.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders();
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override protected void initView() {
        Bundle arguments = getArguments();
        // getInt returns 0 if "index" is absent, but the arguments Bundle itself must be non-null.
        orderType = arguments.getInt("index");
        // Index 5 is sent to the server as -1.
        if (orderType == 5) {
            orderType = -1;
        }
        orderList = new ArrayList<>();
        // The bottom bar stays hidden until onSelectionChanged reports a selection.
        llBottom.setVisibility(View.GONE);
        // loadOrders depends on this presenter, so initView must run before lazyLoad or
        // tryLoadData.
        presenter = new OrderPresenterImpl(this);

        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefresh(refreshListView);
    }

    @Override protected void lazyLoad() {
        loadOrders();
    }

    /**
     * Public entry point that lets the host force a reload.
     */
    public void tryLoadData(){
        loadOrders();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Only the combined-payment view has a case here; clicks on ll_bottom also arrive here but
     * match nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_combined_payment:
                ToastUtils.getInstance().showToast(getContext(),getString(R.string.toast_developing));
                break;
        }
    }

    @Override public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // The dialog is dismissed only while it is visible.
        if (comfirmDialog != null && comfirmDialog.isVisible()) {
            comfirmDialog.dismiss();
            comfirmDialog = null;
        }
        super.onDestroy();
    }

    @Override public void showOrders(List<OrderDataBean> result) {
        orderList.clear();
        orderList.addAll(result);

        // A new adapter is built on every load, and the listener is attached after it is set on
        // the list.
        orderAdapter = new OrderListAdapter(getActivity(), orderList, orderType);
        listView.setAdapter(orderAdapter);
        orderAdapter.setListener(this);

        // The refresh indicator is stopped only when a pull started this load.
        if (refreshListView != null && refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }

        // Passes -1 when there are orders and 2 when the list is empty; showLoadError passes 0.
        showDefaultView(orderList.size() != 0 ? -1 : 2, rootView);
    }

    /**
     * Status 1 reloads the list. The presenter passes 0 with the exception message when the
     * request fails, so a failure only shows a toast.
     */
    @Override public void onCancelOrderResult(int status, String info) {
        ToastUtils.getInstance().showToast(getActivity(), info);
        if (status == 1) {
            loadOrders();
        }
    }

    @Override public void onDeleteOrderResult(int status, String info) {
        ToastUtils.getInstance().showToast(getActivity(), info);
        if (status == 1) {
            loadOrders();
        }
    }

    @Override public void onConfirmReceiptResult(int status, String info) {
        ToastUtils.getInstance().showToast(getActivity(), info);
        if (status == 1) {
            loadOrders();
        }
    }

    /**
     * buttonAction 2 places a phone call, 3 confirms receipt, and 0 or 1 opens the payment screen;
     * any other value does nothing.
     */
    @Override public void onOrderOperate(int position, Map<String, Object> params, int buttonAction) {
        switch (buttonAction) {
        case 2:
            // The cast assumes this fragment is hosted by OrderActivity. Without the CALL_PHONE
            // permission, the activity is asked to request it with a rationale.
            if (((OrderActivity) getActivity()).hasPermissions(new String[] {
                Manifest.permission.CALL_PHONE
            })) { //申请的权限已经全部通过
                ((OrderActivity) getActivity()).callPhone(getString(R.string.text_tel));
            }
            else {
                String rationale = String.format(getString(R.string.rationale_ask), getString(R.string.toast_permission_call));
                ((OrderActivity) getActivity()).requestPermissions(rationale, new String[] {
                    Manifest.permission.CALL_PHONE
                });
            }
            break;
        case 3:
            presenter.confirmReceipt(params);
            break;
        case 0:
        case 1:
            OrderDataBean orderDataBean = orderList.get(position);
            // The address is built by concatenating province, city, district and street with no
            // separators.
            String area = orderDataBean.getPostarea_prov() + orderDataBean.getPostarea_city() + orderDataBean.getPostarea_country();
            String addr = area + orderDataBean.getAddress();
            // payOnline is false only when the order status is 3; the params map is passed as a
            // Serializable extra.
            Intent intent = new Intent(getActivity(), PayMethodActivity.class).putExtra("data", (Serializable) params).putExtra("addr", addr)
                .putExtra("tag", "1").putExtra("payOnline", orderDataBean.getStatus() == 3 ? false : true);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override public void showLoadError(String error) {
        ToastUtils.getInstance().showToast(getActivity(), error);
        if (refreshListView != null && refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
        showDefaultView(0, rootView);
    }

    @Override public void showLoading(boolean show) {
        // Skips the loading UI once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        if (show) {
            ToastUtils.getInstance().showLoading(getContext(), null);
        }
        else {
            ToastUtils.getInstance().dismissLoading();
        }
    }

    @Override public void onRefundOrderResult(int status, String info) {
        ToastUtils.getInstance().showToast(getActivity(), info);
        // The refund dialog is also dismissed here, in addition to the dismiss inside onConfirm.
        if (comfirmDialog != null && comfirmDialog.isVisible()) {
            comfirmDialog.dismiss();
        }
        if (status == 1) {
            loadOrders();
        }
    }

    @Override public void onSelectionChanged(boolean hasSelections) {
        llBottom.setVisibility(hasSelections ? View.VISIBLE : View.GONE);
    }

    /**
     * Actions 1 and 2 ask to cancel (16), 3 does nothing, 4 opens the confirm-order screen, and
     * every other value asks to delete (18).
     */
    @Override public void onOrderClick(int position, Map<String, Object> params, int buttonAction) {
        switch (buttonAction) {
        case 1:
            showConfirmDialog(params, getString(R.string.toast_cancel_order), 16);
            break;
        case 2:
            showConfirmDialog(params, getString(R.string.toast_cancel_order), 16);
            break;
        case 3:
            break;
        case 4:
            navigateToConfirmOrder(params);
            break;
        case 5:
            showConfirmDialog(params,getString(R.string.toast_delete_order), 18);
            break;
        case 6:
            showConfirmDialog(params,getString(R.string.toast_delete_order), 18);
            break;
        case 7:
            showConfirmDialog(params,getString(R.string.toast_delete_order), 18);
            break;
        case 8:
            showConfirmDialog(params,getString(R.string.toast_delete_order), 18);
            break;
        default:
            showConfirmDialog(params,getString(R.string.toast_delete_order), 18);
            break;
        }
    }

    // cmdId: 16 cancels, 17 refunds, 18 deletes the order
    private void showConfirmDialog(Map<String, Object> params, String msg, int cmdId) {
        // Replaces comfirmDialog, which onDestroy and onRefundOrderResult check.
        comfirmDialog = ConfirmDialog.newInstance(null, msg, true);
        comfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override public void onConfirm(String message) {
                switch (cmdId) {
                case 18:
                    presenter.deleteOrder(params);
                    break;
                case 16:
                    presenter.cancelOrder(params);
                    break;
                case 17:
                    presenter.refundOrder(params);
                    break;
                default:
                    break;
                }
                // The dialog closes as soon as the request is issued; the result arrives later
                // through the matching presenter callback.
                comfirmDialog.dismiss();
            }
        });
        // The dialog is shown through the child fragment manager and tagged with its class name.
        comfirmDialog.show(getChildFragmentManager(), comfirmDialog.getClass().getSimpleName());
    }

    private void navigateToConfirmOrder(Map<String, Object> params) {
        Intent intent = null;
        Bundle temp = new Bundle();
        // params must hold a "data" list and a "sum" Double; a missing sum fails when unboxed, and
        // any other numeric type fails the cast.
        List list = (List) params.get("data");
        intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        temp.putSerializable("data", (Serializable) list);
        temp.putDouble("sum", (double) params.get("sum"));
        intent.putExtras(temp);
        startActivity(intent);
    }

}
