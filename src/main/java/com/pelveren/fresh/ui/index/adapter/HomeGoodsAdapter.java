/*
 * Fills the home page goods list, using item_rv_list_show rows for HomeBean goods and loading
 * pictures with GlideImageLoader2. Binding sets title, ￥ prices and description, and hides both
 * the closed badge and the cart text. A row tap is forwarded to an AdapterView.OnItemClickListener
 * with null parent and view and the position as both position and id. Item ids are stable and
 * equal to the position. Both setGoods forms replace the held list and redraw every row.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

/**
 * 主页商品列表
 */

public class HomeGoodsAdapter extends RecyclerView.Adapter<HomeGoodsAdapter.HomeGoodsViewHolder> {
    private List<HomeBean.DataBean.GoodsBean> goods;
    private Context context;
    /**
     * Reused from AdapterView, so a RecyclerView row tap is reported through a ListView-style
     * callback.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 构造器
     */
    public HomeGoodsAdapter(Context context, List<HomeBean.DataBean.GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
        // Called in the constructor, before any RecyclerView observes the adapter, which
        // RecyclerView requires for setHasStableIds.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setGoods(List<HomeBean.DataBean.GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row.
        View view = View.inflate(context, R.layout.item_rv_list_show, null);
        return new HomeGoodsViewHolder(view);
    }

    /**
     * Replaces the list and redraws all rows in the same way as the one-argument form.
     */
    public void setGoods(List<HomeBean.DataBean.GoodsBean> goods, int position) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGoodsViewHolder holder, int position) {
        HomeBean.DataBean.GoodsBean bean = goods.get(position);
        String picurl = bean.getPicurl();
        GlideImageLoader2.loadInto(context, picurl, holder.image);
        holder.nameText.setText(bean.getTitle());
        holder.salePriceText.setText("￥" + bean.getMarketprice());
        holder.vipPriceText.setText("￥" + bean.getSalesprice());
        holder.descriptionText.setText(bean.getDescription());
        // Badge and cart text are hidden for every home item regardless of shop_status.
        holder.shopClosedText.setVisibility(View.GONE);
        holder.addToCartButton.setVisibility(View.GONE);
        // This listener runs only while the cart text is visible.
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加购物车
                if (!TextUtils.isEmpty(goods.get(position).getShop_status()) && goods.get(position).getShop_status().equals("2")) {
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    return;
                } else {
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
                    // No callback is passed to the popup here.
                    new AddCartPopUpWindow(context, focusGoodsBean, null);
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener receives null parent and view, so it must use only the position
                    // arguments; e.g. tapping the fifth row calls onItemClick(null, null, 4, 4).
                    itemClickListener.onItemClick(null, null, position, position);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the goods item; e.g. whatever item sits at position 4 has
        // id 4.
        return position;
    }

    /**
     * Finds the row's views once so binding only sets their values.
     */
    static class HomeGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView nameText, salePriceText, vipPriceText, descriptionText, shopClosedText;
        private TextView addToCartButton;
        private LinearLayout rootLayout;

        HomeGoodsViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_product);
            addToCartButton = view.findViewById(R.id.tv_add_shopCat);
            nameText = view.findViewById(R.id.tv_name);
            salePriceText = view.findViewById(R.id.tv_sale_price);
            descriptionText = view.findViewById(R.id.tv_description);
            vipPriceText = view.findViewById(R.id.tv_vip_price);
            shopClosedText = view.findViewById(R.id.tv_shop_closed);
            rootLayout = view.findViewById(R.id.ll_layout);
        }
    }
}
