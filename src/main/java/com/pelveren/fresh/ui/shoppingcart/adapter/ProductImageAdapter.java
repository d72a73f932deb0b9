/*
 * Shows a list of image URLs in a RecyclerView. Every item uses layout item_recycle, and bindItem
 * loads the URL at that position into the iv_product ImageView with the proxy's default options.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class ProductImageAdapter<M extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<String> {
    private Context context;
    /**
     * Same list passed to the superclass; bindItem reads the URL from here by position rather than
     * from its entity argument.
     */
    private List<String> imageUrls;

    public ProductImageAdapter(List<String> datas, Context context) {
        super(datas);
        this.imageUrls = datas;
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_recycle;
    }

    @Override
    public void bindItem(RecyclerItemHolder holder, String entity, int position) {
        ImageView imageView = (ImageView) holder.findView(com.pelveren.fresh.R.id.iv_product);
        ImageLoaderProxy.getInstance().displayImage(context, imageView, imageUrls.get(position), ImageLoaderProxy.getInstance().getDefaultOptions());
    }
}
