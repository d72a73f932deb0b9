/*
 * Fills each followed-goods grid cell from items through the BaseListAdapter holder: the image,
 * the title, two prices, and the sold-out, shop-status, cancel and add-to-cart views, chosen from
 * the stock count, the shop status and the shared editMode flag. Button taps are passed back by
 * position to the listener set with setOnItemActionListener. Every cell gets one height, which is
 * computed on the first bind and then reused.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;

import java.util.List;

public class FocusGoodsAdapter extends BaseListAdapter<FocusGoodsResult.FocusGoodsBean> {
    private OnFocusGoodsActionListener listener;
    private boolean editMode;
    /**
     * Cell height in pixels. 0 means it has not been measured yet, so it is computed on the first
     * bind and then shared by all cells.
     */
    private int itemHeight = 0;

    public FocusGoodsAdapter(Context context, List<FocusGoodsResult.FocusGoodsBean> goods) {
        super(goods, context);
    }

    /**
     * notifyDataSetChanged rebinds the visible cells, so the cancel and add-to-cart buttons change
     * together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getHolder(int position, View converView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, converView, parent, R.layout.item_focus_gv_show);
        ImageView ivProduct = holder.findView(R.id.iv_product);
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvSalePrice = holder.findView(R.id.tv_sale_price);
        TextView tvDescription = holder.findView(R.id.tv_description);
        TextView tvVipPrice = holder.findView(R.id.tv_vip_price);
        TextView tvSoldOut = holder.findView(R.id.tv_sold_out);
        TextView tvShopClosed = holder.findView(R.id.tv_shop_closed);
        TextView tvAddShopCat = holder.findView(R.id.tv_add_shopCat);
        TextView tvCancelFocus = holder.findView(R.id.tv_cancel_focus);
        // A shop status equal to "2" shows this view. A null or empty status counts as not "2",
        // and the isEmpty check keeps equals from being called on a null.
        tvShopClosed.setVisibility(!TextUtils.isEmpty(items.get(position).getShop_status())&&
                items.get(position).getShop_status().equals("2")?View.VISIBLE:View.GONE);
        GlideImageLoader2.loadInto(context, items.get(position).getPicurl(), ivProduct);
        tvName.setText(items.get(position).getTitle());
        tvSalePrice.setText("￥" + items.get(position).getMarketprice());
        tvVipPrice.setText("￥" + items.get(position).getSalesprice());
        tvDescription.setText(items.get(position).getTitle());
        tvCancelFocus.setVisibility(editMode ? View.VISIBLE : View.GONE);
        tvSoldOut.setVisibility(items.get(position).getHousenum() == 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the button's space, so the cell layout does not shift.
        // For example, stock 0 in browse mode shows the sold-out label and hides the button.
        tvAddShopCat.setVisibility(editMode || items.get(position).getHousenum() == 0 ? View.INVISIBLE : View.VISIBLE);
        tvAddShopCat.setText(!TextUtils.isEmpty(items.get(position).getShop_status())&&
                items.get(position).getShop_status().equals("2")?context.getString(R.string.text_shop_closed_already):context.getString(R.string.text_add_shopping_cart));
        tvAddShopCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at tap time, so a status "2" item only gets a toast and
                // never reaches the listener; the listener is also skipped while it is unset.
                if (!TextUtils.isEmpty(items.get(position).getShop_status())&&
                        items.get(position).getShop_status().equals("2")){
                    ToastUtils.getInstance().showTextRes(context,R.string.text_shop_closed);
                    return;
                }
                if (listener != null) {
                    listener.onAddToCartClick(position);
                }
            }
        });
        tvCancelFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelFocusClick(position);
                }
            }
        });
        if (itemHeight == 0) {
            // For example, a 1080 px screen with 5 dp = 15 px gives (1080 - 15) / 2 = 532 px, the
            // width of one of two columns, rounded down.
            int itemWidth = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(context, 5)) / 2;
            // Height = cell width + one 14 sp text line (descent minus ascent) + 10 dp + 50 dp.
            // With a 532 px width, a 44 px line, 10 dp = 30 px and 50 dp = 150 px, that is 756 px.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, Resources.getSystem().getDisplayMetrics());
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            //计算itemView的高
            itemHeight = itemWidth + ((int) (fm.descent - fm.ascent) + DensityUtils2.dp2px(context, 10))
                    + DensityUtils2.dp2px(context, 50);
        }

        //根节点的布局参数
        if (holder.getRootView().getLayoutParams() == null) {
            // Params are set only on a root that has none, so a root that already carries params
            // is not resized again.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = itemHeight;
            holder.getRootView().setLayoutParams(params);
        }
        return holder;
    }

    public void setOnItemActionListener(OnFocusGoodsActionListener listener) {
        this.listener = listener;
    }

    public interface OnFocusGoodsActionListener {
        void onAddToCartClick(int position);

        void onCancelFocusClick(int position);
    }
}
