/*
 * Binds one comment row of ListViewAdapter. The constructor fills the ViewHolder's six view fields
 * from the row view by id and type, and unbind nulls them again, throwing if the holder was
 * already unbound.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;

public class ListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListViewAdapter.ViewHolder target;

  /**
   * Called once per inflated row through ButterKnife.bind in the ViewHolder constructor; the row
   * layout must contain all six ids or binding throws with the quoted field name.
   */
  @UiThread
  public ListViewAdapter$ViewHolder_ViewBinding(ListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'",
        TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.commentPicture = Utils.findRequiredViewAsType(source, R.id.commentPicture, "field 'commentPicture'",
        LinearLayout.class);
    target.tvBuyDate = Utils.findRequiredViewAsType(source, R.id.tv_buy_date, "field 'tvBuyDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above rather than pass
    // silently.
    this.target = null;

    target.ivUser = null;
    target.tvUserName = null;
    target.tvCommentTime = null;
    target.tvComments = null;
    target.commentPicture = null;
    target.tvBuyDate = null;
  }
}
