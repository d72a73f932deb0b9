/*
 * Binds the fragment's recyclerView field to R.id.recyclerView in the given layout and clears it
 * again on unbind.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

/**
 * 描述:馆精选界面
 */
public class StoreHomeFragment_ViewBinding implements Unbinder {
    private StoreHomeFragment target;

    @UiThread
    public StoreHomeFragment_ViewBinding(StoreHomeFragment target, View source) {
        this.target = target;

        // This throws, naming the field, if the layout lacks this id or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreHomeFragment target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
