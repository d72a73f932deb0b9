/*
 * Shows every good of a list in a grid, one cell each, with its title, market price, sales price
 * and picture. A cell is inflated once, its ViewHolder is stored as the tag, and the cell is
 * reused for later positions. setGoods replaces the list and notifies the grid, so the count and
 * cells are read again.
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

public class HotGvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; if it is null, getCount throws.
     */
    private List<HomeBean.DataBean.GoodsBean> goodsList;

    public HotGvAdapter(Context context, List<HomeBean.DataBean.GoodsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setGoods(List<HomeBean.DataBean.GoodsBean> goodsBeanList) {
        this.goodsList = goodsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so an id refers to a slot, not a particular good.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When no recycled view is given, a new cell is inflated without a parent and its holder
        // is tagged on for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gvitem_hot_homefrag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNameHomefraghotgv.setText(goodsList.get(position).getTitle());
        // The currency sign is put before the raw price value; for example, a bean price of 12.5
        // shows as ￥12.5.
        holder.tvContentHomefraghotgv.setText("￥" + goodsList.get(position).getMarketprice());
        holder.tvPriceHomefraghotgv.setText("￥" + goodsList.get(position).getSalesprice());
        ImageLoaderProxy.getInstance().displayImage(context.getApplicationContext(), holder.ivIconHomefraghotGvitem, goodsList.get(position).getPicurl(), null);
        // The shop-closed label is hidden on every bind, so a recycled cell never keeps it
        // visible.
        holder.tv_shop_closed.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIconHomefraghotGvitem;
        TextView tvNameHomefraghotgv;
        TextView tvContentHomefraghotgv;
        TextView tvPriceHomefraghotgv;
        TextView tv_shop_closed;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
