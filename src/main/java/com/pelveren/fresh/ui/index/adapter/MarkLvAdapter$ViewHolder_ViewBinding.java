/*
 * Connects a MarkLvAdapter.ViewHolder to its row layout: the constructor looks up six views by id
 * and writes them into the holder's fields, and unbind clears those fields again.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, and names the
 * quoted field in its message.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class MarkLvAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; unbind sets it to null to mark the binding as cleared.
     */
    private MarkLvAdapter.ViewHolder holder;

    @UiThread
    public MarkLvAdapter$ViewHolder_ViewBinding(MarkLvAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        holder.ivIconHomefraglvitem = Utils.findRequiredViewAsType(source, R.id.iv_icon_homefraglvitem, "field 'ivIconHomefraglvitem'", ImageView.class);
        holder.tvNameHomefraglvitem = Utils.findRequiredViewAsType(source, R.id.tv_name_homefraglvitem, "field 'tvNameHomefraglvitem'", TextView.class);
        holder.tvContentHomefraglvitem = Utils.findRequiredViewAsType(source, R.id.tv_content_homefraglvitem, "field 'tvContentHomefraglvitem'", TextView.class);
        holder.tvPriceHomefraglvitem = Utils.findRequiredViewAsType(source, R.id.tv_price_homefraglvitem, "field 'tvPriceHomefraglvitem'", TextView.class);
        holder.tvNumHomefraglvitem = Utils.findRequiredViewAsType(source, R.id.tv_num_homefraglvitem, "field 'tvNumHomefraglvitem'", TextView.class);
        holder.tv_shop_status = Utils.findRequiredViewAsType(source, R.id.tv_shop_status, "field 'tv_shop_status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field into a local first lets the field be nulled before the views are
        // cleared; a second unbind then finds null and throws.
        MarkLvAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Nulling the fields makes the holder let go of the row's views.
        holder.ivIconHomefraglvitem = null;
        holder.tvNameHomefraglvitem = null;
        holder.tvContentHomefraglvitem = null;
        holder.tvPriceHomefraglvitem = null;
        holder.tvNumHomefraglvitem = null;
        holder.tv_shop_status = null;
    }
}
