/*
 * Shows a list of GoodsListBean goods in item_rv_list_show rows and loads each picture with the
 * static GlideImageLoader2.loadInto. Binding fills the title, ￥ market and sales prices,
 * description and a closed badge driven by shop_status. A row tap starts GoodsDetailActivity with
 * "goodsId". A cart tap is blocked with a toast when the status is "2"; otherwise it packs the row
 * into a FocusGoodsBean and passes it with the DownloadCallback to AddCartPopUpWindow. The held
 * list is replaced wholesale by setGoods (full redraw) or appendGoods (tail insert notice).
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.GoodsListBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

/**
 * 商品列表
 */

public class GoodsListShowAdapter extends RecyclerView.Adapter<GoodsListShowAdapter.GoodsListShowViewHolder> {
    /**
     * The adapter works on the caller's own list object; a null list fails on the first
     * getItemCount.
     */
    private List<GoodsListBean> goods;
    private Context context;
    /**
     * Set through setOnItemClickListener and read only when a cart tap builds the popup.
     */
    private DownloadCallback itemClickListener;

    /**
     * 构造器
     */
    public GoodsListShowAdapter(Context context, List<GoodsListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setGoods(List<GoodsListBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsListShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root here leaves attaching the row to RecyclerView.
        View view = View.inflate(context, R.layout.item_rv_list_show, null);
        return new GoodsListShowViewHolder(view);
    }

    public void appendGoods(List<GoodsListBean> goods, int position) {
        this.goods = goods;
        // The count is the new size minus position, so position should be the size before the
        // append; e.g. 10 old rows and a 15-row list at position 10 announce 5 inserts.
        notifyItemRangeInserted(position, goods.size() - position);
    }

    public void setOnItemClickListener(DownloadCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(GoodsListShowViewHolder holder, int position) {
        GoodsListBean bean = goods.get(position);
        String picurl = bean.getPicurl();
        GlideImageLoader2.loadInto(context, picurl, holder.image);
        holder.nameText.setText(bean.getTitle());
        holder.salePriceText.setText("￥" + bean.getMarketprice());
        holder.vipPriceText.setText("￥" + bean.getSalesprice());
        holder.descriptionText.setText(bean.getDescription());
        // True for a non-empty status other than "1", so "2" shows the badge and "1", "" or null
        // hide it.
        boolean status = !TextUtils.isEmpty(bean.getShop_status()) && !bean.getShop_status().equals("1");
        holder.shopClosedText.setVisibility(status ? View.VISIBLE : View.GONE);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is captured in the listener and looked up in the current list
                // when tapped.
                context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goods.get(position).getId()));
            }
        });
        // The label checks only for "2", unlike the badge above; any other non-"1" value shows the
        // badge with the add-to-cart label.
        holder.addToCartButton.setText(!TextUtils.isEmpty(goods.get(position).getShop_status()) && goods.get(position).getShop_status().equals("2") ? context.getString(R.string.text_shop_closed_already) : context.getString(R.string.text_add_shopping_cart));
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加购物车
                if (!TextUtils.isEmpty(goods.get(position).getShop_status()) && goods.get(position).getShop_status().equals("2")) {
                    // The early return keeps a closed shop's goods out of the cart popup.
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    return;
                }
                // The Builder copies prices, picture, ids, title, weight, housenum and the row
                // position from the current list entry.
                FocusGoodsResult.FocusGoodsBean focusGoodsBean = new FocusGoodsResult.FocusGoodsBean.Builder()
                        .setPosition(position)
                        .setMarketprice(goods.get(position).getMarketprice())
                        .setSalesprice(goods.get(position).getSalesprice())
                        .setPicurl(goods.get(position).getPicurl())
                        .setId(goods.get(position).getId())
                        .setShop_id(goods.get(position).getShop_id())
                        .setTitle(goods.get(position).getTitle())
                        .setWeight(goods.get(position).getWeight())
                        .setHousenum(goods.get(position).getHousenum())
                        .creator();
                // The created popup is not stored by the adapter.
                new AddCartPopUpWindow(context, focusGoodsBean, itemClickListener);
            }
        });
    }

    /**
     * Caches the row's child views found by id when the holder is created.
     */
    static class GoodsListShowViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView nameText, salePriceText, vipPriceText, descriptionText, shopClosedText;
        private TextView addToCartButton;
        private LinearLayout rootLayout;

        public GoodsListShowViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_product);
            addToCartButton = view.findViewById(R.id.tv_add_shopCat);
            nameText = view.findViewById(R.id.tv_name);
            salePriceText = view.findViewById(R.id.tv_sale_price);
            descriptionText = view.findViewById(R.id.tv_description);
            vipPriceText = view.findViewById(R.id.tv_vip_price);
            shopClosedText = view.findViewById(R.id.tv_shop_closed);
            // Unlike GoodsListAdapter2, the root here is a LinearLayout found by ll_layout.
            rootLayout = view.findViewById(R.id.ll_layout);

        }
    }
}
