/*
 * Binds String items into item_listview_timeproduct rows through BaseRecyclerAdapter. For each
 * bound row it finds the old-price text and draws a strike-through on it.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;

import java.util.List;

public class TimeProductAdapter extends BaseRecyclerAdapter<String> {
	public TimeProductAdapter(List<String> list) {
		super(list);
	}

	@Override
	public void bindItem(RecyclerItemHolder holder, String item, int position) {
		// The view is looked up on each bind through the holder's findView.
		TextView product_old_price = (TextView) holder.findView(R.id.product_old_price);
		// Strike-through is added to the existing paint flag set rather than replacing
		// it.
		product_old_price.getPaint().setFlags(product_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
	}

	@Override
	public int getItemLayoutId(int position) {
		// Returns the same layout for every position.
		return R.layout.item_listview_timeproduct;
	}
}
