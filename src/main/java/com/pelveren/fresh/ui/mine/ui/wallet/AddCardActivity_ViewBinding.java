/*
 * ButterKnife binding for AddCardActivity: the constructor looks up all eleven views under source
 * by id and writes them into the activity's package-private fields, and unbind nulls the same
 * eleven fields so the activity stops holding its views.
 */
package com.pelveren.fresh.ui.mine.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class AddCardActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private AddCardActivity target;

    /**
     * Runs on the main thread after the activity's layout is set, since every lookup is required:
     * a missing id or a view of another class fails with a message naming the quoted field.
     */
    @UiThread
    public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
        this.target = target;

        target.ivBackAddcardac = Utils.findRequiredViewAsType(source, R.id.iv_back_addcardac, "field 'ivBackAddcardac'", ImageView.class);
        target.rlHeadAddcard = Utils.findRequiredViewAsType(source, R.id.rl_head_addcard, "field 'rlHeadAddcard'", RelativeLayout.class);
        // The quoted text only labels the error message; the assignment itself decides which field
        // receives the view.
        target.etCardidAddcart = Utils.findRequiredViewAsType(source, R.id.et_cardid_addcart, "field 'etCardidAddcart'", EditText.class);
        target.tvCardtypeAddcara = Utils.findRequiredViewAsType(source, R.id.tv_cardtype_addcara, "field 'tvCardtypeAddcara'", TextView.class);
        target.ivMoretypeAddcard = Utils.findRequiredViewAsType(source, R.id.iv_moretype_addcard, "field 'ivMoretypeAddcard'", ImageView.class);
        target.etUsernameAddcart = Utils.findRequiredViewAsType(source, R.id.et_username_addcart, "field 'etUsernameAddcart'", EditText.class);
        target.etUsertypeAddcart = Utils.findRequiredViewAsType(source, R.id.et_usertype_addcart, "field 'etUsertypeAddcart'", EditText.class);
        target.etUseridAddcart = Utils.findRequiredViewAsType(source, R.id.et_userid_addcart, "field 'etUseridAddcart'", EditText.class);
        target.etPhonenumberAddcart = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_addcart, "field 'etPhonenumberAddcart'", EditText.class);
        target.llContentAddcardac = Utils.findRequiredViewAsType(source, R.id.ll_content_addcardac, "field 'llContentAddcardac'", LinearLayout.class);
        target.tvNextAddcardac = Utils.findRequiredViewAsType(source, R.id.tv_next_addcardac, "field 'tvNextAddcardac'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be nulled after the shared reference is
        // cleared.
        AddCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any field added to the constructor needs a matching null here, or the activity keeps
        // that view after unbind.
        target.ivBackAddcardac = null;
        target.rlHeadAddcard = null;
        target.etCardidAddcart = null;
        target.tvCardtypeAddcara = null;
        target.ivMoretypeAddcard = null;
        target.etUsernameAddcart = null;
        target.etUsertypeAddcart = null;
        target.etUseridAddcart = null;
        target.etPhonenumberAddcart = null;
        target.llContentAddcardac = null;
        target.tvNextAddcardac = null;
    }
}
