/*
 * Binds HomeFragment's widget fields to views found by id in a given root view, and later clears
 * them. The constructor looks up every id with Butterknife's Utils.findRequiredViewAsType and
 * stores each cast result straight into a field of the fragment, so those fields are only usable
 * once construction has finished. unbind() first drops the fragment reference and then sets each
 * of those same fields to null. The two methods must therefore name the same fields, and a second
 * unbind() call throws because the reference is already gone.
 */
package com.pelveren.fresh.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.HomeScrollview;
import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;
import com.pelveren.fresh.customsview.NoScrollListView;
import com.pelveren.fresh.customsview.textviewscroll.VerticalRollingTextView;
import com.youth.banner.Banner;

/**
 * Implements Butterknife's Unbinder, so apart from the wiring its only job is unbind(). The root
 * view passed to the constructor is not kept; only the fragment is.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which uses null here to detect a repeated
   * call.
   */
  private HomeFragment homeFragment;

  /**
   * Must run on the UI thread, as the annotation marks, because it reads the view hierarchy. If an
   * id is missing from view, or the view there is not of the named class, findRequiredViewAsType
   * throws and the quoted "field '...'" text names the field in the exception message. The whole
   * binding then fails instead of leaving one field null. The lookups are independent of each
   * other, so their order does not matter.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
    this.homeFragment = homeFragment;
    // Each field's declared type must stay in step with the class passed here. Changing a widget
    // in the layout, for example the MyGridView or HomeScrollview below, means changing
    // both.
    homeFragment.banerHomefrag = Utils.findRequiredViewAsType(view, R.id.baner_homefrag, "field 'banerHomefrag'", Banner.class);
    // The class argument is the type the found view is checked and cast against. gvClassify and
    // gvHotHomefrag only need to be a GridView, while gvSubstantialHomefrag below must be a
    // MyGridView.
    homeFragment.gvClassify = Utils.findRequiredViewAsType(view, R.id.gv_classify_homefrag, "field 'gvClassify'", GridView.class);
    homeFragment.ivNoticeHomefrag = Utils.findRequiredViewAsType(view, R.id.iv_notice_homefrag, "field 'ivNoticeHomefrag'", ImageView.class);
    homeFragment.ivFlashsale = Utils.findRequiredViewAsType(view, R.id.iv_flashsale_homefrag, "field 'ivFlashsale'", ImageView.class);
    homeFragment.tvHourHomefrag = Utils.findRequiredViewAsType(view, R.id.tv_hour_homefrag, "field 'tvHourHomefrag'", TextView.class);
    homeFragment.tvMinuteHomefrag = Utils.findRequiredViewAsType(view, R.id.tv_minute_homefrag, "field 'tvMinuteHomefrag'", TextView.class);
    homeFragment.tvSecondHomefrag = Utils.findRequiredViewAsType(view, R.id.tv_second_homefrag, "field 'tvSecondHomefrag'", TextView.class);
    // rcFlashsaleHomefrag and rcHotHomefrag are bound as support-library RecyclerViews, matching
    // the android.support.v7 import, so the layout must use that same class.
    homeFragment.rcFlashsaleHomefrag = Utils.findRequiredViewAsType(view, R.id.rc_flashsale_homefrag, "field 'rcFlashsaleHomefrag'", RecyclerView.class);
    homeFragment.tv1HotHomefrag = Utils.findRequiredViewAsType(view, R.id.tv1_hot_homefrag, "field 'tv1HotHomefrag'", TextView.class);
    homeFragment.tv2HotHomefrag = Utils.findRequiredViewAsType(view, R.id.tv2_hot_homefrag, "field 'tv2HotHomefrag'", TextView.class);
    homeFragment.gvHotHomefrag = Utils.findRequiredViewAsType(view, R.id.gv_hot_homefrag, "field 'gvHotHomefrag'", GridView.class);
    homeFragment.rcHotHomefrag = Utils.findRequiredViewAsType(view, R.id.rc_hot_homefrag, "field 'rcHotHomefrag'", RecyclerView.class);
    homeFragment.tv1SubstantialFrag = Utils.findRequiredViewAsType(view, R.id.tv1_substantial_frag, "field 'tv1SubstantialFrag'", TextView.class);
    homeFragment.tv2SubstantialFrag = Utils.findRequiredViewAsType(view, R.id.tv2_substantial_frag, "field 'tv2SubstantialFrag'", TextView.class);
    homeFragment.ivSubstantialHomefrag = Utils.findRequiredViewAsType(view, R.id.iv_substantial_homefrag, "field 'ivSubstantialHomefrag'", ImageView.class);
    homeFragment.gvSubstantialHomefrag = Utils.findRequiredViewAsType(view, R.id.gv_substantial_homefrag, "field 'gvSubstantialHomefrag'", MyGridView.class);
    homeFragment.tv1MarketHomefrag = Utils.findRequiredViewAsType(view, R.id.tv1_market_homefrag, "field 'tv1MarketHomefrag'", TextView.class);
    homeFragment.tv2MarketHomefrag = Utils.findRequiredViewAsType(view, R.id.tv2_market_homefrag, "field 'tv2MarketHomefrag'", TextView.class);
    homeFragment.ivMarketHomefrag = Utils.findRequiredViewAsType(view, R.id.iv_market_homefrag, "field 'ivMarketHomefrag'", ImageView.class);
    homeFragment.lvMarketHomefrag = Utils.findRequiredViewAsType(view, R.id.lv_market_homefrag, "field 'lvMarketHomefrag'", NoScrollListView.class);
    homeFragment.tv1RecommendHomefrag = Utils.findRequiredViewAsType(view, R.id.tv1_recommend_homefrag, "field 'tv1RecommendHomefrag'", TextView.class);
    homeFragment.tv2RecommendHomefrag = Utils.findRequiredViewAsType(view, R.id.tv2_recommend_homefrag, "field 'tv2RecommendHomefrag'", TextView.class);
    homeFragment.scrollViewHomefrag = Utils.findRequiredViewAsType(view, R.id.scrollView_homefrag, "field 'scrollViewHomefrag'", HomeScrollview.class);
    homeFragment.tvLocationCity = Utils.findRequiredViewAsType(view, R.id.tv_location_homefrag, "field 'tvLocationCity'", TextView.class);
    homeFragment.ivSearchHomefrag = Utils.findRequiredViewAsType(view, R.id.iv_search_homefrag, "field 'ivSearchHomefrag'", ImageView.class);
    homeFragment.tvSearchHomefrag = Utils.findRequiredViewAsType(view, R.id.tv_search_homefrag, "field 'tvSearchHomefrag'", TextView.class);
    homeFragment.rlSearchHomefrag = Utils.findRequiredViewAsType(view, R.id.rl_search_homefrag, "field 'rlSearchHomefrag'", RelativeLayout.class);
    homeFragment.ivMessageHomefrag = Utils.findRequiredViewAsType(view, R.id.iv_message_homefrag, "field 'ivMessageHomefrag'", ImageView.class);
    homeFragment.llSearchHomefrag = Utils.findRequiredViewAsType(view, R.id.ll_search_homefrag, "field 'llSearchHomefrag'", LinearLayout.class);
    // The three head groups share one pattern: an ImageView plus three TextViews each (ivHeadN and
    // tv1 to tv3HeadN, for N = 1 to 3). Adding a fourth group means four more lookups here and
    // four matching null assignments in unbind().
    homeFragment.ivHead1Homefrag = Utils.findRequiredViewAsType(view, R.id.iv_head1_homefrag, "field 'ivHead1Homefrag'", ImageView.class);
    homeFragment.tv1Head1Homefrag = Utils.findRequiredViewAsType(view, R.id.tv1_head1_homefrag, "field 'tv1Head1Homefrag'", TextView.class);
    homeFragment.tv2Head1Homefrag = Utils.findRequiredViewAsType(view, R.id.tv2_head1_homefrag, "field 'tv2Head1Homefrag'", TextView.class);
    homeFragment.tv3Head1Homefrag = Utils.findRequiredViewAsType(view, R.id.tv3_head1_homefrag, "field 'tv3Head1Homefrag'", TextView.class);
    homeFragment.ivHead2Homefrag = Utils.findRequiredViewAsType(view, R.id.iv_head2_homefrag, "field 'ivHead2Homefrag'", ImageView.class);
    homeFragment.tv1Head2Homefrag = Utils.findRequiredViewAsType(view, R.id.tv1_head2_homefrag, "field 'tv1Head2Homefrag'", TextView.class);
    homeFragment.tv2Head2Homefrag = Utils.findRequiredViewAsType(view, R.id.tv2_head2_homefrag, "field 'tv2Head2Homefrag'", TextView.class);
    homeFragment.tv3Head2Homefrag = Utils.findRequiredViewAsType(view, R.id.tv3_head2_homefrag, "field 'tv3Head2Homefrag'", TextView.class);
    homeFragment.ivHead3Homefrag = Utils.findRequiredViewAsType(view, R.id.iv_head3_homefrag, "field 'ivHead3Homefrag'", ImageView.class);
    homeFragment.tv1Head3Homefrag = Utils.findRequiredViewAsType(view, R.id.tv1_head3_homefrag, "field 'tv1Head3Homefrag'", TextView.class);
    homeFragment.tv2Head3Homefrag = Utils.findRequiredViewAsType(view, R.id.tv2_head3_homefrag, "field 'tv2Head3Homefrag'", TextView.class);
    homeFragment.tv3Head3Homefrag = Utils.findRequiredViewAsType(view, R.id.tv3_head3_homefrag, "field 'tv3Head3Homefrag'", TextView.class);
    homeFragment.tvNotice = Utils.findRequiredViewAsType(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    homeFragment.verticalRollingView = Utils.findRequiredViewAsType(view, R.id.verticalRollingView, "field 'verticalRollingView'", VerticalRollingTextView.class);
    homeFragment.tv_more_hotShop = Utils.findRequiredViewAsType(view, R.id.tv_more_hotShop, "field 'tv_more_hotShop'", TextView.class);
    // Like every other entry, this one is required: the layout must contain a SwipeRefreshLayout
    // with id swipeRefreshLayout, or binding fails.
    homeFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied into a local before the field is nulled, so the clearing below can
    // still reach the fragment while this binder already counts as unbound.
    HomeFragment homeFragment = this.homeFragment;
    // A second unbind() finds the field null and throws IllegalStateException rather than silently
    // doing nothing.
    if (homeFragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.homeFragment = null;
    // Nulls each field the constructor set, in the same order, so the fragment holds no views
    // after unbinding. Any field added to the constructor needs a matching line here, and fragment
    // code that reads these fields after unbind() gets null.
    homeFragment.banerHomefrag = null;
    homeFragment.gvClassify = null;
    homeFragment.ivNoticeHomefrag = null;
    homeFragment.ivFlashsale = null;
    homeFragment.tvHourHomefrag = null;
    homeFragment.tvMinuteHomefrag = null;
    homeFragment.tvSecondHomefrag = null;
    homeFragment.rcFlashsaleHomefrag = null;
    homeFragment.tv1HotHomefrag = null;
    homeFragment.tv2HotHomefrag = null;
    homeFragment.gvHotHomefrag = null;
    homeFragment.rcHotHomefrag = null;
    homeFragment.tv1SubstantialFrag = null;
    homeFragment.tv2SubstantialFrag = null;
    homeFragment.ivSubstantialHomefrag = null;
    homeFragment.gvSubstantialHomefrag = null;
    homeFragment.tv1MarketHomefrag = null;
    homeFragment.tv2MarketHomefrag = null;
    homeFragment.ivMarketHomefrag = null;
    homeFragment.lvMarketHomefrag = null;
    homeFragment.tv1RecommendHomefrag = null;
    homeFragment.tv2RecommendHomefrag = null;
    homeFragment.scrollViewHomefrag = null;
    homeFragment.tvLocationCity = null;
    homeFragment.ivSearchHomefrag = null;
    homeFragment.tvSearchHomefrag = null;
    homeFragment.rlSearchHomefrag = null;
    homeFragment.ivMessageHomefrag = null;
    homeFragment.llSearchHomefrag = null;
    homeFragment.ivHead1Homefrag = null;
    homeFragment.tv1Head1Homefrag = null;
    homeFragment.tv2Head1Homefrag = null;
    homeFragment.tv3Head1Homefrag = null;
    homeFragment.ivHead2Homefrag = null;
    homeFragment.tv1Head2Homefrag = null;
    homeFragment.tv2Head2Homefrag = null;
    homeFragment.tv3Head2Homefrag = null;
    homeFragment.ivHead3Homefrag = null;
    homeFragment.tv1Head3Homefrag = null;
    homeFragment.tv2Head3Homefrag = null;
    homeFragment.tv3Head3Homefrag = null;
    homeFragment.tvNotice = null;
    homeFragment.verticalRollingView = null;
    homeFragment.tv_more_hotShop = null;
    homeFragment.swipeRefreshLayout = null;
  }
}
