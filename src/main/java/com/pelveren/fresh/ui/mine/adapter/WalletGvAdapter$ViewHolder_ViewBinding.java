/*
 * Binds the icon, type and number views of a grid cell into WalletGvAdapter$ViewHolder by id and
 * clears them on unbind. The first unbind releases the holder; any further call throws.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class WalletGvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WalletGvAdapter$ViewHolder target;

    @UiThread
    public WalletGvAdapter$ViewHolder_ViewBinding(WalletGvAdapter$ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class. The quoted
        // field name only appears in that message.
        target.ivIcon1Walletgvitem = Utils.findRequiredViewAsType(source, R.id.iv_icon1_walletgvitem, "field 'ivIcon1Walletgvitem'", ImageView.class);
        target.tvTypeWalletgvitem = Utils.findRequiredViewAsType(source, R.id.tv_type_walletgvitem, "field 'tvTypeWalletgvitem'", TextView.class);
        target.tvNumWalletaclvitem = Utils.findRequiredViewAsType(source, R.id.tv_num_walletaclvitem, "field 'tvNumWalletaclvitem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletGvAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the cell views.
        target.ivIcon1Walletgvitem = null;
        target.tvTypeWalletgvitem = null;
        target.tvNumWalletaclvitem = null;
    }
}
