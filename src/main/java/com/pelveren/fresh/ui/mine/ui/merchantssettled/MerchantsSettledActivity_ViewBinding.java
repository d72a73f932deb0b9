/*
 * Connects MerchantsSettledActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each view by id in a source view, stores it in the activity's matching
 * field, and, for clickable ones, attaches a listener that forwards the click to the activity's
 * onViewClicked. It keeps its own reference to every view that got a listener, because unbind
 * needs them after the activity's fields are cleared. unbind is the reverse step: it can run once,
 * nulls all of the activity's view fields, then detaches and forgets every listener.
 */
package com.pelveren.fresh.ui.mine.ui.merchantssettled;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class MerchantsSettledActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind, which uses a null here to detect
   * a second call.
   */
  private MerchantsSettledActivity target;

  /**
   * This and the view fields below hold each view that received a click listener, so unbind can
   * detach it even though the matching activity field is already null.
   */
  private View viewTvSampleHandIDCard;

  private View viewIvHandIDCard;

  private View viewIvCameraIDCard;

  private View viewTvSampleFrontalIDCard;

  private View viewIvFrontalIDCard;

  private View viewIvCameraFrontalIDCard;

  private View viewTvSampleReverseIDCard;

  private View viewIvReverseIDCard;

  private View viewIvCameraReverseIDCard;

  private View viewRbHaveBusinessLicense;

  private View viewRbNoBusinessLicense;

  private View viewTvSampleHandBusinessLicense;

  private View viewIvHandBusinessLicense;

  private View viewIvCameraBusinessLicense;

  private View viewTvSampleFrontalBusinessLicense;

  private View viewIvFrontalBusinessLicense;

  private View viewIvCameraFrontalBusinessLicense;

  private View viewRbPersonalLicense;

  private View viewRbOtherLicense;

  private View viewRbChangqiMerchants;

  private View viewRbChooseMerchants;

  private View viewBtnSubmitCheck;

  /**
   * The one listened view with no activity field; this reference is the only handle unbind has on
   * it.
   */
  private View viewIvBackMerchants;

  /**
   * Must run on the UI thread, since it touches views. Each lookup throws if the id is absent from
   * source or the view has the wrong type, and the quoted description names the field or method in
   * that exception's message. Lookups run in sequence, so a throw leaves earlier fields assigned.
   */
  @UiThread
  public MerchantsSettledActivity_ViewBinding(final MerchantsSettledActivity target, View source) {
    this.target = target;

    // Reused as the current lookup result for every view that gets a listener.
    View view;
    // Views that only need a field use findRequiredViewAsType, which finds and type-checks in one
    // call and attaches no listener.
    target.etFuzeNameMerchats = Utils.findRequiredViewAsType(source, R.id.et_fuze_name_merchats, "field 'etFuzeNameMerchats'", EditText.class);
    target.etFuzeCardidMerchats = Utils.findRequiredViewAsType(source, R.id.et_fuze_cardid_merchats, "field 'etFuzeCardidMerchats'", EditText.class);
    target.etFuzePhoneMerchats = Utils.findRequiredViewAsType(source, R.id.et_fuze_phone_merchats, "field 'etFuzePhoneMerchats'", EditText.class);
    target.etCompanyMerchats = Utils.findRequiredViewAsType(source, R.id.et_company_merchats, "field 'etCompanyMerchats'", EditText.class);
    target.etLocationMerchats = Utils.findRequiredViewAsType(source, R.id.et_location_merchats, "field 'etLocationMerchats'", EditText.class);
    target.etFarenNameMerchats = Utils.findRequiredViewAsType(source, R.id.et_faren_name_merchats, "field 'etFarenNameMerchats'", EditText.class);
    target.etFarenCardidMerchats = Utils.findRequiredViewAsType(source, R.id.et_faren_cardid_merchats, "field 'etFarenCardidMerchats'", EditText.class);
    target.etFarenPhoneMerchats = Utils.findRequiredViewAsType(source, R.id.et_faren_phone_merchats, "field 'etFarenPhoneMerchats'", EditText.class);
    target.etMailMerchats = Utils.findRequiredViewAsType(source, R.id.et_mail_merchats, "field 'etMailMerchats'", EditText.class);
    // Clickable views are found and cast in two steps, because the same untyped View is also kept
    // in a binding field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_sample_hand_IDCard, "field 'tvSampleHandIDCard' and method 'onViewClicked'");
    target.tvSampleHandIDCard = Utils.castView(view, R.id.tv_sample_hand_IDCard, "field 'tvSampleHandIDCard'", TextView.class);
    viewTvSampleHandIDCard = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. As a result, a fast double tap on the submit button triggers one
    // validation pass, not two. The anonymous class holds the final target, which is why unbind
    // later removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method; the activity chooses the action by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hand_IDCard, "field 'ivHandIDCard' and method 'onViewClicked'");
    target.ivHandIDCard = Utils.castView(view, R.id.iv_hand_IDCard, "field 'ivHandIDCard'", ImageView.class);
    viewIvHandIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_IDCard, "field 'ivCameraIDCard' and method 'onViewClicked'");
    target.ivCameraIDCard = Utils.castView(view, R.id.iv_camera_IDCard, "field 'ivCameraIDCard'", ImageView.class);
    viewIvCameraIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sample_frontal_IDCard, "field 'tvSampleFrontalIDCard' and method 'onViewClicked'");
    target.tvSampleFrontalIDCard = Utils.castView(view, R.id.tv_sample_frontal_IDCard, "field 'tvSampleFrontalIDCard'", TextView.class);
    viewTvSampleFrontalIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frontal_IDCard, "field 'ivFrontalIDCard' and method 'onViewClicked'");
    target.ivFrontalIDCard = Utils.castView(view, R.id.iv_frontal_IDCard, "field 'ivFrontalIDCard'", ImageView.class);
    viewIvFrontalIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_frontal_IDCard, "field 'ivCameraFrontalIDCard' and method 'onViewClicked'");
    target.ivCameraFrontalIDCard = Utils.castView(view, R.id.iv_camera_frontal_IDCard, "field 'ivCameraFrontalIDCard'", ImageView.class);
    viewIvCameraFrontalIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sample_reverse_IDCard, "field 'tvSampleReverseIDCard' and method 'onViewClicked'");
    target.tvSampleReverseIDCard = Utils.castView(view, R.id.tv_sample_reverse_IDCard, "field 'tvSampleReverseIDCard'", TextView.class);
    viewTvSampleReverseIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reverse_IDCard, "field 'ivReverseIDCard' and method 'onViewClicked'");
    target.ivReverseIDCard = Utils.castView(view, R.id.iv_reverse_IDCard, "field 'ivReverseIDCard'", ImageView.class);
    viewIvReverseIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_reverse_IDCard, "field 'ivCameraReverseIDCard' and method 'onViewClicked'");
    target.ivCameraReverseIDCard = Utils.castView(view, R.id.iv_camera_reverse_IDCard, "field 'ivCameraReverseIDCard'", ImageView.class);
    viewIvCameraReverseIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Radio buttons are wired exactly like the image and sample views, so their clicks also arrive
    // at onViewClicked with their own ids.
    view = Utils.findRequiredView(source, R.id.rb_have_business_license, "field 'rbHaveBusinessLicense' and method 'onViewClicked'");
    target.rbHaveBusinessLicense = Utils.castView(view, R.id.rb_have_business_license, "field 'rbHaveBusinessLicense'", RadioButton.class);
    viewRbHaveBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_no_business_license, "field 'rbNoBusinessLicense' and method 'onViewClicked'");
    target.rbNoBusinessLicense = Utils.castView(view, R.id.rb_no_business_license, "field 'rbNoBusinessLicense'", RadioButton.class);
    viewRbNoBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sample_hand_business_license, "field 'tvSampleHandBusinessLicense' and method 'onViewClicked'");
    target.tvSampleHandBusinessLicense = Utils.castView(view, R.id.tv_sample_hand_business_license, "field 'tvSampleHandBusinessLicense'", TextView.class);
    viewTvSampleHandBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hand_business_license, "field 'ivHandBusinessLicense' and method 'onViewClicked'");
    target.ivHandBusinessLicense = Utils.castView(view, R.id.iv_hand_business_license, "field 'ivHandBusinessLicense'", ImageView.class);
    viewIvHandBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_business_license, "field 'ivCameraBusinessLicense' and method 'onViewClicked'");
    target.ivCameraBusinessLicense = Utils.castView(view, R.id.iv_camera_business_license, "field 'ivCameraBusinessLicense'", ImageView.class);
    viewIvCameraBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sample_frontal_business_license, "field 'tvSampleFrontalBusinessLicense' and method 'onViewClicked'");
    target.tvSampleFrontalBusinessLicense = Utils.castView(view, R.id.tv_sample_frontal_business_license, "field 'tvSampleFrontalBusinessLicense'", TextView.class);
    viewTvSampleFrontalBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frontal_business_license, "field 'ivFrontalBusinessLicense' and method 'onViewClicked'");
    target.ivFrontalBusinessLicense = Utils.castView(view, R.id.iv_frontal_business_license, "field 'ivFrontalBusinessLicense'", ImageView.class);
    viewIvFrontalBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_frontal_business_license, "field 'ivCameraFrontalBusinessLicense' and method 'onViewClicked'");
    target.ivCameraFrontalBusinessLicense = Utils.castView(view, R.id.iv_camera_frontal_business_license, "field 'ivCameraFrontalBusinessLicense'", ImageView.class);
    viewIvCameraFrontalBusinessLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_personal_license, "field 'rbPersonalLicense' and method 'onViewClicked'");
    target.rbPersonalLicense = Utils.castView(view, R.id.rb_personal_license, "field 'rbPersonalLicense'", RadioButton.class);
    viewRbPersonalLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_license, "field 'rbOtherLicense' and method 'onViewClicked'");
    target.rbOtherLicense = Utils.castView(view, R.id.rb_other_license, "field 'rbOtherLicense'", RadioButton.class);
    viewRbOtherLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_changqi_merchants, "field 'rbChangqiMerchants' and method 'onViewClicked'");
    target.rbChangqiMerchants = Utils.castView(view, R.id.rb_changqi_merchants, "field 'rbChangqiMerchants'", RadioButton.class);
    viewRbChangqiMerchants = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_choose_merchants, "field 'rbChooseMerchants' and method 'onViewClicked'");
    target.rbChooseMerchants = Utils.castView(view, R.id.rb_choose_merchants, "field 'rbChooseMerchants'", RadioButton.class);
    viewRbChooseMerchants = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three entries come after the radio buttons and, like the first nine text fields, get a
    // field but no listener.
    target.etBusinessLicenseId = Utils.findRequiredViewAsType(source, R.id.et_business_license_id, "field 'etBusinessLicenseId'", EditText.class);
    target.etSpecialBusinessLicenseId = Utils.findRequiredViewAsType(source, R.id.et_special_business_license_id, "field 'etSpecialBusinessLicenseId'", EditText.class);
    target.etBusinessMessage = Utils.findRequiredViewAsType(source, R.id.et_business_message, "field 'etBusinessMessage'", EditText.class);
    // A click here reaches onViewClicked's btn_submit_check case, which validates and then
    // submits.
    view = Utils.findRequiredView(source, R.id.btn_submit_check, "field 'btnSubmitCheck' and method 'onViewClicked'");
    target.btnSubmitCheck = Utils.castView(view, R.id.btn_submit_check, "field 'btnSubmitCheck'", Button.class);
    viewBtnSubmitCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only: the description names just the method, and no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.iv_back_merchants, "method 'onViewClicked'");
    viewIvBackMerchants = view;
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
    MerchantsSettledActivity target = this.target;
    // A second call finds target already null and throws. This happens, for example, when unbind
    // is called twice for the same activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even if a later step throws, the guard still
    // blocks a repeat call.
    this.target = null;

    // After these assignments, activity code that reads a view field gets null. For example,
    // initView would throw on ivHandIDCard.getTag() rather than show a toast.
    target.etFuzeNameMerchats = null;
    target.etFuzeCardidMerchats = null;
    target.etFuzePhoneMerchats = null;
    target.etCompanyMerchats = null;
    target.etLocationMerchats = null;
    target.etFarenNameMerchats = null;
    target.etFarenCardidMerchats = null;
    target.etFarenPhoneMerchats = null;
    target.etMailMerchats = null;
    target.tvSampleHandIDCard = null;
    target.ivHandIDCard = null;
    target.ivCameraIDCard = null;
    target.tvSampleFrontalIDCard = null;
    target.ivFrontalIDCard = null;
    target.ivCameraFrontalIDCard = null;
    target.tvSampleReverseIDCard = null;
    target.ivReverseIDCard = null;
    target.ivCameraReverseIDCard = null;
    target.rbHaveBusinessLicense = null;
    target.rbNoBusinessLicense = null;
    target.tvSampleHandBusinessLicense = null;
    target.ivHandBusinessLicense = null;
    target.ivCameraBusinessLicense = null;
    target.tvSampleFrontalBusinessLicense = null;
    target.ivFrontalBusinessLicense = null;
    target.ivCameraFrontalBusinessLicense = null;
    target.rbPersonalLicense = null;
    target.rbOtherLicense = null;
    target.rbChangqiMerchants = null;
    target.rbChooseMerchants = null;
    target.etBusinessLicenseId = null;
    target.etSpecialBusinessLicenseId = null;
    target.etBusinessMessage = null;
    target.btnSubmitCheck = null;

    // Detaching each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. Without it, a view that outlives the binding would still call onViewClicked on
    // an unbound activity. Each view reference is nulled right after its listener is removed.
    viewTvSampleHandIDCard.setOnClickListener(null);
    viewTvSampleHandIDCard = null;
    viewIvHandIDCard.setOnClickListener(null);
    viewIvHandIDCard = null;
    viewIvCameraIDCard.setOnClickListener(null);
    viewIvCameraIDCard = null;
    viewTvSampleFrontalIDCard.setOnClickListener(null);
    viewTvSampleFrontalIDCard = null;
    viewIvFrontalIDCard.setOnClickListener(null);
    viewIvFrontalIDCard = null;
    viewIvCameraFrontalIDCard.setOnClickListener(null);
    viewIvCameraFrontalIDCard = null;
    viewTvSampleReverseIDCard.setOnClickListener(null);
    viewTvSampleReverseIDCard = null;
    viewIvReverseIDCard.setOnClickListener(null);
    viewIvReverseIDCard = null;
    viewIvCameraReverseIDCard.setOnClickListener(null);
    viewIvCameraReverseIDCard = null;
    viewRbHaveBusinessLicense.setOnClickListener(null);
    viewRbHaveBusinessLicense = null;
    viewRbNoBusinessLicense.setOnClickListener(null);
    viewRbNoBusinessLicense = null;
    viewTvSampleHandBusinessLicense.setOnClickListener(null);
    viewTvSampleHandBusinessLicense = null;
    viewIvHandBusinessLicense.setOnClickListener(null);
    viewIvHandBusinessLicense = null;
    viewIvCameraBusinessLicense.setOnClickListener(null);
    viewIvCameraBusinessLicense = null;
    viewTvSampleFrontalBusinessLicense.setOnClickListener(null);
    viewTvSampleFrontalBusinessLicense = null;
    viewIvFrontalBusinessLicense.setOnClickListener(null);
    viewIvFrontalBusinessLicense = null;
    viewIvCameraFrontalBusinessLicense.setOnClickListener(null);
    viewIvCameraFrontalBusinessLicense = null;
    viewRbPersonalLicense.setOnClickListener(null);
    viewRbPersonalLicense = null;
    viewRbOtherLicense.setOnClickListener(null);
    viewRbOtherLicense = null;
    viewRbChangqiMerchants.setOnClickListener(null);
    viewRbChangqiMerchants = null;
    viewRbChooseMerchants.setOnClickListener(null);
    viewRbChooseMerchants = null;
    viewBtnSubmitCheck.setOnClickListener(null);
    viewBtnSubmitCheck = null;
    // The back view is handled last. Only its listener and reference are cleared, since it never
    // had an activity field.
    viewIvBackMerchants.setOnClickListener(null);
    viewIvBackMerchants = null;
  }
}
