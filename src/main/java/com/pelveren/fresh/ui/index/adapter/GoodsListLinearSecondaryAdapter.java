/*
 * Renders GoodsListBean items as item_rv_list_show rows with GlideImageLoader2 images, following
 * the same steps as the linear goods adapter. onCreateViewHolder inflates a row, and
 * GoodsListLinearSecondaryViewHolder caches its views by id. onBindViewHolder fills the text and
 * closed marker and attaches a row tap that opens GoodsDetailActivity with the goods id. It also
 * attaches an add-cart tap that either toasts for shop_status "2" or passes a FocusGoodsBean and
 * cartListener to AddCartPopUpWindow. Every read goes through the goodsList field, which
 * setGoodsList and insertGoods replace.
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

public class GoodsListLinearSecondaryAdapter extends RecyclerView.Adapter<GoodsListLinearSecondaryAdapter.GoodsListLinearSecondaryViewHolder> {

    private Context context;

    /**
     * 商品列表
     */
    private List<GoodsListBean> goodsList;
    /**
     * Forwarded to each AddCartPopUpWindow as is; null until setCartListener, and read at tap
     * time.
     */
    private DownloadCallback cartListener;

    public GoodsListLinearSecondaryAdapter(Context context, List<GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public GoodsListLinearSecondaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the root's layout_* attributes are not applied as layout
        // params.
        View view = View.inflate(context, R.layout.item_rv_list_show, null);
        GoodsListLinearSecondaryViewHolder viewHolder = new GoodsListLinearSecondaryViewHolder(view);
        return viewHolder;
    }

    /**
     * Assumes old rows stay in front and index is where the new ones start; a list going from 5 to
     * 12 with index 5 announces 7 rows inserted at 5.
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
    public void onBindViewHolder(GoodsListLinearSecondaryViewHolder holder, final int position) {
        // Display reads item once; the handlers below fetch goodsList.get(position) again when
        // tapped.
        GoodsListBean item = goodsList.get(position);
        String image = item.getPicurl();
        GlideImageLoader2.loadInto(context, image, holder.productImage);
        holder.nameText.setText(item.getTitle());
        // The sale-price view shows marketprice and the vip-price view shows salesprice, each
        // after a yuan sign.
        holder.salePriceText.setText("￥" + item.getMarketprice());
        holder.vipPriceText.setText("￥" + item.getSalesprice());
        holder.descriptionText.setText(item.getDescription());
        // A null, empty or "1" shop_status hides the closed marker; every other value shows it.
        holder.shopClosedText.setVisibility(TextUtils.isEmpty(item.getShop_status()) ||
                item.getShop_status().equals("1") ? View.GONE : View.VISIBLE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GoodsDetailActivity.class)
                        .putExtra("goodsId", goodsList.get(position).getId()));
            }
        });

        // Only "2" selects the closed label, so for a status like "4" the marker shows while the
        // label still offers add-to-cart.
        holder.addCartText.setText(TextUtils.isEmpty(goodsList.get(position).getShop_status()) ||
                !goodsList.get(position).getShop_status().equals("2") ?
                context.getString(R.string.text_add_shopping_cart) : context.getString(R.string.text_shop_closed_already));
        holder.addCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tests "2" against the list held when tapped and stops with a toast.
                if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    return;
                }
                // Copies the row's current cart fields and its position into the bean.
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
                // The popup instance is not stored, and cartListener is passed even if still null.
                new AddCartPopUpWindow(context, bean, cartListener);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts whatever list the field currently holds.
        return goodsList.size();
    }

    /**
     * Each view is resolved once per inflated row; ll_layout is the tappable root, and a missing
     * id leaves its field null.
     */
    static class GoodsListLinearSecondaryViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView addCartText;
        private TextView nameText;
        private TextView salePriceText;
        private TextView descriptionText;
        private TextView vipPriceText;
        private TextView shopClosedText;
        private LinearLayout itemLayout;

        public GoodsListLinearSecondaryViewHolder(View itemView) {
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
     * Swaps in the new list reference and rebinds all rows, whereas insertGoods announces only the
     * appended range.
     */
    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }
}
