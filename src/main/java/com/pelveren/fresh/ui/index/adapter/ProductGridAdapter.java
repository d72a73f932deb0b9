/*
 * Fills a grid of daily-price goods through BaseListAdapter, whose ViewHolder.obtain supplies a
 * holder for the item layout and whose getItem returns the goods at a position. Each cell shows
 * the picture, the title, the sales price and the market price with a strike-through. Its
 * add-to-cart button passes the cell position to the OnAddCartClickListener registered with
 * setOnAddCartClickListener.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.customsview.SaleProgressView;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.utils.GlideImageLoader;

import java.util.List;

/**
 * ClassName: ProductGridAdapter
 * Description: 每日限价商品
 */
public class ProductGridAdapter extends BaseListAdapter<HomeBean.DataBean.GoodsBean> {
    /**
     * Keeps the context also passed to the base class; it is used to obtain holders, load images
     * and read strings.
     */
    private Context context2;

    public ProductGridAdapter(List<HomeBean.DataBean.GoodsBean> list, Context context) {
        super(list, context);
        this.context2 = context;
    }

    @Override
    public ViewHolder getHolder(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context2, convertView, parent, R.layout.item_gridview_everydayprice);
        // Views come from the holder by id, and the layout must supply every id looked up here or
        // the casts and calls below fail.
        ImageView productImage = (ImageView) holder.findTypedView(R.id.iv_product);
        TextView productName = (TextView) holder.findTypedView(R.id.product_name);
        TextView vipPrice = (TextView) holder.findTypedView(R.id.tv_vip_price);
        TextView oldPrice = (TextView) holder.findTypedView(R.id.product_old_price);
        ProgressBar pbProgress = (ProgressBar) holder.findTypedView(R.id.pb_progressbar);
        TextView tvSolded = (TextView) holder.findTypedView(R.id.tv_progress_show);
        RelativeLayout rlPgressbar = (RelativeLayout) holder.findTypedView(R.id.rl_progressbar);
        TextView spliter = (TextView) holder.findTypedView(R.id.spliter);
        Button btnAddShopCar = (Button) holder.findTypedView(R.id.btn_add_shoppingCar);
        SaleProgressView saleProgressView = (SaleProgressView) holder.findTypedView(R.id.saleProgressView);
        // Strike-through marks the market price as the old price. It is added to the paint's
        // flags rather than replacing them.
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        GlideImageLoader.getInstance().displayImage(context2, getItem(position).getPicurl(), productImage);
        productName.setText(getItem(position).getTitle());
        vipPrice.setText(getItem(position).getSalesprice());
        oldPrice.setText(getItem(position).getMarketprice());
        pbProgress.setProgress(50);
        tvSolded.setText(String.format(context2.getString(R.string.text_solded), 50));
        // Each call sets a new listener that captures this call's position, so a reused cell
        // reports its current item.
        btnAddShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no listener is registered.
                if (listener != null) {
                    listener.onAddCartClick(position);
                }
            }
        });
        return holder;
    }

    /**
     * Read at tap time, so a listener set after cells are shown still receives their clicks.
     */
    private OnAddCartClickListener listener;

    public void setOnAddCartClickListener(OnAddCartClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the grid position of the cell whose add-to-cart button was tapped.
     */
    public interface OnAddCartClickListener {
        void onAddCartClick(int position);
    }
}
