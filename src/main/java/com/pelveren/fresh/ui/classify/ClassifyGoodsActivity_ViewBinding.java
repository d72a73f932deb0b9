/*
 * Connects ClassifyGoodsActivity to its layout. The constructor finds each required view in source
 * and casts it into the activity's package-private fields. For seven clickable views it also keeps
 * the view and attaches a debouncing listener that forwards to onViewClicked. unbind() is the
 * matching teardown and can succeed only once, because a non-null target marks the bound state.
 */
package com.pelveren.fresh.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelveren.fresh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's views and sends every click to onViewClicked. unbind() undoes both.
 */
public class ClassifyGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private ClassifyGoodsActivity target;

    /**
     * Each of these view fields is kept only so that unbind can detach its listener.
     */
    private View ivBackView;

    private View ivSearchClearView;

    private View tvSearchView;

    private View comprehensiveSortView;

    private View newSortView;

    private View salesSortView;

    private View priceSortView;

    @UiThread
    public ClassifyGoodsActivity_ViewBinding(final ClassifyGoodsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // a layout change fails at bind time, not at first click.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Each listener captures target, which is why unbind() removes every listener again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as fields only, with no click handling.
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
        target.etSeac = Utils.findRequiredViewAsType(source, R.id.et_seac, "field 'etSeac'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
        target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        ivSearchClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both are required views; the activity configures them in initParams.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
        // Click-only bindings; the activity's sort-tab fields come from findViewById instead. The
        // sales and price listeners sit on the cl_ container ids, which match the cases in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ctv_comprehensive_sort, "method 'onViewClicked'");
        comprehensiveSortView = view;
        // DebouncingOnClickListener suppresses a rapid repeat click, so a quick double tap does
        // not reload the goods twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_sales_sort, "method 'onViewClicked'");
        salesSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_price_sort, "method 'onViewClicked'");
        priceSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_new_sort, "method 'onViewClicked'");
        newSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared first, so a second unbind fails at the null
        // check.
        ClassifyGoodsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fields this class assigned are cleared; the sort-tab fields set by the activity
        // are left as they are.
        target.ivBack = null;
        target.ivProduct = null;
        target.etSeac = null;
        target.ivSearchClear = null;
        target.tvSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing each listener releases its captured reference to the activity. A second unbind
        // throws before reaching this point.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchClearView.setOnClickListener(null);
        ivSearchClearView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        comprehensiveSortView.setOnClickListener(null);
        comprehensiveSortView = null;
        salesSortView.setOnClickListener(null);
        salesSortView = null;
        priceSortView.setOnClickListener(null);
        priceSortView = null;
        newSortView.setOnClickListener(null);
        newSortView = null;
    }
}
