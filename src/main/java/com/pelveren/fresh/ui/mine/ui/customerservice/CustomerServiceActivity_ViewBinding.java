/*
 * Binds CustomerServiceActivity's view fields. The constructor looks each one up by id in the
 * source view and assigns it to the activity, and unbind sets them back to null. All five ids must
 * exist in the inflated layout with the expected view types.
 */
package com.pelveren.fresh.ui.mine.ui.customerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.ivBackCustomer = Utils.findRequiredViewAsType(source, R.id.iv_back_customer, "field 'ivBackCustomer'", ImageView.class);
    target.ivMoreCustomer = Utils.findRequiredViewAsType(source, R.id.iv_more_customer, "field 'ivMoreCustomer'", ImageView.class);
    target.tvPhoneCustomer = Utils.findRequiredViewAsType(source, R.id.tv_phone_customer, "field 'tvPhoneCustomer'", TextView.class);
    target.rl_fankui_customer = Utils.findRequiredViewAsType(source, R.id.rl_fankui_customer, "field 'rl_fankui_customer'", RelativeLayout.class);
    target.rl_service_customer = Utils.findRequiredViewAsType(source, R.id.rl_service_customer, "field 'rl_service_customer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCustomer = null;
    target.ivMoreCustomer = null;
    target.tvPhoneCustomer = null;
    target.rl_fankui_customer = null;
    target.rl_service_customer = null;
  }
}
