/*
 * Lists String items in a grid through BaseListAdapter. getHolder gets a holder for
 * gvitem_points_product through ViewHolder.obtain with the context kept at construction, and looks
 * up the product name, points and image views by id.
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

public class PointsProductGridAdapter extends BaseListAdapter<String> {
	/**
	 * Keeps the constructor's context for ViewHolder.obtain in getHolder.
	 */
	private Context context4;

	public PointsProductGridAdapter(List<String> list,Context context) {
		super(list,context);
		context4 = context;
	}

	@Override
	public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
		// convertView and parent are passed on so obtain can build or reuse the row for this
		// layout.
		ViewHolder holder = ViewHolder.obtain(context4, convertView, parent, R.layout.gvitem_points_product);
		TextView productName = (TextView) holder.findView(R.id.tv_product_name);
		TextView points = (TextView) holder.findView(R.id.tv_product_points);
		ImageView productImg = (ImageView) holder.findView(R.id.iv_product_img);
		return holder;
	}
}
