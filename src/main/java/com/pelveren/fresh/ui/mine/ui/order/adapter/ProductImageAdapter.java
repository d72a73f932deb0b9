/*
 * Shows one image per string in its list, loading each through ImageLoaderProxy into the row's
 * iv_product view. No handler is set on the row's iv_delete view here; the owner registers clicks
 * on it, as EvaluateAdapter does through addOnItemClickListener.
 */
package com.pelveren.fresh.ui.mine.ui.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class ProductImageAdapter extends BaseRecyclerAdapter<String> {

    public ProductImageAdapter(List<String> t, Context context) {
        super(t, context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_recycle_delete;
    }

    @Override
    public void bindItem(RecyclerItemHolder helper, String item, int position) {
        ImageView ivProduct = (ImageView) helper.findView(R.id.iv_product);
        ImageView ivDelete = (ImageView) helper.findView(R.id.iv_delete);
        ImageLoaderProxy.getInstance().displayImage(context, ivProduct, item, null);

    }

}
