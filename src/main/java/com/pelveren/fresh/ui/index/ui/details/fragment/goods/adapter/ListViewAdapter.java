/*
 * Renders a list of goods comments. getView reuses a row's ViewHolder through the view tag,
 * rebuilds the strip of comment thumbnails from a comma-separated URL string, loads the avatar
 * through ImageLoaderProxy and fills the text fields. setComments swaps the backing list and asks
 * the list to redraw.
 */
package com.pelveren.fresh.ui.index.ui.details.fragment.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.index.bean.GoodsCommentsResult;
import com.pelveren.fresh.utils.DensityUtils2;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private List<GoodsCommentsResult.CommentsDataBean.CommentsBean> comments;
    private Context context;

    /**
     * The raw List is stored unchecked; its elements must be CommentsBean, or getView fails with a
     * ClassCastException.
     */
    public ListViewAdapter(Context context, List comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setComments(List<GoodsCommentsResult.CommentsDataBean.CommentsBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setComments.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous comment's thumbnails, so they are cleared before
        // new ones are added.
        holder.commentPicture.removeAllViews();
        String picurl = comments.get(position).getPicurl();
        if (!TextUtils.isEmpty(picurl)) {
            // For example, picurl "a.jpg,b.jpg" yields two 50dp-square ImageViews, and a null or
            // empty string adds none. Unlike the avatar, these URLs are used without
            // ApiUrls.baseUrl.
            String[] urls = picurl.split(",");
            for (int i = 0; i < urls.length; i++) {
                final ImageView image = new ImageView(context);
                ImageLoaderProxy.getInstance().displayImage(context, image, urls[i], null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils2.dp2px(context, 50.0F),
                        DensityUtils2.dp2px(context, 50.0F));
                // These 5-unit margins are raw pixels, while the size above is converted from dp.
                lp.setMargins(5, 5, 5, 5);
                image.setLayoutParams(lp);
                holder.commentPicture.addView(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(comments.get(position).getHead_img())) {
            // The avatar URL is the base URL followed by the relative head_img path.
            ImageLoaderProxy.getInstance().displayImage(context, holder.ivUser, ApiUrls.baseUrl + comments.get(position).getHead_img(), null);
        }

        holder.tvUserName.setText(comments.get(position).getNickname());
        // The time view is always blanked; the post time goes to tvBuyDate instead.
        holder.tvCommentTime.setText("");
        holder.tvComments.setText(comments.get(position).getContent());
        holder.tvBuyDate.setText(comments.get(position).getPosttime());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivUser;
        TextView tvUserName;
        TextView tvCommentTime;
        TextView tvComments;
        LinearLayout commentPicture;
        TextView tvBuyDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
