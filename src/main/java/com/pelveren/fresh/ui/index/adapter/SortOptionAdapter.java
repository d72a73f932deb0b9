/*
 * Lists sort option labels and marks the row at selectedIndex with a visible icon and red text,
 * while the rest hide the icon and use gray. setSelectedIndex only stores the index, and rows pick
 * it up when next bound.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;

import java.util.List;

public class SortOptionAdapter extends BaseListAdapter<String> {
	private Context context;
	private List<String> options;
	/**
	 * Starts at 0, so the first option shows as selected until setSelectedIndex is called.
	 */
	private int			 selectedIndex;

	/**
	 * Does not redraw rows itself.
	 */
	public void setSelectedIndex(int positon) {
		this.selectedIndex = positon;
	}

	public SortOptionAdapter(List<String> options, Context context) {
		super(options, context);
		this.context = context;
		this.options = options;
	}

	@Override
	public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent, R.layout.item_listview_pop_zonghe);
		TextView tv = ((TextView) viewHolder.findView(R.id.tv));
		ImageView iv = (ImageView) viewHolder.findView(R.id.iv_product);
		tv.setText(options.get(position));
		// Both branches set the icon and the color, so a reused row never keeps the previous row's
		// selected look.
		if (selectedIndex == position) {
			iv.setVisibility(View.VISIBLE);
			tv.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			iv.setVisibility(View.GONE);
			tv.setTextColor(context.getResources().getColor(R.color.gray_666666));
		}
		return viewHolder;
	}
}
