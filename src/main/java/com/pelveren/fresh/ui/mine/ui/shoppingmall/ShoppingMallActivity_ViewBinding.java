/*
 * ButterKnife binding for ShoppingMallActivity: the constructor writes the back icon and list view
 * into the activity's fields, and unbind clears them again.
 */
package com.pelveren.fresh.ui.mine.ui.shoppingmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ShoppingMallActivity_ViewBinding implements Unbinder {
    private ShoppingMallActivity target;

    @UiThread
    public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target, View source) {
        this.target = target;

        // Required lookup: if the id is missing or the view has another type, it fails with a
        // message naming the quoted field.
        target.ivBackShoppingmall = Utils.findRequiredViewAsType(source, R.id.iv_back_shoppingmall, "field 'ivBackShoppingmall'", ImageView.class);
        target.lvShoppingmall = Utils.findRequiredViewAsType(source, R.id.lv_shoppingmall, "field 'lvShoppingmall'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShoppingMallActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackShoppingmall = null;
        target.lvShoppingmall = null;
    }
}
