/*
 * Attaches PayMethodActivity's payment-method rows and back icon to its fields and sends clicks on
 * the three rows to onViewClicked(View). The constructor performs the lookups and listener setup,
 * and unbind() nulls the fields and removes the listeners it added; a second unbind() throws.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

/**
 * Keeps the activity and the three clickable rows so that unbind() can detach their listeners.
 */
public class PayMethodActivity_ViewBinding implements Unbinder {
    private PayMethodActivity target;
    private View viewLlAliPay;
    private View viewLlWeChartPay;
    private View viewLlPayLater;

    /**
     * Runs on the UI thread; each lookup throws if the id is missing from source.
     */
    @UiThread
    public PayMethodActivity_ViewBinding(PayMethodActivity target, View source) {
        this.target = target;

        // The back icon becomes a field only here; its click is wired separately by the activity's
        // own onClick via findViewById.
        target.ivBackPayway = Utils.findRequiredViewAsType(source, R.id.iv_back_payway, "field 'ivBackPayway'", ImageView.class);
        // Alipay row: stored as a field and routed to onViewClicked, which starts the Alipay flow.
        viewLlAliPay = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'llAliPay' and method 'onViewClicked'");
        target.llAliPay = Utils.castView(viewLlAliPay, R.id.ll_aliPay, "field 'llAliPay'", LinearLayout.class);
        viewLlAliPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlWeChartPay = Utils.findRequiredView(source, R.id.ll_weChartPay, "field 'llWeChartPay' and method 'onViewClicked'");
        target.llWeChartPay = Utils.castView(viewLlWeChartPay, R.id.ll_weChartPay, "field 'llWeChartPay'", LinearLayout.class);
        viewLlWeChartPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Pay-later row: its field is also read by PayMethodActivity.readIntentData to show or
        // hide the row.
        viewLlPayLater = Utils.findRequiredView(source, R.id.ll_pay_later, "field 'llPayLater' and method 'onViewClicked'");
        target.llPayLater = Utils.castView(viewLlPayLater, R.id.ll_pay_later, "field 'llPayLater'", LinearLayout.class);
        viewLlPayLater.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the field references and listeners; the activity must not touch these views
     * afterwards.
     */
    @Override
    @CallSuper
    public void unbind() {
        PayMethodActivity target = this.target;
        // Guards against a double unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackPayway = null;
        target.llAliPay = null;
        target.llWeChartPay = null;
        target.llPayLater = null;

        // Listener removal drops the inner classes that capture the activity.
        viewLlAliPay.setOnClickListener(null);
        viewLlAliPay = null;
        viewLlWeChartPay.setOnClickListener(null);
        viewLlWeChartPay = null;
        viewLlPayLater.setOnClickListener(null);
        viewLlPayLater = null;
    }
}
