/*
 * Connects OrderActivity's toolbar, tab strip and pager fields to views found by id under the
 * given root, using Butter Knife's required-view lookup, which fails with a message naming the
 * field when a view is missing or of the wrong type. unbind nulls those fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.pelveren.fresh.ui.mine.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.order_tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the null check above catches any repeated call.
        this.target = null;

        target.mToolbar = null;
        target.mTablayout = null;
        target.mViewPager = null;
    }
}
