/*
 * Feeds the goods rows of one order into a list view. Each row shows a cover image, title, type
 * name, quantity and line total, plus two action buttons whose labels depend on a single status
 * shared by every row. The unit price is the sales or market price, chosen by a flag fixed at
 * construction. Rows are recycled through a ViewHolder kept in the view's tag, so getView rewrites
 * every field on each call.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class GoodsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsListBean> goodsList;
    /**
     * Order status for the whole list; only values 2 to 5 change the button labels in getView.
     */
    private int status;
    /**
     * When true, rows are priced with getSalesprice; otherwise they use getMarketprice.
     */
    private boolean useSalesPrice;

    public GoodsListViewAdapter(Context context, List<GoodsListBean> goodsList, int status,
                                boolean useSalesPrice) {
        this.context = context;
        this.goodsList = goodsList;
        this.status = status;
        this.useSalesPrice = useSalesPrice;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated without attaching it (the list view attaches
        // it), and its holder is cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_lv_detail,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderProxy.getInstance().displayImage(context, holder.goodsCover,
                getItem(position).getPicurl(), null);
        holder.goodsName.setText(getItem(position).getTitle());
        holder.goodsLable.setText(getItem(position).getType_name());
        // Quantity is shown with an X prefix, for example X3.
        holder.goodsNum.setText(String.format("%s%s", "X", getItem(position).getGoods_num()));
        double price = useSalesPrice ? getItem(position).getSalesprice() : getItem(position)
                .getMarketprice();
        // Row total is quantity times unit price, for example 3 units at 2.5, computed by
        // BigDecimalUtils.multiply rather than a plain double product.
        holder.goodsTotalPrice.setText(String.format("%s%s", "\uffe5",
                BigDecimalUtils.multiply(getItem(position).getGoods_num(), price)));
        // Both buttons are reset on every call because a recycled row may still carry state from
        // the item it showed before.
        holder.goodsPayBtn.setVisibility(View.GONE);
        holder.goodsCancelBtn.setVisibility(View.GONE);
        holder.goodsCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.goodsPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Status 2 labels the buttons return and urge delivery, 3 view logistics and confirm
        // receipt, 4 order again and review, and 5 hides cancel and labels the other refund.
        switch (status) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                holder.goodsCancelBtn.setText("退货");
                holder.goodsPayBtn.setText("催货");
                break;
            case 3:
                holder.goodsCancelBtn.setText("查看物流");
                holder.goodsPayBtn.setText("确认收货");
                break;
            case 4:
                holder.goodsCancelBtn.setText("再来一单");
                holder.goodsPayBtn.setText("评价");
                break;
            case 5:
                holder.goodsCancelBtn.setVisibility(View.GONE);
                holder.goodsPayBtn.setText("退款");
                break;
        }
        return convertView;
    }

    @Override
    public GoodsListBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the goods.
        return position;
    }

    static
    class ViewHolder {
        ImageView goodsCover;
        TextView goodsName;
        TextView goodsLable;
        TextView goodsNum;
        TextView goodsTotalPrice;
        Button goodsCancelBtn;
        Button goodsPayBtn;

        /**
         * Fills all seven fields from the row view and fails if any required id is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
