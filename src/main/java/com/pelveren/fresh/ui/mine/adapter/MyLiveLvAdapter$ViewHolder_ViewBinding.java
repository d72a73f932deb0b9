/*
 * Looks up the six row views in a source view by id and stores them in a
 * MyLiveLvAdapter$ViewHolder, then clears them again on unbind. The binding holds its target only
 * from construction until the single allowed unbind call.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class MyLiveLvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyLiveLvAdapter$ViewHolder target;

    @UiThread
    public MyLiveLvAdapter$ViewHolder_ViewBinding(MyLiveLvAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
        // The quoted field name only labels that error message.
        target.ivIconMylivelvitem = Utils.findRequiredViewAsType(source, R.id.iv_icon_mylivelvitem, "field 'ivIconMylivelvitem'", ImageView.class);
        target.tvNameMylivelvitem = Utils.findRequiredViewAsType(source, R.id.tv_name_mylivelvitem, "field 'tvNameMylivelvitem'", TextView.class);
        target.tvTypeMylivelvitem = Utils.findRequiredViewAsType(source, R.id.tv_type_mylivelvitem, "field 'tvTypeMylivelvitem'", TextView.class);
        target.ivShareMylivelvitem = Utils.findRequiredViewAsType(source, R.id.iv_share_mylivelvitem, "field 'ivShareMylivelvitem'", ImageView.class);
        target.tvNumMylivelvitem = Utils.findRequiredViewAsType(source, R.id.tv_num_mylivelvitem, "field 'tvNumMylivelvitem'", TextView.class);
        target.tvTimeMylivelvitem = Utils.findRequiredViewAsType(source, R.id.tv_time_mylivelvitem, "field 'tvTimeMylivelvitem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiveLvAdapter$ViewHolder target = this.target;
        // unbind works only once: target is nulled before the fields, so a second call finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the holder's fields drops its references to the row views.
        target.ivIconMylivelvitem = null;
        target.tvNameMylivelvitem = null;
        target.tvTypeMylivelvitem = null;
        target.ivShareMylivelvitem = null;
        target.tvNumMylivelvitem = null;
        target.tvTimeMylivelvitem = null;
    }
}
