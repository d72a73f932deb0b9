/*
 * Shows a list of GoodsListBean items as item_rv_list_show rows, whose clickable root is a
 * LinearLayout, and loads each image through GlideImageLoader2. onCreateViewHolder inflates a row,
 * and GoodsListLinearViewHolder caches its views. onBindViewHolder writes the title, both prices,
 * the description and the closed marker, then wires two taps. A row tap starts GoodsDetailActivity
 * with the goods id. A tap on the add-cart label shows a closed-shop toast for status "2", or
 * otherwise hands a FocusGoodsBean and cartListener to AddCartPopUpWindow. The goodsList field is
 * read at bind, count and click time, and is replaced by setGoodsList and insertGoods.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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

public class GoodsListLinearAdapter extends RecyclerView.Adapter<GoodsListLinearAdapter.GoodsListLinearViewHolder> {

    private Context context;

    /**
     * 商品列表
     */
    private List<GoodsListBean> goodsList;
    /**
     * Passed straight to AddCartPopUpWindow; null until setCartListener, and read when tapped
     * rather than at bind time.
     */
    private DownloadCallback cartListener;

    public GoodsListLinearAdapter(Context context, List<GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public GoodsListLinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout_* attributes are dropped, and RecyclerView
        // supplies default layout params.
        View view = View.inflate(context, R.layout.item_rv_list_show, null);
        GoodsListLinearViewHolder viewHolder = new GoodsListLinearViewHolder(view);
        return viewHolder;
    }

    /**
     * index should be the first new position in a list that keeps the old rows in front; a list
     * grown from 8 to 16 with index 8 announces 8 inserts starting at 8.
     */
    public void insertGoods(List<GoodsListBean> goodsList, int index) {
        this.goodsList = goodsList;
        //插入位置的指定，和起始位置
        notifyItemRangeInserted(index, goodsList.size() - index);
    }

    public void setCartListener(DownloadCallback cartListener) {
        this.cartListener = cartListener;
    }

    @Override
    public void onBindViewHolder(GoodsListLinearViewHolder holder, final int position) {
        // The display reads item now, whereas both handlers below index goodsList again when
        // tapped.
        GoodsListBean item = goodsList.get(position);
        String image = item.getPicurl();
        GlideImageLoader2.loadInto(context, image, holder.productImage);
        holder.nameText.setText(item.getTitle());
        // marketprice goes into the sale-price view and salesprice into the vip-price view, each
        // prefixed with the yuan sign.
        holder.salePriceText.setText("￥" + item.getMarketprice());
        holder.vipPriceText.setText("￥" + item.getSalesprice());
        holder.descriptionText.setText(item.getDescription());
        // Hidden for an empty, null or "1" shop_status; any other value shows the closed marker.
        holder.shopClosedText.setVisibility(TextUtils.isEmpty(item.getShop_status()) ||
                item.getShop_status().equals("1") ? View.GONE : View.VISIBLE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GoodsDetailActivity.class)
                        .putExtra("goodsId", goodsList.get(position).getId()));
            }
        });

        // The label turns to the closed text only on "2"; a status like "0" shows the marker above
        // with the add-to-cart label.
        holder.addCartText.setText(TextUtils.isEmpty(goodsList.get(position).getShop_status()) ||
                !goodsList.get(position).getShop_status().equals("2") ?
                context.getString(R.string.text_add_shopping_cart) : context.getString(R.string.text_shop_closed_already));
        holder.addCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same "2" test, but evaluated on the list present at click time, ending the tap
                // with a toast.
                if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    return;
                }
                // Builds the cart bean from the row's current entry, including its adapter
                // position.
                FocusGoodsResult.FocusGoodsBean bean = new FocusGoodsResult.FocusGoodsBean.Builder()
                        .setPosition(position)
                        .setMarketprice(goodsList.get(position).getMarketprice())
                        .setSalesprice(goodsList.get(position).getSalesprice())
                        .setPicurl(goodsList.get(position).getPicurl())
                        .setId(goodsList.get(position).getId())
                        .setShop_id(goodsList.get(position).getShop_id())
                        .setTitle(goodsList.get(position).getTitle())
                        .setWeight(goodsList.get(position).getWeight())
                        .setHousenum(goodsList.get(position).getHousenum())
                        .creator();
                // Nothing keeps the popup instance; the listener goes through as set, possibly
                // null.
                new AddCartPopUpWindow(context, bean, cartListener);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current field, so it tracks each list swapped in by setGoodsList or
        // insertGoods.
        return goodsList.size();
    }

    /**
     * Looks up each view once per inflated row; itemLayout comes from ll_layout, and an id missing
     * from the layout leaves its field null.
     */
    static class GoodsListLinearViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView addCartText;
        private TextView nameText;
        private TextView salePriceText;
        private TextView descriptionText;
        private TextView vipPriceText;
        private TextView shopClosedText;
        private LinearLayout itemLayout;

        public GoodsListLinearViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product);
            addCartText = itemView.findViewById(R.id.tv_add_shopCat);
            nameText = itemView.findViewById(R.id.tv_name);
            salePriceText = itemView.findViewById(R.id.tv_sale_price);
            descriptionText = itemView.findViewById(R.id.tv_description);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);
            shopClosedText = itemView.findViewById(R.id.tv_shop_closed);
            itemLayout = itemView.findViewById(R.id.ll_layout);
        }
    }

    /**
     * Replaces the list reference and rebinds every visible row, unlike insertGoods, which
     * announces only a tail range.
     */
    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GoodsListLinearViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
