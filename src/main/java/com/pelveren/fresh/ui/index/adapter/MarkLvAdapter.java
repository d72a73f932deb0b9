/*
 * Feeds a ListView with goods rows that show a picture, description, title and sales price. Rows
 * are recycled: the first time a row view is inflated it gets a ViewHolder stored as its tag, and
 * later calls take the holder back from that tag. The ViewHolder constructor calls
 * ButterKnife.bind, which fills its fields by view id through
 * MarkLvAdapter$ViewHolder_ViewBinding. setGoods replaces the list and redraws.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

/**
 * 到家fragment中的listview的适配器
 */

public class MarkLvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null; getCount, getItem and getView read it directly.
     */
    private List<HomeBean.DataBean.GoodsBean> goods;


    public MarkLvAdapter(Context context, List<HomeBean.DataBean.GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setGoods(List<HomeBean.DataBean.GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row gets its holder attached as the tag, and the else branch depends on that
            // tag when the view is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_market_homefrag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bound field is set on each call, because a reused view still shows the previous
        // item's content.
        ImageLoaderProxy.getInstance().displayImage(context, holder.ivIconHomefraglvitem, goods.get(position).getPicurl(), null);
        holder.tvContentHomefraglvitem.setText(goods.get(position).getDescription());
        holder.tvNameHomefraglvitem.setText(goods.get(position).getTitle());
        holder.tvPriceHomefraglvitem.setText("￥" + goods.get(position).getSalesprice());
        holder.tvNumHomefraglvitem.setText("累计销量：620");
        //隐藏商品店铺状态
        holder.tv_shop_status.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Fields are package-private so that the binding class can assign them and clear them in
     * unbind.
     */
    static class ViewHolder {
        ImageView ivIconHomefraglvitem;
        TextView tvNameHomefraglvitem;
        TextView tvContentHomefraglvitem;
        TextView tvPriceHomefraglvitem;
        TextView tvNumHomefraglvitem;
        TextView tv_shop_status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
