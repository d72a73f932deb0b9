/*
 * Shows goods in a RecyclerView, one row per item, with its title, its market and sales prices
 * after a yuan sign, and a picture loaded through ImageLoaderProxy. The item count and every bind
 * read the shared goods list, so replacing it through setGoods refreshes all rows. The click
 * listener is given to each holder when the holder is created, so setOnItemClickListener has to be
 * called before rows are built for their clicks to reach it.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.ItemClickListener;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

/**
 * 限时秒杀adapter
 */

public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.FlashSaleViewHolder> {

    /**
     * Backing list; getItemCount calls size() on it directly, so it must not be null while the
     * adapter is attached.
     */
    private List<HomeBean.DataBean.GoodsBean> goods;
    private Context context;
    private ItemClickListener listener;

    public FlashSaleAdapter(List<HomeBean.DataBean.GoodsBean> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; no per-item change is reported.
     */
    public void setGoods(List<HomeBean.DataBean.GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public FlashSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands the current listener to the new holder; holders made earlier keep the listener
        // they received then.
        return new FlashSaleViewHolder(LayoutInflater.from(context).inflate(R.layout.rcitem_flashsale_homefrag, parent, false), listener);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FlashSaleViewHolder holder, int position) {
        holder.nameView.setText(goods.get(position).getTitle());
        holder.saleView.setText("￥" + goods.get(position).getMarketprice());
        holder.vipPriceView.setText("￥" + goods.get(position).getSalesprice());
        // Image loading gets the application context rather than the context stored in the
        // adapter.
        ImageLoaderProxy.getInstance().displayImage(context.getApplicationContext(), holder.iconView, goods.get(position).getPicurl(), null);
        //隐藏商品店铺状态
        holder.shopStatusView.setVisibility(View.GONE);
    }

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemClickListener listener;
        ImageView iconView;
        TextView nameView;
        TextView saleView;
        TextView vipPriceView;
        TextView shopStatusView;

        public FlashSaleViewHolder(View view, ItemClickListener listener) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_icon_homefragflashsale);
            nameView = (TextView) view.findViewById(R.id.tv_name_homefragflashsale);
            saleView = (TextView) view.findViewById(R.id.tv_sale_price);
            vipPriceView = (TextView) view.findViewById(R.id.tv_vip_price);
            shopStatusView = (TextView) view.findViewById(R.id.tv_shop_status);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder built before any listener was set holds null and ignores clicks.
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
