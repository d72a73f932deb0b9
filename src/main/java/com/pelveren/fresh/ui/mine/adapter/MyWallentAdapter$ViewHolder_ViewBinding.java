/*
 * Binds the money and name text views from a row view into a MyWallentAdapter$ViewHolder and nulls
 * them on unbind, which may be called only once.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class MyWallentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyWallentAdapter$ViewHolder target;

    @UiThread
    public MyWallentAdapter$ViewHolder_ViewBinding(MyWallentAdapter$ViewHolder target, View source) {
        this.target = target;

        // Throws if tv_money is missing or is not a TextView; the same holds for tv_name.
        target.money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'money'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWallentAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeat unbind throw.
        this.target = null;

        target.money = null;
        target.name = null;
    }
}
