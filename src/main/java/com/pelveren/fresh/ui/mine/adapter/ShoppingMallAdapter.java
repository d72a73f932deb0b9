/*
 * List adapter over ShoppingMallBean rows that obtains a holder for lvitem_shoppingmall through
 * BaseListAdapter.ViewHolder.obtain and sets each row's time label to a fixed text.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.ui.mine.entity.ShoppingMallBean;

import java.util.List;

public class ShoppingMallAdapter extends BaseListAdapter<ShoppingMallBean> {
    /**
     * Keeps the constructor's context for the obtain call in getHolder.
     */
    private Context context8;

    public ShoppingMallAdapter(List<ShoppingMallBean> listData, Context context) {
        super(listData, context);
        context8 = context;

    }

    @Override
    public BaseListAdapter.ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        // Called per row with the recycled view and the row layout id.
        BaseListAdapter.ViewHolder holder = BaseListAdapter.ViewHolder.obtain(context8, convertView, parent, R.layout.lvitem_shoppingmall);
        TextView viewById = (TextView) holder.findView(R.id.tv_time_shoppingsmalllvitem);
        //时间为固定文本
        viewById.setText("01/18");
        return holder;
    }
}
