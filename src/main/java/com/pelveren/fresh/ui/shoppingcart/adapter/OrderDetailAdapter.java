/*
 * Fills one order-detail row per GoodsListBean. getHolder obtains a holder for layout
 * lvitem_order_detail and looks up the price, old price, name, quantity and image views. It then
 * writes the bean at that position into them, reading rows from the same list object passed to the
 * constructor.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

/**
 * 订单详情商品适配器
 */
public class OrderDetailAdapter extends BaseListAdapter<GoodsListBean> {

    private Context context;
    /**
     * This is the same list reference handed to the superclass. getHolder indexes it directly, so
     * position must be within its size or get throws IndexOutOfBoundsException.
     */
    private List<GoodsListBean> goodsList;

    public OrderDetailAdapter(List<GoodsListBean> datas, Context context) {
        super(datas, context);
        this.context = context;
        this.goodsList = datas;
    }

    @Override
    public ViewHolder getHolder(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, contentView, parent, R.layout.lvitem_order_detail);
        TextView tvOldPrice = holder.findView(R.id.tv_order_detail_product_old__price);
        TextView tvPrice = holder.findView(R.id.tv_order_detail_product_price);
        TextView tvName = holder.findView(R.id.tv_order_detail_product_name);
        TextView tvDesc = holder.findView(R.id.tv_order_detail_product_num);
        ImageView ivImg = holder.findView(R.id.iv_order_detail_product_img);

        GoodsListBean goodsBean = goodsList.get(position);

        // %.2f rounds to two decimals in the default locale, so a price of 12.5 shows as ￥12.50;
        // the old price below uses the same format.
        tvPrice.setText("￥" + String.format("%.2f", goodsBean.getSalesprice()));
        tvOldPrice.setText("￥" + String.format("%.2f", goodsBean.getMarketprice()));
        tvName.setText(goodsBean.getTitle());
        tvDesc.setText("x" + String.valueOf(goodsBean.getGoods_num()));
        ImageLoaderProxy.getInstance().displayImage(context, ivImg, goodsBean.getPicurl(), null);
        return holder;
    }
}
