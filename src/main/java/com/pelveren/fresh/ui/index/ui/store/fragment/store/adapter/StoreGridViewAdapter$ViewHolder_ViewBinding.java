/*
 * Fills the holder's image field from R.id.image in the given view and sets it back to null on
 * unbind.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.store.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class StoreGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StoreGridViewAdapter$ViewHolder target;

    @UiThread
    public StoreGridViewAdapter$ViewHolder_ViewBinding(StoreGridViewAdapter$ViewHolder target, View source) {
        this.target = target;

        // This throws an exception naming the field when R.id.image is missing or is not an
        // ImageView.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreGridViewAdapter$ViewHolder target = this.target;
        // Unbinding twice is an error, because target is nulled here before the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
    }
}
