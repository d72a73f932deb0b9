/*
 * Binds the four TextViews of a TicketLvAdapter$ViewHolder from a row view and later releases
 * them. The constructor fills every field; unbind clears them and may run only once per binding.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelveren.fresh.R;

public class TicketLvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TicketLvAdapter$ViewHolder target;

    @UiThread
    public TicketLvAdapter$ViewHolder_ViewBinding(TicketLvAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id inside source and casts the view to TextView;
        // the quoted string names the field for its error message.
        target.tvPriceLvitemShopfragpopu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price_lvitem_shopfragpopu, "field 'tvPriceLvitemShopfragpopu'", TextView.class);
        target.tvContentLvitemShopfragpopu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content_lvitem_shopfragpopu, "field 'tvContentLvitemShopfragpopu'", TextView.class);
        target.tvTimeLvitemShopfragpopu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time_lvitem_shopfragpopu, "field 'tvTimeLvitemShopfragpopu'", TextView.class);
        target.tvGetLvitemShopfragpopu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_get_lvitem_shopfragpopu, "field 'tvGetLvitemShopfragpopu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TicketLvAdapter$ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding pairs with exactly
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its references to the row's views.
        target.tvPriceLvitemShopfragpopu = null;
        target.tvContentLvitemShopfragpopu = null;
        target.tvTimeLvitemShopfragpopu = null;
        target.tvGetLvitemShopfragpopu = null;
    }
}
