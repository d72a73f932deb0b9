/*
 * Renders each GoodsListBean as a grid card with image, name, prices, description and a closed
 * badge. Tapping the card opens GoodsDetailActivity for that item's id. The cart button either
 * shows a toast for a withdrawn item or builds a FocusGoodsBean from the item and opens
 * AddCartPopUpWindow with it. Data comes from the constructor list or setGoods, and each binding
 * reads goods by the position it was bound at.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.store.adapter;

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
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

/**
 * 馆类商品列表适配器
 */
public class StoreGridViewAdapter extends RecyclerView.Adapter<StoreGridViewAdapter.ProductViewHolder> {

    private Context context;
    /**
     * This must be non-null, since getItemCount and every binding read it directly.
     */
    private List<GoodsListBean> goods;
    private DownloadCallback cartListener;

    public StoreGridViewAdapter(Context context, List<GoodsListBean> productBeans) {
        this.context = context;
        this.goods = productBeans;
    }

    public int getItemCount() {
        return goods.size();
    }

    /**
     * This swaps the reference and redraws all rows, with no per-item change notices.
     */
    public void setGoods(List<GoodsListBean> productBeans) {
        this.goods = productBeans;
        notifyDataSetChanged();
    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so its root gets no layout params from the
        // RecyclerView at this point.
        View view = View.inflate(context, R.layout.item_rv_list_show, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        final GoodsListBean bean = goods.get(position);

        String imgUrl = bean.getPicurl();

        GlideImageLoader2.loadInto(context, imgUrl, holder.productImage);
        holder.nameView.setText(bean.getTitle());
        holder.priceView.setText("￥" + bean.getMarketprice());
        holder.vipPriceView.setText("￥" + bean.getSalesprice());
        holder.descriptionView.setText(bean.getDescription());
        //显示已经关闭
        holder.closedView.setVisibility(TextUtils.isEmpty(bean.getShop_status()) || bean.getShop_status().equals("1") ? View.GONE : View.VISIBLE);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the position captured at bind time. The id is turned into a
                // string because the extra is read as "goodsId".
                context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", "" + goods.get(position).getId()));
            }
        });

        //添加购物车显示文字
        holder.addToCartView.setText(context.getString(!TextUtils.isEmpty(goods.get(position).getShop_status()) && goods.get(position).getShop_status().equals("2") ? R.string.text_shop_closed_already : R.string.text_add_shopping_cart));
        //加入购物车
        holder.addToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已经下架
                if (!TextUtils.isEmpty(goods.get(position).getShop_status()) && goods.get(position).getShop_status().equals("2")) {
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    return;
                }
                //加入购物车
                FocusGoodsResult.FocusGoodsBean bean = new FocusGoodsResult.FocusGoodsBean.Builder()
                        .setPosition(position)
                        .setMarketprice("" + goods.get(position).getMarketprice())
                        .setSalesprice("" + goods.get(position).getSalesprice())
                        .setPicurl(goods.get(position).getPicurl())
                        .setId(goods.get(position).getId())
                        .setShop_id(goods.get(position).getShop_id())
                        .setTitle(goods.get(position).getTitle())
                        .setWeight(goods.get(position).getWeight())
                        .setHousenum(goods.get(position).getHousenum())
                        .creator();

                // Building the popup is the last step, and the instance is not kept by the
                // adapter.
                new AddCartPopUpWindow(context, bean, cartListener);
            }
        });
    }


    /**
     * The views are looked up once per created holder, so each rebinding only sets values.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage; //商品图
        private TextView nameView; //商品名
        private TextView descriptionView;//描述
        private TextView priceView; //售价
        private TextView closedView;    //已经关闭
        private TextView vipPriceView; //会员价
        private TextView addToCartView; //添加购物车
        private LinearLayout layout; //总体
        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product);
            addToCartView = itemView.findViewById(R.id.tv_add_shopCat);
            nameView = itemView.findViewById(R.id.tv_name);
            closedView = itemView.findViewById(R.id.tv_shop_closed);
            priceView = itemView.findViewById(R.id.tv_sale_price);
            descriptionView =  itemView.findViewById(R.id.tv_description);
            vipPriceView =  itemView.findViewById(R.id.tv_vip_price);
            layout = itemView.findViewById(R.id.ll_layout);
        }
    }
}
