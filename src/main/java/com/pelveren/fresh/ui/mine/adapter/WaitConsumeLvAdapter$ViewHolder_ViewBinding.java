/*
 * Binds the five views of a wait-consume row into WaitConsumeLvAdapter.ViewHolder.
 * ButterKnife.bind in that holder's constructor finds this class by its name and calls this
 * constructor with the holder and the inflated row. unbind nulls the fields once and throws on any
 * later call.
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

public class WaitConsumeLvAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so it also records whether unbind has already
     * run.
     */
    private WaitConsumeLvAdapter.ViewHolder target;

    @UiThread
    public WaitConsumeLvAdapter$ViewHolder_ViewBinding(WaitConsumeLvAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the row layout must contain all
        // five ids.
        target.ivIconWaitconsumelvitem = Utils.findRequiredViewAsType(source, R.id.iv_icon_waitconsumelvitem, "field 'ivIconWaitconsumelvitem'", ImageView.class);
        target.tvNameWaitconsumelvitem = Utils.findRequiredViewAsType(source, R.id.tv_name_waitconsumelvitem, "field 'tvNameWaitconsumelvitem'", TextView.class);
        target.tvPhoneWaitconsumelvitem = Utils.findRequiredViewAsType(source, R.id.tv_phone_waitconsumelvitem, "field 'tvPhoneWaitconsumelvitem'", TextView.class);
        target.tvRootWaitconsumelvitem = Utils.findRequiredViewAsType(source, R.id.tv_root_waitconsumelvitem, "field 'tvRootWaitconsumelvitem'", TextView.class);
        target.tvTimeWaitconsumelvitem = Utils.findRequiredViewAsType(source, R.id.tv_time_waitconsumelvitem, "field 'tvTimeWaitconsumelvitem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitConsumeLvAdapter.ViewHolder target = this.target;
        // Only the first unbind succeeds, because this.target is nulled before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIconWaitconsumelvitem = null;
        target.tvNameWaitconsumelvitem = null;
        target.tvPhoneWaitconsumelvitem = null;
        target.tvRootWaitconsumelvitem = null;
        target.tvTimeWaitconsumelvitem = null;
    }
}
