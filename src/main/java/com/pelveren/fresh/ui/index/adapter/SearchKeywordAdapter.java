/*
 * Shows keyword strings one per row, each set into the row's name text view through
 * BaseListAdapter's holder.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;

import java.util.List;

public class SearchKeywordAdapter extends BaseListAdapter<String> {

	private Context context;
	private List<String> keywords;


	public SearchKeywordAdapter(List<String> keywords, Context context) {
		super(keywords, context);
		// The same list object is given to super and kept here, and getHolder reads from it by
		// position.
		this.keywords = keywords;
		this.context = context;
	}

	@Override
	public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent, R.layout.item_listview_search);
		TextView textView=(TextView) viewHolder.findView(R.id.tv_name);
		textView.setText(keywords.get(position));
		return viewHolder;
	}
}
