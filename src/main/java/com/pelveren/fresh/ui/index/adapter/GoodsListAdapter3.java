/*
 * Binds a list of GoodsListBean items into item_list_show rows for a RecyclerView, showing image,
 * title, description, two prices and a shop-closed marker on each row. onCreateViewHolder inflates
 * a row, and GoodsListViewHolder looks up its views once. onBindViewHolder fills those views and
 * attaches two click handlers. Tapping the row opens GoodsDetailActivity with the goods id;
 * tapping the add-cart label either shows a shop-closed toast or builds a FocusGoodsBean and hands
 * it, with cartListener, to AddCartPopUpWindow. Binding, counting and both handlers all read the
 * goodsList field, which setGoodsList or insertGoods replace as a whole.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.GoodsListBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.GlideImageLoader;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class GoodsListAdapter3 extends RecyclerView.Adapter<GoodsListAdapter3.GoodsListViewHolder> {

    private Context context;

    /**
     * 商品列表
     */
    private List<GoodsListBean> goodsList;
    /**
     * Handed unchanged to each AddCartPopUpWindow and null until setCartListener runs; handlers
     * read the field when tapped, so setting it after binding still takes effect.
     */
    private DownloadCallback cartListener;

    public GoodsListAdapter3(Context context, List<GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public GoodsListAdapter3.GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes are not turned into layout
        // params and RecyclerView assigns its defaults.
        View view = View.inflate(context, R.layout.item_list_show, null);
        GoodsListAdapter3.GoodsListViewHolder viewHolder = new GoodsListAdapter3.GoodsListViewHolder(view);
        return viewHolder;
    }

    /**
     * Expects the new list to hold the old items first and index to be where the appended ones
     * start, e.g. a list grown from 10 to 25 with index 10 announces 15 rows inserted at position
     * 10.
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
    public void onBindViewHolder(GoodsListAdapter3.GoodsListViewHolder holder, final int position) {
        // item is read once for display, while the handlers below call goodsList.get(position)
        // again when tapped, against whatever list the field holds at that moment.
        GoodsListBean item = goodsList.get(position);
        String image = item.getPicurl();
        GlideImageLoader.getInstance().displayImage(context, image, holder.productImage);
        holder.nameText.setText(item.getTitle());
        holder.descriptionText.setText(item.getDescription());
        holder.salePriceText.setText("￥" + item.getMarketprice());
        holder.vipPriceText.setText("￥" + item.getSalesprice());
        // The closed marker is hidden when shop_status is null, empty or "1", and shown for any
        // other value such as "2".
        holder.shopClosedText.setVisibility(TextUtils.isEmpty(item.getShop_status()) ||
                item.getShop_status().equals("1") ? View.GONE : View.VISIBLE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GoodsDetailActivity.class)
                        .putExtra("goodsId", goodsList.get(position).getId()));
            }
        });

        // Only shop_status "2" switches the label to the closed text, so a value such as "3" shows
        // the closed marker above but keeps the add-to-cart label.
        holder.addCartText.setText(TextUtils.isEmpty(goodsList.get(position).getShop_status()) ||
                !goodsList.get(position).getShop_status().equals("2") ?
                context.getString(R.string.text_add_shopping_cart) : context.getString(R.string.text_shop_closed_already));
        holder.addCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the label's "2" test against the list as it is at click time and stops
                // before any popup is built.
                if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    return;
                }
                // Copies the row's cart fields, plus its adapter position, into a bean for the
                // popup.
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
                // No reference to the popup is kept here, and cartListener goes through as
                // currently set, possibly null.
                new AddCartPopUpWindow(context, bean, cartListener);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current field, so the count follows each replacement by setGoodsList or
        // insertGoods.
        return goodsList.size();
    }

    /**
     * Resolves each view by id once per inflated row; an id missing from item_list_show leaves
     * that field null, because findViewById returns null.
     */
    static class GoodsListViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView addCartText;
        private TextView nameText;
        private TextView descriptionText;
        private TextView salePriceText;
        private TextView vipPriceText;
        private TextView shopClosedText;
        private RelativeLayout itemLayout;

        public GoodsListViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product);
            addCartText = itemView.findViewById(R.id.tv_add_shopCat);
            nameText = itemView.findViewById(R.id.tv_name);
            descriptionText = itemView.findViewById(R.id.tv_description);
            salePriceText = itemView.findViewById(R.id.tv_sale_price);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);
            shopClosedText = itemView.findViewById(R.id.tv_shop_closed);
            itemLayout = itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * Swaps in the new list reference and redraws every row, while insertGoods only announces one
     * range.
     */
    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

}
