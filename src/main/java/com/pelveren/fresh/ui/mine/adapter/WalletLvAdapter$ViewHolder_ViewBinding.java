/*
 * Binds the label and the nested MyGridView of a wallet list row into WalletLvAdapter$ViewHolder,
 * and nulls both on an unbind that may run only once.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;

public class WalletLvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WalletLvAdapter$ViewHolder target;

    @UiThread
    public WalletLvAdapter$ViewHolder_ViewBinding(WalletLvAdapter$ViewHolder target, View source) {
        this.target = target;

        target.tvTypeWalletlvitem = Utils.findRequiredViewAsType(source, R.id.tv_type_walletlvitem, "field 'tvTypeWalletlvitem'", TextView.class);
        // The grid must be found as a MyGridView; a view of another class under this id makes the
        // lookup throw.
        target.gvIncomeWalletlvtem = Utils.findRequiredViewAsType(source, R.id.gv_income_walletlvtem, "field 'gvIncomeWalletlvtem'", MyGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletLvAdapter$ViewHolder target = this.target;
        // target is nulled first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTypeWalletlvitem = null;
        target.gvIncomeWalletlvtem = null;
    }
}
