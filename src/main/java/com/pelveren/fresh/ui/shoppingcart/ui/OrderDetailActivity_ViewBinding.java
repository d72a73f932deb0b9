/*
 * Binds the order-detail screen's views to the fields of an OrderDetailActivity and routes clicks
 * on six of them to its single onViewClicked(View) handler. The constructor looks up every view in
 * the supplied root, stores it in the activity's fields, and keeps its own references to the
 * clickable views. unbind() reverses this: it nulls the activity's view fields and detaches each
 * click listener. Bindings can be cleared only once, because unbind() throws on a second call.
 */
package com.pelveren.fresh.ui.shoppingcart.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.NoScrollListView;

/**
 * Holds the link between one activity instance and its inflated views until unbind() is called.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
     * released.
     */
    private OrderDetailActivity target;
    /**
     * Private handles on each view that has a click listener, kept so that unbind() can remove
     * exactly those listeners later.
     */
    private View viewIvBack;
    private View viewTvMessageSeller;
    private View viewTvCallSeller;
    private View viewGoodsCancelBtn;
    private View viewGoodsPayBtn;
    private View viewRlShop;

    /**
     * Must run on the main thread, and source must already contain every required id, or
     * Utils.findRequiredView throws before the remaining bindings are made.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception message when iv_back is absent,
        // naming both the field and the handler that depend on it.
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(viewIvBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
        // onViewClicked only once.
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares one handler, which must tell the clicks apart by
                // view id.
                target.onViewClicked(v);
            }
        });
        // The cast to the requested class happens during lookup, so a layout that declares title
        // as a different widget type fails here rather than later.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.tvLogisticsCurAddr = Utils.findRequiredViewAsType(source, R.id.tv_logistics_curAddr, "field 'tvLogisticsCurAddr'", TextView.class);
        target.tvTvLogisticsCurTime = Utils.findRequiredViewAsType(source, R.id.tv_tv_logistics_curTime, "field 'tvTvLogisticsCurTime'", TextView.class);
        target.ivIconAddress = Utils.findRequiredViewAsType(source, R.id.iv_icon_address, "field 'ivIconAddress'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'", TextView.class);
        target.tvShopNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_group, "field 'tvShopNameGroup'", TextView.class);
        // lvOrderProduct is typed as NoScrollListView, so the layout must use that custom view at
        // lv_order_product.
        target.lvOrderProduct = Utils.findRequiredViewAsType(source, R.id.lv_order_product, "field 'lvOrderProduct'", NoScrollListView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        viewTvMessageSeller = Utils.findRequiredView(source, R.id.tv_message_seller, "field 'tvMessageSeller' and method 'onViewClicked'");
        target.tvMessageSeller = Utils.castView(viewTvMessageSeller, R.id.tv_message_seller, "field 'tvMessageSeller'", TextView.class);
        viewTvMessageSeller.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewTvCallSeller = Utils.findRequiredView(source, R.id.tv_call_seller, "field 'tvCallSeller' and method 'onViewClicked'");
        target.tvCallSeller = Utils.castView(viewTvCallSeller, R.id.tv_call_seller, "field 'tvCallSeller'", TextView.class);
        viewTvCallSeller.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        // This field name keeps its underscore spelling and must match the activity's field
        // exactly.
        target.tv_order_remind = Utils.findRequiredViewAsType(source, R.id.tv_order_remind, "field 'tv_order_remind'", TextView.class);
        viewGoodsCancelBtn = Utils.findRequiredView(source, R.id.goods_cancel_btn, "field 'goodsCancelBtn' and method 'onViewClicked'");
        target.goodsCancelBtn = Utils.castView(viewGoodsCancelBtn, R.id.goods_cancel_btn, "field 'goodsCancelBtn'", Button.class);
        viewGoodsCancelBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewGoodsPayBtn = Utils.findRequiredView(source, R.id.goods_pay_btn, "field 'goodsPayBtn' and method 'onViewClicked'");
        target.goodsPayBtn = Utils.castView(viewGoodsPayBtn, R.id.goods_pay_btn, "field 'goodsPayBtn'", Button.class);
        viewGoodsPayBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_edit_order is bound as a field only and gets no click listener here, so any reaction
        // to it must be wired elsewhere.
        target.btn_edit_order = Utils.findRequiredViewAsType(source, R.id.btn_edit_order, "field 'btn_edit_order'", Button.class);
        // rl_shop is bound for its click alone: no activity field receives it, and only this
        // object holds the reference.
        viewRlShop = Utils.findRequiredView(source, R.id.rl_shop, "method 'onViewClicked'");
        viewRlShop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the views so that the activity no longer references them after teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind() call fails fast because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later call hit the guard above, even if a
        // listener removal below throws.
        this.target = null;

        // Every field set in the constructor is nulled in the same order, and the six
        // listener-holding views are handled afterwards.
        target.ivBack = null;
        target.title = null;
        target.iv1 = null;
        target.tvLogisticsCurAddr = null;
        target.tvTvLogisticsCurTime = null;
        target.ivIconAddress = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvConsigneeAddress = null;
        target.tvShopNameGroup = null;
        target.lvOrderProduct = null;
        target.tvGoodsPrice = null;
        target.tvDeliveryFee = null;
        target.tvTotalPrice = null;
        target.tvPayPrice = null;
        target.tvMessageSeller = null;
        target.tvCallSeller = null;
        target.tvOrderNum = null;
        target.tvOrderTime = null;
        target.tv_order_remind = null;
        target.goodsCancelBtn = null;
        target.goodsPayBtn = null;
        target.btn_edit_order = null;

        // Removing each listener drops the anonymous inner class, which captures target, so the
        // view no longer keeps the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvMessageSeller.setOnClickListener(null);
        viewTvMessageSeller = null;
        viewTvCallSeller.setOnClickListener(null);
        viewTvCallSeller = null;
        viewGoodsCancelBtn.setOnClickListener(null);
        viewGoodsCancelBtn = null;
        viewGoodsPayBtn.setOnClickListener(null);
        viewGoodsPayBtn = null;
        viewRlShop.setOnClickListener(null);
        viewRlShop = null;
    }
}
