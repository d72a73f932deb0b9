/*
 * Binds the store home screen's views into StoreHomeActivity fields, wires their click handling,
 * and later undoes both. The constructor looks up each required view under source by id, casts it
 * to its field type and assigns it on the activity. Four of those views also get a debounced click
 * listener that forwards to the activity's onViewClicked, and they are kept in this object so
 * unbind can detach those listeners. unbind may run once after construction: it nulls every
 * activity field it set, then detaches and drops the four listener views.
 */
package com.pelveren.fresh.ui.index.ui.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class StoreHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private StoreHomeActivity target;

  /**
   * Back button view, kept only so unbind can remove its click listener; the three view fields
   * below serve the same purpose for their views.
   */
  private View ivBackView;

  private View etSeacView;

  private View ivSearchClearView;

  private View tvSearchView;

  @UiThread
  public StoreHomeActivity_ViewBinding(final StoreHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent under source
    // or the view has another type, so the layout must contain every one of these ids.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tvStoreFollow = Utils.findRequiredViewAsType(source, R.id.tv_store_follow, "field 'tvStoreFollow'", TextView.class);
    target.storeFollowNumber = Utils.findRequiredViewAsType(source, R.id.store_follow_number, "field 'storeFollowNumber'", TextView.class);
    target.storeBackground = Utils.findRequiredViewAsType(source, R.id.store_background, "field 'storeBackground'", RelativeLayout.class);
    target.iv_shop_bg = Utils.findRequiredViewAsType(source, R.id.iv_shop_bg, "field 'iv_shop_bg'", ImageView.class);
    target.iv_shop_logo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'iv_shop_logo'", ImageView.class);
    target.iv_store_follow = Utils.findRequiredViewAsType(source, R.id.iv_store_follow, "field 'iv_store_follow'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.store_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.store_viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // Clickable views are first found as plain View so the same object can be cast for the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All four listeners call the same onViewClicked, so that method has to tell the back, search
    // box, clear and search views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_seac, "field 'etSeac' and method 'onViewClicked'");
    target.etSeac = Utils.castView(view, R.id.et_seac, "field 'etSeac'", TextView.class);
    etSeacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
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
    StoreHomeActivity target = this.target;
    // A second unbind reaches this throw, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means it no longer holds references to this view
    // hierarchy after unbinding.
    target.storeName = null;
    target.tv_grade = null;
    target.tvStoreFollow = null;
    target.storeFollowNumber = null;
    target.storeBackground = null;
    target.iv_shop_bg = null;
    target.iv_shop_logo = null;
    target.iv_store_follow = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ivBack = null;
    target.ivProduct = null;
    target.etSeac = null;
    target.ivSearchClear = null;
    target.tvSearch = null;

    // The anonymous listeners capture target, so each is detached from its view before the view
    // reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etSeacView.setOnClickListener(null);
    etSeacView = null;
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
