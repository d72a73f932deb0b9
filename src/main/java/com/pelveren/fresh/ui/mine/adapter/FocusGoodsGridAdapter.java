/*
 * Binds followed-goods beans into grid cells that use item_focus_gv_show, on top of
 * BaseRecyclerAdapter. bindItem looks up each view through the holder and fills in image, title,
 * both prices and description. It always hides cancel-follow, shows sold-out and hides add-to-cart
 * when housenum is 0, and marks the shop closed only for status "2". An add-to-cart tap shows a
 * toast for a closed shop and otherwise passes the position to OnShopCartClickListener, which owns
 * the cart action.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;

import java.util.List;

public class FocusGoodsGridAdapter extends BaseRecyclerAdapter<FocusGoodsResult.FocusGoodsBean> {

    /**
     * Null until setListener is called; taps on open shops are then ignored.
     */
    private OnShopCartClickListener listener;

    public interface OnShopCartClickListener {
        void onShopCartClick(int position);
    }


    public FocusGoodsGridAdapter(List<FocusGoodsResult.FocusGoodsBean> listData, Context context) {
        super(listData, context);

    }

    @Override
    public void bindItem(RecyclerItemHolder holder, final FocusGoodsResult.FocusGoodsBean item, final int position) {

        // Views are fetched by id through the holder on every bind rather than cached in fields.
        ImageView productImage = (ImageView) holder.getView(R.id.iv_product);
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        TextView salePriceView = (TextView) holder.getView(R.id.tv_sale_price);
        TextView descriptionView = (TextView) holder.getView(R.id.tv_description);
        TextView vipPriceView = (TextView) holder.getView(R.id.tv_vip_price);
        TextView soldOutView= (TextView) holder.getView(R.id.tv_sold_out);
        TextView shopClosedView = (TextView) holder.getView(R.id.tv_shop_closed);
        TextView addToCartView = (TextView) holder.getView(R.id.tv_add_shopCat);
        TextView cancelFocusView = (TextView) holder.getView(R.id.tv_cancel_focus);

        GlideImageLoader2.loadInto(context, item.getPicurl(),productImage);
        nameView.setText(item.getTitle());
        salePriceView.setText("￥" + item.getMarketprice());
        vipPriceView.setText("￥" + item.getSalesprice());
        descriptionView.setText(item.getDescription());

        cancelFocusView.setVisibility(View.GONE);//始终隐藏取消关注的控件
        // Only an exact zero stock counts: 0.0 shows sold-out, and 2.0 hides it.
        soldOutView.setVisibility(item.getHousenum()==0 ? View.VISIBLE : View.GONE);//当库存为0时--》已售罄
        // INVISIBLE keeps the cell's layout stable when stock is 0.
        addToCartView.setVisibility(item.getHousenum()!=0 ? View.VISIBLE : View.INVISIBLE);//库存为0时：隐藏加入购物车
        // Unlike the list adapter, only status "2" shows the closed mark; "0", "1", null or an
        // empty string hide it.
        shopClosedView.setVisibility(!TextUtils.isEmpty(item.getShop_status())&&item.getShop_status().equals("2") ? View.VISIBLE : View.GONE);//商铺已关闭的显示





        // Re-set on each bind with this item and position captured, so recycled cells act on their
        // current data.
        addToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(item.getShop_status()) && item.getShop_status().equals("2")) {
                    ToastUtils.getInstance().showTextRes(context, R.string.text_shop_closed);
                } else {
                    if (listener != null) {
                        listener.onShopCartClick(position);
                    }
                }
            }


        });




    }

    public void setListener(OnShopCartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int position) {
        // Every position uses the same cell layout.
        return R.layout.item_focus_gv_show;
    }
}
