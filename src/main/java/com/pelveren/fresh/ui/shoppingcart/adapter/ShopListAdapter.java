/*
 * Fills one item_shoplist row per ProductGoodsBean. getHolder obtains a holder, looks up the row's
 * image, name, price and quantity views, and writes the bean's image URL, title, sales price,
 * market price and goods_num into them.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class ShopListAdapter extends BaseListAdapter<ProductGoodsBean> {
    private Context context;

    public ShopListAdapter(List<ProductGoodsBean> datas, Context context) {
        super(datas, context);
        this.context = context;
    }

    @Override
    public ViewHolder getHolder(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, contentView, parent, R.layout.item_shoplist);
        ImageView iv_product_img = holder.findView(R.id.iv_product_img);
        TextView tv_product_name = holder.findView(R.id.tv_product_name);
        TextView tv_product_classify = holder.findView(R.id.tv_product_classify);
        TextView tv_vip_price = holder.findView(R.id.tv_vip_price);
        TextView tv_sale_price = holder.findView(R.id.tv_sale_price);
        TextView tv_product_num = holder.findView(R.id.tv_product_num);
        // Every value is read through getItem(position), so the row shows the bean at that index
        // of the adapter's data.
        ImageLoaderProxy.getInstance().displayImage(context, iv_product_img, getItem(position).getPicurl(), null);
        tv_product_name.setText(getItem(position).getTitle());
        // %s prints the double through its plain toString with no rounding: 12.5 shows as ￥12.5
        // and 10 as ￥10.0. The market price below follows the same rule.
        tv_vip_price.setText(String.format("%s%s", "￥", getItem(position).getSalesprice()));
        tv_sale_price.setText(String.format("%s%s", "￥", getItem(position).getMarketprice()));
        // goods_num is a double, so a quantity of 2 shows as X2.0.
        tv_product_num.setText(String.format("%s%s", "X", getItem(position).getGoods_num()));
        return holder;
    }
}
