/*
 * Row version of the product search list, built on BaseListAdapter. getHolder obtains a holder for
 * the row layout, fills image, title, description and both prices from getItem(position), and
 * wires the add-to-cart button. A status that is non-empty and not "1" shows the closed label.
 * Status "2" swaps the button text and makes a click show a toast instead of opening the popup.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.ui.index.bean.SearchResult.SearchBean;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class ProductListAdapter extends BaseListAdapter<SearchBean> {
	/**
	 * Null until setListener is called. onClick reads the field when clicked, so a later
	 * setListener applies to rows already bound.
	 */
	private DownloadCallback listener;

	public ProductListAdapter(List<SearchBean> items, Context context) {
		super(items, context);
	}

	@Override
	public ViewHolder getHolder(final int position, View convertView, ViewGroup parent) {
		// Called on every bind, and every child view is then looked up through the holder.
		ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent, R.layout.item_listview_product);
		ImageView image = (ImageView) viewHolder.findView(R.id.iv_product);
		TextView closedLabel = (TextView) viewHolder.findView(R.id.tv_shop_closed);
		TextView name = (TextView)viewHolder.findView(R.id.tv_name);
		TextView description = (TextView)viewHolder.findView(R.id.tv_description);
		TextView salePrice = (TextView) viewHolder.findView(R.id.tv_sale_price);
		TextView vipPrice=((TextView) viewHolder.findView(R.id.tv_vip_price));
		TextView addCartButton = (TextView) viewHolder.findView(R.id.tv_add_shopCat);
		// Loads the picture through the shared loader instance, passing null as the last argument.
		ImageLoaderProxy.getInstance().displayImage(context, image, getItem(position).getPicurl(), null);
		name.setText(getItem(position).getTitle());
		description.setText(getItem(position).getDescription());
		// Concatenation turns a null price into the text "￥null".
		vipPrice.setText("￥"+getItem(position).getSalesprice());
		salePrice.setText("￥"+getItem(position).getMarketprice());
		// For example, status "1" or empty hides the label, while "0" or "2" shows it.
		closedLabel.setVisibility(!TextUtils.isEmpty(getItem(position).getShop_status()) && !getItem(position).getShop_status().equals("1")?View.VISIBLE:View.GONE);
		addCartButton.setText(context.getString(!TextUtils.isEmpty(getItem(position).getShop_status()) && getItem(position).getShop_status().equals("2")?R.string.text_shop_closed_already:R.string.text_add_shopping_cart));
		addCartButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FocusGoodsResult.FocusGoodsBean goodsBean;
						// The status is checked again at click time, using the item that currently
						// sits at the captured position.
						if (!TextUtils.isEmpty(getItem(position).getShop_status()) && getItem(position).getShop_status().equals("2")) {
							ToastUtils.getInstance().showText(context,context.getString(R.string.toast_shop_closed));
							return;
						}
						// The bean copies the row's position and item fields, so the popup works
						// from a snapshot and not from the SearchBean itself.
						goodsBean = new FocusGoodsResult.FocusGoodsBean.Builder()
								.setPosition(position)
								.setMarketprice(getItem(position).getMarketprice())
								.setSalesprice(getItem(position).getSalesprice())
								.setPicurl(getItem(position).getPicurl())
								.setId(getItem(position).getId())
								.setShop_id(getItem(position).getShop_id())
								.setTitle(getItem(position).getTitle())
								.setWeight(getItem(position).getWeight())
								.setHousenum(getItem(position).getHousenum())
								.creator();
						new AddCartPopUpWindow(context, goodsBean, listener);
					}
				});
		return viewHolder;
	}

	public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}
}
