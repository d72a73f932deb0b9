/*
 * Binds a list of search results to grid cells that each show an image, title, two prices, a
 * closed-shop label and an add-to-cart button. getView reuses a cell through the holder stored in
 * its tag and fills it from getItem(position). On the first call it also computes one fixed cell
 * height, caches it in itemHeight, and applies it to any cell that has no layout params. A button
 * click either shows a closed-shop toast or builds a goods bean from the item. It then opens the
 * add-to-cart popup with whatever listener setListener last stored.
 */
package com.pelveren.fresh.ui.index.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.index.bean.SearchResult.SearchBean;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class ProductGridAdapter2 extends BaseAdapter {

	/**
	 * Zero means the height is not computed yet. After the first getView the value is kept for the
	 * adapter's lifetime and shared by every cell.
	 */
	private int itemHeight = 0;
	private Context	context;
	private List<SearchBean> items;
	/**
	 * Handed to each AddCartPopUpWindow. It stays null unless setListener is called, and onClick
	 * reads the field at click time.
	 */
	private DownloadCallback listener;
	public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}
	public ProductGridAdapter2(Context context2 , List<SearchBean> items){
		// The list is held by reference, so getCount and getItem see later changes to it.
		this.context = context2 ;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled view is given. The tag keeps the holder, so the
		// findViewById lookups run once per inflated cell.
		if (view == null) {
			view = View.inflate(context, R.layout.item_rv_list_show, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		GlideImageLoader2.loadInto(context,getItem(position).getPicurl(),holder.image);
		holder.name.setText(getItem(position).getTitle());
		holder.vipPrice.setText(new StringBuffer().append("￥").append(getItem(position).getSalesprice()));
		holder.salePrice.setText(new StringBuffer().append("￥").append(getItem(position).getMarketprice()));
		// The label shows when the status is non-empty and not "1", and is hidden for null or
		// empty. For example, "2" shows it and also changes the button text, while "3" shows it
		// but leaves the add-to-cart text and click path in place.
		holder.closedLabel.setVisibility(!TextUtils.isEmpty(getItem(position).getShop_status()) && !getItem(position).getShop_status().equals("1") ?View.VISIBLE:View.GONE);
		holder.addCartButton.setText(context.getString(!TextUtils.isEmpty(getItem(position).getShop_status()) && getItem(position).getShop_status().equals("2")?R.string.text_shop_closed_already:R.string.text_add_shopping_cart));
		holder.addCartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only status "2" blocks the popup. position is captured at bind time, but getItem
				// runs at click time against the current list.
				if (!TextUtils.isEmpty(getItem(position).getShop_status()) && getItem(position).getShop_status().equals("2")) {
					ToastUtils.getInstance().showText(context,context.getString(R.string.toast_shop_closed));
					return;
				}
				FocusGoodsResult.FocusGoodsBean goodsBean = new FocusGoodsResult.FocusGoodsBean.Builder()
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
		// Height is half of (screen width minus 5dp), plus one 14sp text line, plus 5dp, plus
		// 50dp. For example, at 1080px wide and density 3: (1080-15)/2 = 532 by integer division.
		// With a 50px text line that gives 532+50+15+150 = 747px.
		if (itemHeight == 0) {
			int screenWidth = DensityUtils2.getScreenWidth(context);
			int dimens = screenWidth - DensityUtils2.dp2px(context, 5);
			itemHeight = dimens/2;
			float sp = 14;
			// Converts sp with the system display metrics rather than the context's.
			float spValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					sp, Resources.getSystem().getDisplayMetrics());
			Paint targetPaint = new Paint();
			targetPaint.setTextSize(spValue);
			Paint.FontMetrics fontMetrics = targetPaint.getFontMetrics();
			int dp2px = DensityUtils2.dp2px(context,5);
			// Text height is descent minus ascent, with ascent negative, truncated to int.
			int textHeight = (int)(fontMetrics.descent - fontMetrics.ascent);
			itemHeight += textHeight+dp2px;
			int height = DensityUtils2.dp2px(context, 50);
			itemHeight += height;
		}
		// Params are only set on a view that has none, so a reused cell keeps the params it
		// already carries.
		if(view.getLayoutParams()==null){
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.height = itemHeight;
			view.setLayoutParams(params);
		}
		return view;
	}

	/**
	 * Caches the six child views of one cell, so rebinding skips the lookups.
	 */
	private class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView vipPrice;
		private TextView salePrice;
		private TextView addCartButton;
		private TextView closedLabel;

		public ViewHolder(View view) {
			image = view.findViewById(R.id.iv_product);
			name = view.findViewById(R.id.tv_name);
			vipPrice = view.findViewById(R.id.tv_vip_price);
			salePrice = view.findViewById(R.id.tv_sale_price);
			addCartButton =  view.findViewById(R.id.tv_add_shopCat);
			closedLabel =  view.findViewById(R.id.tv_shop_closed);
		}
	}
}
