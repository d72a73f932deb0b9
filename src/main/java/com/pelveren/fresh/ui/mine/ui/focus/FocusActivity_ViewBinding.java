/*
 * Connects FocusActivity's fields to views in its layout and routes clicks on four of them to
 * onViewClicked. The constructor looks up each id in the source view, casts it and stores it on
 * the activity. It keeps its own references to the clickable views so that unbind can detach their
 * listeners. unbind must be called at most once: it clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.pelveren.fresh.ui.mine.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class FocusActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is the guard that detects a repeated unbind.
     */
    private FocusActivity target;

    /**
     * Kept only so unbind can remove click listeners even after the activity's own fields are
     * nulled.
     */
    private View ivBackView;
    private View ivSearchView;
    private View flSearchView;
    private View ctvEditView;

    @UiThread
    public FocusActivity_ViewBinding(final FocusActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks this id; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that arrives too soon after another one, then
        // forwards it to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tabs and pager get no click handler; they are only looked up and cast to their type.
        target.tabFocus = Utils.findRequiredViewAsType(source, R.id.tab_focus, "field 'tabFocus'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_search, "field 'fl_search' and method 'onViewClicked'");
        target.fl_search = Utils.castView(view, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
        flSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vpFocus = Utils.findRequiredViewAsType(source, R.id.vp_focus, "field 'vpFocus'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ctv_edit, "field 'ctv_edit' and method 'onViewClicked'");
        target.ctv_edit = Utils.castView(view, R.id.ctv_edit, "field 'ctv_edit'", CheckedTextView.class);
        ctvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the field resets makes any later unbind hit the exception above.
        this.target = null;

        target.ivBack = null;
        target.tabFocus = null;
        target.ivSearch = null;
        target.fl_search = null;
        target.vpFocus = null;
        target.ctv_edit = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        flSearchView.setOnClickListener(null);
        flSearchView = null;
        ctvEditView.setOnClickListener(null);
        ctvEditView = null;
    }
}
