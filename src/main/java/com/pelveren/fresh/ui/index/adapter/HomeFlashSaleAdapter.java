/*
 * Shows flash-sale goods in a RecyclerView followed by one extra "more" cell at the end.
 * getItemCount adds one to the goods size, and getItemViewType gives 0 for goods positions and 1
 * for the last position. onCreateViewHolder picks the matching layout and holder and hands each
 * holder the current ItemClickListener. Click positions come from getLayoutPosition, so the
 * listener can tell the more cell by its position equal to goods.size().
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

public class HomeFlashSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeBean.DataBean.GoodsBean> goods;
    private Context context;
    /**
     * Copied into each holder when it is created, so setListener must run before holders are made
     * for later clicks to reach it.
     */
    private ItemClickListener listener;


    public void setGoods(List<HomeBean.DataBean.GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public HomeFlashSaleAdapter(List<HomeBean.DataBean.GoodsBean> goods, Context context) {

        this.goods = goods;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One more than the goods count; e.g. 3 goods give 4 items.
        return this.goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods, positions 0 to 2 return 0 and position 3 returns 1.
        return position != goods.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlashSaleViewHolder) {
            FlashSaleViewHolder viewHolder = (FlashSaleViewHolder) holder;
            ImageLoaderProxy.getInstance().displayImage(context, viewHolder.image, goods.get(position).getPicurl(), null);
            viewHolder.nameText.setText(goods.get(position).getTitle());

            // Color and size are set on every bind, so a recycled holder gets the same styling
            // each time; setTextSize(12) is in sp.
            viewHolder.salePriceText.setTextColor(context.getResources().getColor(R.color.gray));
            viewHolder.salePriceText.setTextSize(12);
            viewHolder.salePriceText.setText("￥" + goods.get(position).getMarketprice());

            viewHolder.vipPriceText.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.vipPriceText.setText("￥" + goods.get(position).getSalesprice());

            // The shop status view in this layout is hidden for every flash-sale item.
            viewHolder.shopStatusText.setVisibility(View.GONE);

        } else {
            // The more cell binds no data; its click is wired in its holder.
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            // Inflating with the parent and false applies the row's layout parameters without
            // attaching it.
            holder = new FlashSaleViewHolder(LayoutInflater.from(context).inflate(R.layout.rcitem_flashsale_homefrag, parent, false), listener);
        } else {
            holder = new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item__list_verticle_more, parent, false), listener);
        }
        return holder;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class FlashSaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView nameText, salePriceText, vipPriceText, shopStatusText;
        private ItemClickListener listener;

        public FlashSaleViewHolder(View view, ItemClickListener listener) {
            super(view);
            image = view.findViewById(R.id.iv_icon_homefragflashsale);
            nameText = view.findViewById(R.id.tv_name_homefragflashsale);
            salePriceText = view.findViewById(R.id.tv_sale_price);
            vipPriceText = view.findViewById(R.id.tv_vip_price);
            shopStatusText = view.findViewById(R.id.tv_shop_status);
            this.listener = listener;
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                // The null check lets the flash-sale row ignore taps when no listener was set at
                // creation.
                this.listener.onItemClick(v, getLayoutPosition());
            }
        }
    }


    static class MoreViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;

        public MoreViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener without a null check, so a listener must be set before
                    // this cell is created.
                    MoreViewHolder.this.listener.onItemClick(v, MoreViewHolder.this.getLayoutPosition());
                }
            });
        }
    }
}
