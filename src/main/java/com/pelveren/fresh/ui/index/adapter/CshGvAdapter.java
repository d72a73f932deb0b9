/*
 * Shows a list of goods in a grid, either the first four or all of them. allGoods holds the full
 * list and visibleGoods the part shown. refreshItems rebuilds visibleGoods from allGoods and
 * notifies the grid, and the count and goods cells read only visibleGoods. The constructor starts
 * from the expanded field's default, setGoods always starts collapsed, and the more cell's click
 * handler flips expanded and refreshes. Goods cells are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.HomeBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class CshGvAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.DataBean.GoodsBean> allGoods;
    /**
     * Rebuilt in place by refreshItems rather than replaced, so after construction it is the same
     * list instance every time.
     */
    private List<HomeBean.DataBean.GoodsBean> visibleGoods;
    private boolean expanded = false;//默认是显示4个

    public CshGvAdapter(Context context, List<HomeBean.DataBean.GoodsBean> allGoods) {
        this.context = context;
        this.allGoods = allGoods;
        // Must run in the constructor, since getCount reads visibleGoods and that field is null
        // until the first refresh.
        refreshItems(expanded);
    }

    @Override
    public int getCount() {
        return visibleGoods.size();
    }

    @Override
    public Object getItem(int position) {
        // The index equal to the size is the slot reserved for the more cell; the list has no
        // entry there, so null is returned instead of calling get out of range.
        if (visibleGoods.size() == position) {
            return null;   //显示更多的那个item,数据设置成定义的null
        }
        return visibleGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the more cell at index size, one past the last good; every lower index is a
        // goods cell of type 0.
        if (position == visibleGoods.size()) {
            return 1; //显示更多的那个item
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //显示更多的item
        if (getItemViewType(position) == 1) {
            // The more cell is inflated fresh on each call, not recycled, and its click listener
            // refers back to this adapter so it can toggle expanded.
            View viewMore = View.inflate(context, R.layout.item_layout_more, null);
            new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewHolderMore holderMore = new ViewHolderMore(viewMore);
            holderMore.tv_view_more.setGravity(Gravity.CENTER);
            holderMore.tv_view_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling and then refreshing switches between four and all goods; for
                    // example, with ten goods the visible count goes 4, 10, 4 on successive
                    // clicks.
                    expanded = !expanded;
                    refreshItems(expanded);
                }
            });
            viewMore.setVisibility(View.GONE);
            return viewMore;
        }
        ViewHolder holder;
        // Only goods cells get this far, so a non-null convertView is expected to carry a
        // ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gvitem_hot_homefrag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNameHomefraghotgv.setText(visibleGoods.get(position).getTitle());
        // Each price is shown as the currency sign followed by the bean's raw value, unformatted;
        // the market price goes in the content view and the sales price in the price view.
        holder.tvContentHomefraghotgv.setText("￥" + visibleGoods.get(position).getMarketprice());
        holder.tvPriceHomefraghotgv.setText("￥" + visibleGoods.get(position).getSalesprice());
        holder.tv_shop_closed.setVisibility(View.GONE);
        // Loads the good's picture URL into the cell's image view through the shared loader
        // instance, passing the application context.
        ImageLoaderProxy.getInstance().displayImage(context.getApplicationContext(),holder.ivIconHomefraghotGvitem,visibleGoods.get(position).getPicurl(),null);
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

    public void setGoods(List<HomeBean.DataBean.GoodsBean> goodsBeanList) {
        this.allGoods = goodsBeanList;
        // Shows the new list collapsed; the expanded field keeps whatever value it had before.
        refreshItems(false);
    }

    /**
     * Uses the state passed in, not the expanded field. Expanded copies every good. Collapsed
     * copies goods in order and stops once four are held: a list of two gives two, and a list of
     * nine gives four. An empty allGoods leaves visibleGoods empty, and a null allGoods throws in
     * either branch.
     */
    private void refreshItems(boolean expended) {
        if (visibleGoods == null) {
            visibleGoods = new ArrayList<HomeBean.DataBean.GoodsBean>();
        } else {
            visibleGoods.clear();
        }
        if (expended) {
            visibleGoods.addAll(allGoods);
            notifyDataSetChanged();
        } else {
            for (HomeBean.DataBean.GoodsBean goodsBean : allGoods) {
                visibleGoods.add(goodsBean);
                // The size check comes after the add, so the loop ends holding exactly four, not
                // three.
                if (visibleGoods.size() >= 4) {
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    static class ViewHolderMore {
        TextView tv_view_more;

        ViewHolderMore(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
