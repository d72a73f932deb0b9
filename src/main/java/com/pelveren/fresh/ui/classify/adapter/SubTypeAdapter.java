/*
 * Builds list item views for sub-categories, each with a name and an icon, and uses an empty
 * placeholder layout when the item is null. Views come from ViewHolder.obtain, which is given the
 * convertView so it can be reused.
 */
package com.pelveren.fresh.ui.classify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseListAdapter;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.classify.bean.SubTypeBean;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class SubTypeAdapter extends BaseListAdapter<SubTypeBean> {


    public SubTypeAdapter(Context context, List<SubTypeBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        // A null item gets the empty layout, and no name or image lookup is done for it.
        if (getItem(position)== null){
            return ViewHolder.obtain(context, convertView, parent, R.layout.layout_empty_empty);
        }else {
            ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.item_recycleview_good);
            ImageView mImageView = (ImageView) holder.findView(R.id.iv_product);
            //类型名字
            TextView textView = (TextView) holder.findView(R.id.tv);
            // Any name containing "全部" is shortened to exactly that text, so "全部水果" displays as
            // "全部".
            textView.setText(items.get(position).getClassname().contains("全部")?"全部":items.get(position).getClassname());
            // With no picture URL, the icon comes from AppGlobals.getCategoryIcon, which is given
            // the full, unshortened class name. Otherwise the URL itself is loaded.
            if (TextUtils.isEmpty(items.get(position).getPicurl())){//自定义图标
                ImageLoaderProxy.getInstance().displayImage(context, mImageView, AppGlobals.getCategoryIcon(items.get(position).getClassname()),null);
            }else {
                ImageLoaderProxy.getInstance().displayImage(context, mImageView, items.get(position).getPicurl(),null);
            }
            return holder;
        }
    }
}
