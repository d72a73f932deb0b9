/*
 * Binds SucceedPayActivity's views to its fields and routes clicks on the back icon, the back
 * button, and the order-list button to onViewClicked(View). The constructor does all lookups in
 * one pass, and unbind() nulls the same nine fields and removes the three listeners. unbind() may
 * run only once; a second call throws.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;

/**
 * Keeps the three clickable views privately so their listeners can be removed without reading the
 * activity's fields.
 */
public class SucceedPayActivity_ViewBinding implements Unbinder {
    private SucceedPayActivity target;
    private View viewIvBackSucceepayac;
    private View viewBtnBackSucceedac;
    private View viewBtnSearchlistSucceedac;

    /**
     * Each lookup throws if its id is absent from source, so the layout must provide all nine
     * views.
     */
    @UiThread
    public SucceedPayActivity_ViewBinding(SucceedPayActivity target, View source) {
        this.target = target;

        // The back icon serves as both a field and a click source, with the same handler as the
        // two buttons.
        viewIvBackSucceepayac = Utils.findRequiredView(source, R.id.iv_back_succeepayac, "field 'ivBackSucceepayac' and method 'onViewClicked'");
        target.ivBackSucceepayac = Utils.castView(viewIvBackSucceepayac, R.id.iv_back_succeepayac, "field 'ivBackSucceepayac'", ImageView.class);
        viewIvBackSucceepayac.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The header, name, and address views are fields only; the activity fills the name and
        // address from the payment result.
        target.rlHeadSucceed = Utils.findRequiredViewAsType(source, R.id.rl_head_succeed, "field 'rlHeadSucceed'", RelativeLayout.class);
        target.tvNameSucceedac = Utils.findRequiredViewAsType(source, R.id.tv_name_succeedac, "field 'tvNameSucceedac'", TextView.class);
        target.tvAddressSucceedac = Utils.findRequiredViewAsType(source, R.id.tv_address_succeedac, "field 'tvAddressSucceedac'", TextView.class);
        viewBtnBackSucceedac = Utils.findRequiredView(source, R.id.btn_back_succeedac, "field 'btnBackSucceedac' and method 'onViewClicked'");
        target.btnBackSucceedac = Utils.castView(viewBtnBackSucceedac, R.id.btn_back_succeedac, "field 'btnBackSucceedac'", Button.class);
        viewBtnBackSucceedac.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This button sends the user to order details or back to the main screen, depending on
        // whether an order number was received.
        viewBtnSearchlistSucceedac = Utils.findRequiredView(source, R.id.btn_searchlist_succeedac, "field 'btnSearchlistSucceedac' and method 'onViewClicked'");
        target.btnSearchlistSucceedac = Utils.castView(viewBtnSearchlistSucceedac, R.id.btn_searchlist_succeedac, "field 'btnSearchlistSucceedac'", Button.class);
        viewBtnSearchlistSucceedac.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The grid is cast to MyGridView, the custom type the activity uses for recommendations.
        target.gvSucceedpay = Utils.findRequiredViewAsType(source, R.id.gv_succeedpay, "field 'gvSucceedpay'", MyGridView.class);
        target.scroSucceedac = Utils.findRequiredViewAsType(source, R.id.scro_succeedac, "field 'scroSucceedac'", NestedScrollView.class);
        target.iv_buy_succeed = Utils.findRequiredViewAsType(source, R.id.iv_buy_succeed, "field 'iv_buy_succeed'", ImageView.class);
    }

    /**
     * Releases every field and listener set by the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        SucceedPayActivity target = this.target;
        // target doubles as the "still bound" flag; null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fields are nulled, including those that never had a listener.
        target.ivBackSucceepayac = null;
        target.rlHeadSucceed = null;
        target.tvNameSucceedac = null;
        target.tvAddressSucceedac = null;
        target.btnBackSucceedac = null;
        target.btnSearchlistSucceedac = null;
        target.gvSucceedpay = null;
        target.scroSucceedac = null;
        target.iv_buy_succeed = null;

        // The three listener views are detached and forgotten, matching the three listeners added
        // in the constructor.
        viewIvBackSucceepayac.setOnClickListener(null);
        viewIvBackSucceepayac = null;
        viewBtnBackSucceedac.setOnClickListener(null);
        viewBtnBackSucceedac = null;
        viewBtnSearchlistSucceedac.setOnClickListener(null);
        viewBtnSearchlistSucceedac = null;
    }
}
