/*
 * Lists String items through BaseListAdapter using lvitem_points_product rows. getHolder obtains
 * the holder through ViewHolder.obtain with the context saved in the constructor and looks up the
 * name, points-type and image views by their ids.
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

public class PointsProductListAdapter extends BaseListAdapter<String> {
	/**
	 * Holds the constructor's context so getHolder can pass it to ViewHolder.obtain.
	 */
	private Context context3;


	public PointsProductListAdapter(List<String> list,Context context) {
		super(list, context);
		context3 = context;
	}

	@Override
	public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
		// obtain receives the convertView and parent together with the row layout id.
		ViewHolder holder = ViewHolder.obtain(context3, convertView, parent, R.layout.lvitem_points_product);
		TextView productName = (TextView) holder.findView(R.id.tv_product_name);
		TextView pointsType = (TextView) holder.findView(R.id.tv_points_type);
		ImageView productImg = (ImageView) holder.findView(R.id.iv_product_img);
		return holder;
	}
}
