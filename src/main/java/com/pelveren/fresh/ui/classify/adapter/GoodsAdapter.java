/*
 * Binds a list of goods entries to RecyclerView rows, each showing an image, a title, two prices,
 * a description and a closed-shop label. The list is held in one field, and updateGoods swaps it
 * out and then asks for a full redraw. Tapping a row opens the goods detail screen with the
 * entry's id. Tapping the add-to-cart view either shows a closed-shop toast or copies the entry
 * into a FocusGoodsBean and opens an AddCartPopUpWindow with it.
 */
package com.pelveren.fresh.ui.classify.adapter;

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
import com.pelveren.fresh.ui.classify.bean.GoodsInfo;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder>{

    /**
     * Used to inflate rows, load images, start the detail activity and build the toast and the
     * popup.
     */
    private Context context;
    /**
     * The backing list; getItemCount calls size() on it, so it must not be null.
     */
    private List<GoodsInfo.DataBean> goodsList;
    /**
     * Handed to every AddCartPopUpWindow this adapter opens.
     */
    private DownloadCallback popupCallback;

    public GoodsAdapter(Context context, List<GoodsInfo.DataBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * 更新商品
     */
    public void updateGoods(List<GoodsInfo.DataBean> goodsList){
        // Keeps the caller's list reference rather than a copy, so later edits the caller makes to
        // that same list appear on the next bind.
        this.goodsList = goodsList;
        // Rebinds every visible row, because no per-item change is computed.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_rv_list_show,null);
        return new GoodsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsAdapter.ViewHolder holder, int position) {
        //在这里可以为来个单元的分类设置样式和赋值
        final GoodsInfo.DataBean mGoodsEntity = goodsList.get(position);
        // The picture URL is loaded straight into the row's image view.
        GlideImageLoader2.loadInto(this.context,mGoodsEntity.getPicurl(),holder.productImage);
        holder.nameView.setText(mGoodsEntity.getTitle());
        // Prices are strings and are shown as they are after the yen sign, so "12.50" shows as
        // ￥12.50. The market price goes to salePriceView and the sales price goes to vipPriceView.
        holder.salePriceView.setText("￥"+mGoodsEntity.getMarketprice());
        holder.vipPriceView.setText("￥"+mGoodsEntity.getSalesprice());
        holder.descriptionView.setText(mGoodsEntity.getDescription());
        // The label shows only for a non-empty status other than "1". For example, "2" shows it,
        // while "1", an empty string or null hides it.
        boolean isShow = false;
        if(!TextUtils.isEmpty(mGoodsEntity.getShop_status())){
            if (!mGoodsEntity.getShop_status().equals("1")){
                isShow = true;
            }
        }
        // Visibility is set in both directions because a reused holder may still carry the label
        // from an earlier entry.
        holder.closedView.setVisibility(isShow?View.VISIBLE:View.GONE);
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from goodsList when the click happens and is sent as the
                // "goodsId" extra.
                context.startActivity(new Intent(context,GoodsDetailActivity.class)
                        .putExtra("goodsId",goodsList.get(position).getId()));
            }
        });
        holder.addToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "2" stops the add. Null, empty, "1" or any other value goes on to
                // open the popup.
                if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")){
                    //店铺打烊不让加购物车
                    ToastUtils.getInstance().showText(context,context.getString(R.string.toast_shop_closed));
                    return;
                }
                // The builder copies the fields the popup needs, including this row's position,
                // and creator() produces the bean.
                FocusGoodsResult.FocusGoodsBean mFocusGoodsBean = new FocusGoodsResult.FocusGoodsBean.Builder()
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
                // The popup is only constructed here, and the adapter keeps no reference to it.
                new AddCartPopUpWindow(context,mFocusGoodsBean,popupCallback);
            }
        });


    }

    /**
     * Looks up each child view once when the holder is created, so binding can reuse the
     * references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView productImage;

        private TextView addToCartView;
        private TextView nameView;
        private TextView salePriceView;
        private TextView vipPriceView;
        private TextView descriptionView;
        private TextView closedView;

        private LinearLayout detailLayout;


        public ViewHolder(View view) {
            super(view);


            productImage =view.findViewById(R.id.iv_product);
            addToCartView = view.findViewById(R.id.tv_add_shopCat);
            nameView = view.findViewById(R.id.tv_name);
            closedView = view.findViewById(R.id.tv_shop_closed);

            salePriceView = view.findViewById(R.id.tv_sale_price);
            descriptionView = view.findViewById(R.id.tv_description);
            vipPriceView = view.findViewById(R.id.tv_vip_price);
            detailLayout = view.findViewById(R.id.ll_layout);
        }
    }


}
