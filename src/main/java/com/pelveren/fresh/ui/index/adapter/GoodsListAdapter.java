/*
 * Binds GoodsListBean items into rows that show a picture, title, both prices and a description,
 * on top of BaseRecyclerAdapter, which calls createItemViewHolder and convertItem. A shop status
 * of "2" means the shop is closed: the row shows the closed label, the add-to-cart text reads as
 * closed, and tapping it only shows a toast. Tapping the row opens GoodsDetailActivity with the
 * goods id under "goodsId". Otherwise add-to-cart copies the item into a
 * FocusGoodsResult.FocusGoodsBean and opens an AddCartPopUpWindow, passing it the callback set
 * through setPopupListener.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.base.BaseRecyclerAdapter;
import com.pelveren.fresh.ui.index.bean.GoodsListBean;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsListBean> {

    /**
     * Callback passed to each AddCartPopUpWindow; it is null until setPopupListener is called, and
     * it is read when the button is tapped, not when the row is bound.
     */
    private DownloadCallback listener;

    public GoodsListAdapter(Context context, List<GoodsListBean> goods) {
        super(context, goods);
    }

    public void setPopupListener(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the context kept by the base adapter.
        return new GoodsListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_list_show, parent, false));
    }

    @Override
    public void convertItem(RecyclerView.ViewHolder holder2, final int position, final GoodsListBean goods) {
        // A holder of any other type is left unbound.
        if (holder2 instanceof GoodsListViewHolder) {
            GoodsListViewHolder holder = (GoodsListViewHolder) holder2;
            String picurl = goods.getPicurl();
            GlideImageLoader2.loadInto(context, picurl, holder.productImage);
            holder.nameView.setText(goods.getTitle());
            holder.salePriceView.setText("￥" + goods.getMarketprice());
            holder.vipPriceView.setText("￥" + goods.getSalesprice());
            holder.descriptionView.setText(goods.getDescription());
            // The empty check runs before equals, so a null or empty status counts as open; for
            // example "2" shows the label, while "1" or null hides it.
            holder.closedView.setVisibility(!TextUtils.isEmpty(goods.getShop_status()) && goods.getShop_status().equals("2") ? View.VISIBLE : View.GONE);
            // Each bind sets a new listener that replaces the one from the holder's previous item,
            // so the captured goods always matches the row being shown.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goods.getId()));
                }
            });
            holder.addCartView.setText(context.getString(!TextUtils.isEmpty(goods.getShop_status()) && goods.getShop_status().equals("2") ? R.string.text_shop_closed_already : R.string.text_add_shopping_cart));
            holder.addCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks again at tap time, using the status of the goods captured at bind.
                    if (!TextUtils.isEmpty(goods.getShop_status()) && goods.getShop_status().equals("2")) {
                        ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                        return;
                    }
                    // position is the adapter position captured at bind time, and it is stored in
                    // the bean passed to the popup.
                    FocusGoodsResult.FocusGoodsBean focusGoodsBean = new FocusGoodsResult.FocusGoodsBean.Builder()
                            .setPosition(position)
                            .setMarketprice(goods.getMarketprice())
                            .setSalesprice(goods.getSalesprice())
                            .setPicurl(goods.getPicurl())
                            .setId(goods.getId())
                            .setShop_id(goods.getShop_id())
                            .setTitle(goods.getTitle())
                            .setWeight(goods.getWeight())
                            .setHousenum(goods.getHousenum())
                            .creator();
                    // The popup is created here and the adapter keeps no reference to it.
                    new AddCartPopUpWindow(context, focusGoodsBean, listener);
                }
            });
        }
    }

    /**
     * Looks up each row's views once when the holder is created, so convertItem only has to set
     * their content.
     */
    class GoodsListViewHolder extends WrapperViewHolder {
        private ImageView productImage;
        private TextView addCartView;
        private TextView nameView;
        private TextView salePriceView;
        private TextView descriptionView;
        private TextView vipPriceView;
        private TextView closedView;
        private LinearLayout layout;


        public GoodsListViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_product);
            addCartView = (TextView) itemView.findViewById(R.id.tv_add_shopCat);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            salePriceView = (TextView) itemView.findViewById(R.id.tv_sale_price);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            vipPriceView = (TextView) itemView.findViewById(R.id.tv_vip_price);
            closedView = (TextView) itemView.findViewById(R.id.tv_shop_closed);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }
}
