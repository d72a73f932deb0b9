/*
 * Connects a GoodsFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id, checks its type and stores it in the matching fragment field. unbind later sets
 * every one of those fields back to null. The constructor must run before the fragment touches any
 * of these fields, and unbind may run only once per binding.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.NoScrollListView;

public class GoodsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null in unbind and doubles as the marker that
   * the bindings were already cleared.
   */
  private GoodsFragment target;

  /**
   * Runs on the UI thread. Each lookup fails with an exception naming the quoted field if the id
   * is absent from source or the view is not of the requested class, so a layout missing any of
   * these ids cannot be bound at all.
   */
  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.vPPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'vPPicture'", ViewPager.class);
    target.pictureIcon = Utils.findRequiredViewAsType(source, R.id.picture_icon, "field 'pictureIcon'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
    // The id tv_goods_vipPrice feeds goodsVipPrice; the quoted string only labels the field in the
    // error message, so the id alone decides which view is bound.
    target.goodsVipPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_goods_vipPrice, "field 'goodsVipPrice'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'",
        NoScrollListView.class);
    target.RecommendViewPager =
        Utils.findRequiredViewAsType(source, R.id.RecommendViewPager, "field 'RecommendViewPager'", ViewPager.class);
    target.recommendIcon =
        Utils.findRequiredViewAsType(source, R.id.RecommendIcon, "field 'recommendIcon'", LinearLayout.class);
    target.recommendGoods = Utils.findRequiredViewAsType(source, R.id.recommend_goods, "field 'recommendGoods'",
        TextView.class);
    target.contactCustomerBtn =
        Utils.findRequiredViewAsType(source, R.id.contactCustomer, "field 'contactCustomerBtn'", TextView.class);
    target.storeBtn = Utils.findRequiredViewAsType(source, R.id.store, "field 'storeBtn'", TextView.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collectBtn'", TextView.class);
    target.shoppingCartBtn = Utils.findRequiredViewAsType(source, R.id.shoppingCart, "field 'shoppingCartBtn'",
        TextView.class);
    target.buyGoodsBtn = Utils.findRequiredViewAsType(source, R.id.buyGoods, "field 'buyGoodsBtn'", TextView.class);
    target.tvMorerecommentGoodsfrag =
        Utils.findRequiredViewAsType(source, R.id.tv_morerecomment_goodsfrag, "field 'tvMorerecommentGoodsfrag'",
            TextView.class);
    // Each call searches source on its own, so the order of lookups does not matter and fields can
    // be added or removed here one at a time.
    target.tv_payfreight = Utils.findRequiredViewAsType(source, R.id.tv_payfreight, "field 'tv_payfreight'", TextView.class);
    target.tv_comments_count = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tv_comments_count'", TextView.class);
    target.rlCommentsMore = Utils.findRequiredViewAsType(source, R.id.rl_comments_more, "field 'rlCommentsMore'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tvSelfRun = Utils.findRequiredViewAsType(source, R.id.tv_self_run, "field 'tvSelfRun'", TextView.class);
    target.tv_shoppingCart_num = Utils.findRequiredViewAsType(source, R.id.tv_shoppingCart_num, "field 'tv_shoppingCart_num'", TextView.class);
    target.tv_goods_sold = Utils.findRequiredViewAsType(source, R.id.tv_goods_sold, "field 'tv_goods_sold'", TextView.class);
    target.tv_shop_area = Utils.findRequiredViewAsType(source, R.id.tv_shop_area, "field 'tv_shop_area'", TextView.class);
  }

  /**
   * A subclass override must call this because of CallSuper; a second call throws instead of
   * silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a second unbind hit the check above.
    this.target = null;

    // Dropping each view reference lets the view tree be collected while the fragment object
    // itself stays alive; this list must mirror the assignments in the constructor.
    target.vPPicture = null;
    target.pictureIcon = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsVipPrice = null;
    target.commentList = null;
    target.RecommendViewPager = null;
    target.recommendIcon = null;
    target.recommendGoods = null;
    target.contactCustomerBtn = null;
    target.storeBtn = null;
    target.collectBtn = null;
    target.shoppingCartBtn = null;
    target.buyGoodsBtn = null;
    target.tvMorerecommentGoodsfrag = null;
    target.tv_payfreight = null;
    target.tv_comments_count = null;
    target.rlCommentsMore = null;
    target.nestedScrollView = null;
    target.tv_description = null;
    target.tvSelfRun = null;
    target.tv_shoppingCart_num = null;
    target.tv_goods_sold = null;
    target.tv_shop_area = null;
  }
}
