/*
 * Fills all ten OrderLvAdapter$ViewHolder fields from a row view by id, checking each view's type,
 * and nulls them again on unbind. One binding object serves one holder and can be unbound only
 * once, after which it no longer holds the target.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.NoScrollListView;

public class OrderLvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderLvAdapter$ViewHolder target;

    @UiThread
    public OrderLvAdapter$ViewHolder_ViewBinding(OrderLvAdapter$ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view has another class, and
        // the quoted field text goes into that message. Lookups run in field order, so the first
        // failure stops the rest.
        target.ivIconOrderlvitem = Utils.findRequiredViewAsType(source, R.id.iv_icon_orderlvitem, "field 'ivIconOrderlvitem'", ImageView.class);
        target.tvNameOrderlvitem = Utils.findRequiredViewAsType(source, R.id.tv_name_orderlvitem, "field 'tvNameOrderlvitem'", TextView.class);
        target.ivMoreOrderlvitem = Utils.findRequiredViewAsType(source, R.id.iv_more_orderlvitem, "field 'ivMoreOrderlvitem'", ImageView.class);
        target.cbSelectOrderlvitem = Utils.findRequiredViewAsType(source, R.id.cb_select_orderlvitem, "field 'cbSelectOrderlvitem'", CheckBox.class);
        target.tvTypeOrderlvitem = Utils.findRequiredViewAsType(source, R.id.tv_type_orderlvitem, "field 'tvTypeOrderlvitem'", TextView.class);
        // The nested list must be a NoScrollListView, not just any ListView, or the type check
        // fails.
        target.lvOrderlvitem = Utils.findRequiredViewAsType(source, R.id.lv_orderlvitem, "field 'lvOrderlvitem'", NoScrollListView.class);
        target.tvPayOrderlvitem = Utils.findRequiredViewAsType(source, R.id.tv_pay_orderlvitem, "field 'tvPayOrderlvitem'", TextView.class);
        target.tvYunfeiOrderlvitem = Utils.findRequiredViewAsType(source, R.id.tv_yunfei_orderlvitem, "field 'tvYunfeiOrderlvitem'", TextView.class);
        target.tvMoneyOrderlvitem = Utils.findRequiredViewAsType(source, R.id.tv_money_orderlvitem, "field 'tvMoneyOrderlvitem'", TextView.class);
        target.tvNumOrderlvitem = Utils.findRequiredViewAsType(source, R.id.tv_num_orderlvitem, "field 'tvNumOrderlvitem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderLvAdapter$ViewHolder target = this.target;
        // Calling unbind twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the row's views from the holder.
        target.ivIconOrderlvitem = null;
        target.tvNameOrderlvitem = null;
        target.ivMoreOrderlvitem = null;
        target.cbSelectOrderlvitem = null;
        target.tvTypeOrderlvitem = null;
        target.lvOrderlvitem = null;
        target.tvPayOrderlvitem = null;
        target.tvYunfeiOrderlvitem = null;
        target.tvMoneyOrderlvitem = null;
        target.tvNumOrderlvitem = null;
    }
}
