/*
 * Wires FunctionMorePopUpWindow to its layout. The constructor finds four required views, casts
 * them into the target's LinearLayout fields and gives each a debouncing listener that calls
 * target.onClick. The views are kept so that unbind can detach the listeners and clear both the
 * target's fields and its own. unbind works once; after that target is null and a second call
 * throws IllegalStateException.
 */
package com.pelveren.fresh.utils.popupWindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class FunctionMorePopUpWindow_ViewBinding implements Unbinder {
    private FunctionMorePopUpWindow target;

    private View editView;
    private View deleteView;
    private View addNewDeviceView;
    private View addHaveDeviceView;

    @UiThread
    public FunctionMorePopUpWindow_ViewBinding(final FunctionMorePopUpWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and this description names the
        // field and method in that error. castView likewise throws when the view is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_menu_two, "field 'llEdit' and method 'onClick'");
        target.llEdit = Utils.castView(view, R.id.ll_menu_two, "field 'llEdit'", LinearLayout.class);
        editView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_menu_one, "field 'llDelete' and method 'onClick'");
        target.llDelete = Utils.castView(view, R.id.ll_menu_one, "field 'llDelete'", LinearLayout.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_new_device, "field 'llAddNewDevice' and method 'onClick'");
        target.llAddNewDevice = Utils.castView(view, R.id.ll_add_new_device, "field 'llAddNewDevice'", LinearLayout.class);
        addNewDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_have_device, "field 'addHaveDevice' and method 'onClick'");
        target.addHaveDevice = Utils.castView(view, R.id.add_have_device, "field 'addHaveDevice'", LinearLayout.class);
        addHaveDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so the null check is
        // what catches a repeated unbind.
        FunctionMorePopUpWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEdit = null;
        target.llDelete = null;
        target.llAddNewDevice = null;
        target.addHaveDevice = null;

        // Listeners are removed through the stored views rather than through the target's fields,
        // which were just set to null.
        editView.setOnClickListener(null);
        editView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addNewDeviceView.setOnClickListener(null);
        addNewDeviceView = null;
        addHaveDeviceView.setOnClickListener(null);
        addHaveDeviceView = null;
    }
}
