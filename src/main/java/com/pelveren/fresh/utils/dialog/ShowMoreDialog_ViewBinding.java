/*
 * Binds the four menu rows of a ShowMoreDialog from a source view, routes their clicks to its
 * onClick, and undoes all of it in unbind. The constructor finds each row by id, stores it both in
 * the dialog's field and in a private field here, and attaches a debouncing click listener. unbind
 * must run once: it clears the dialog fields and detaches the listeners, and a second call throws
 * IllegalStateException.
 */
package com.pelveren.fresh.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ShowMoreDialog_ViewBinding implements Unbinder {
  private ShowMoreDialog target;

  /**
   * Kept so that unbind can remove the listener after the dialog's field has been cleared.
   */
  private View editView;

  private View deleteView;

  private View addNewDeviceView;

  private View addHaveDeviceView;

  @UiThread
  public ShowMoreDialog_ViewBinding(final ShowMoreDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_menu_two, "field 'llEdit' and method 'onClick'");
    target.llEdit = Utils.findRequiredViewAsType(view, R.id.ll_menu_two, "field 'llEdit'", LinearLayout.class);
    editView = view;
    // Debouncing drops extra clicks that arrive in quick succession, so the dialog's onClick runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_one, "field 'llDelete' and method 'onClick'");
    target.llDelete = Utils.findRequiredViewAsType(view, R.id.ll_menu_one, "field 'llDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_new_device, "field 'llAddNewDevice' and method 'onClick'");
    target.llAddNewDevice = Utils.findRequiredViewAsType(view, R.id.ll_add_new_device, "field 'llAddNewDevice'", LinearLayout.class);
    addNewDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_have_device, "field 'addHaveDevice' and method 'onClick'");
    target.addHaveDevice = Utils.findRequiredViewAsType(view, R.id.add_have_device, "field 'addHaveDevice'", LinearLayout.class);
    addHaveDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMoreDialog target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEdit = null;
    target.llDelete = null;
    target.llAddNewDevice = null;
    target.addHaveDevice = null;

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
