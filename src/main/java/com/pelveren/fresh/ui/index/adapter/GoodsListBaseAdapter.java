/*
 * Fills item_list_show rows with goods data as a subclass of BaseRecyclerAdapter, which receives
 * the context and list through the constructor. Both onCreateViewHolder and createItemViewHolder
 * produce a GoodsListBaseViewHolder, which convertItem then binds. Title, prices, description and
 * image come from the item argument, while the add-cart label and both click handlers look up
 * goodsList by position. A row tap opens GoodsDetailActivity with the goods id. An add-cart tap
 * either shows a shop-closed toast or passes a FocusGoodsBean and cartListener to
 * AddCartPopUpWindow.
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
import com.pelveren.fresh.base.BaseRecyclerAdapter;
import com.pelveren.fresh.ui.index.bean.GoodsListBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.GlideImageLoader;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class GoodsListBaseAdapter extends BaseRecyclerAdapter<GoodsListBean> {

    /**
     * Kept alongside what super received; used for inflating rows, loading images, reading strings
     * and starting the detail screen.
     */
    private Context mContext;

    /**
     * 商品列表
     */
    private List<GoodsListBean> goodsList;
    /**
     * Handed as is to each AddCartPopUpWindow; it stays null until setCartListener runs, and click
     * handlers read it when tapped.
     */
    private DownloadCallback cartListener;

    public GoodsListBaseAdapter(Context context, List<GoodsListBean> goodsList) {
        // The base class gets the same context and list before this class stores its own
        // references.
        super(context, goodsList);
        this.mContext = context;
        this.goodsList = goodsList;
    }

    @Override
    public GoodsListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes from the XML are not turned
        // into layout params.
        View view = View.inflate(mContext, R.layout.item_list_show, null);
        GoodsListBaseViewHolder viewHolder = new GoodsListBaseViewHolder(view);
        return viewHolder;
    }

    /**
     * Only this class's field is replaced here, and the base class gets no new reference. The item
     * passed to convertItem and goodsList.get(position) must still match.
     */
    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * The new list should keep the old items in front, with index marking where the added ones
     * begin: growing from 20 to 30 with index 20 announces 10 rows inserted at 20.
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
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Builds the same holder as onCreateViewHolder, so whichever path creates rows, convertItem
        // can bind them.
        View view = View.inflate(mContext, R.layout.item_list_show, null);
        GoodsListBaseViewHolder viewHolder = new GoodsListBaseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void convertItem(RecyclerView.ViewHolder holder, final int position, GoodsListBean item) {
        // A holder of any other type is left as it was; both creation methods here return this
        // type.
        if (holder instanceof GoodsListBaseViewHolder) {
            GoodsListBaseViewHolder viewHolder = (GoodsListBaseViewHolder) holder;
            String image = item.getPicurl();
            GlideImageLoader.getInstance().displayImage(mContext, image, viewHolder.productImage);
            viewHolder.nameText.setText(item.getTitle());
            viewHolder.salePriceText.setText("￥" + item.getMarketprice());
            viewHolder.vipPriceText.setText("￥" + item.getSalesprice());
            viewHolder.descriptionText.setText(item.getDescription());
            // The closed marker stays hidden for a null, empty or "1" shop_status and shows for
            // anything else.
            viewHolder.shopClosedText.setVisibility(TextUtils.isEmpty(item.getShop_status()) ||
                    item.getShop_status().equals("1") ? View.GONE : View.VISIBLE);

            // The goods id is looked up by position when the row is tapped, not taken from item.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                            .putExtra("goodsId", goodsList.get(position).getId()));
                }
            });

            // Only shop_status "2" gives the closed label, so a status like "3" shows the closed
            // marker yet keeps add-to-cart.
            viewHolder.addCartText.setText(TextUtils.isEmpty(goodsList.get(position).getShop_status()) ||
                    !goodsList.get(position).getShop_status().equals("2") ?
                    mContext.getString(R.string.text_add_shopping_cart) : mContext.getString(R.string.text_shop_closed_already));
            viewHolder.addCartText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks "2" again against the list held at click time and returns before a
                    // bean is built.
                    if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                        ToastUtils.getInstance().showText(mContext, mContext.getString(R.string.toast_shop_closed));
                        return;
                    }
                    // Carries the row's fields and its position to the popup; values come from
                    // goodsList, not from the item argument.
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
                    // The popup is constructed and no reference to it is stored; cartListener may
                    // still be null here.
                    new AddCartPopUpWindow(mContext, bean, cartListener);
                }
            });

        }
    }

    /**
     * Each view is looked up by id once per inflated row; an id absent from item_list_show leaves
     * its field null.
     */
    static class GoodsListBaseViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView addCartText;
        private TextView nameText;
        private TextView descriptionText;
        private TextView salePriceText;
        private TextView vipPriceText;
        private TextView shopClosedText;
        private RelativeLayout itemLayout;

        public GoodsListBaseViewHolder(View itemView) {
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

}
