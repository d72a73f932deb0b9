/*
 * Builds each followed-store row in code through ViewHolder.build, caches the holder in the row's
 * tag and, on every getView, refills logo, name and grade from the store at that position. The
 * unfollow handler is not kept in the holder: each getView sets a new click listener on cancelView
 * that captures the current position and store, so a recycled row never reports the store it
 * showed before. setStores swaps the whole list and redraws.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.mine.entity.StoreAttentionResult;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;

import java.util.List;

/**
 * Followed-store rows: logo, name, grade and an unfollow button that reports the row position and
 * store id to the cancel listener.
 */
public class FocusStoreLvAdapter extends BaseAdapter {

    private Context context;
    private List<StoreAttentionResult.StoreAttentionBean> stores;
    /**
     * May be null; a tap on unfollow then does nothing.
     */
    private StoreCancelListener cancelListener;

    public FocusStoreLvAdapter(Context context, List<StoreAttentionResult.StoreAttentionBean> stores) {
        this.context = context;
        this.stores = stores;
    }

    /**
     * Replaces the list reference and redraws at once; the list passed in is used as it is.
     */
    public void setStores(List<StoreAttentionResult.StoreAttentionBean> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    public void setCancelListener(StoreCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a store is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every row built here is tagged with its ViewHolder, which the cast in the else branch
        // relies on for recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StoreAttentionResult.StoreAttentionBean store = stores.get(position);
        // store_logo is relative to the backend, as on the store page.
        GlideImageLoader2.loadInto(context, ApiUrls.baseUrl + store.getStore_logo(), holder.logoView);
        holder.nameView.setText(store.getStore_name());
        // A fixed label followed by the grade as received.
        holder.gradeView.setText("评分 " + store.getGrade());
        // Set again on every getView so the captured position and store belong to this row's
        // current item, not one the recycled row held earlier.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // Both values were captured when the row was last bound, so they match what
                    // the row shows.
                    cancelListener.cancelAttention(position, store.getStore_id());
                }
            }
        });
        return convertView;
    }

    public interface StoreCancelListener {
        void cancelAttention(int position, int storeId);
    }

    /**
     * Holds a row's child views so getView can refill them without searching the view tree; build
     * creates them, stores them in these fields and returns the root.
     */
    private static class ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView gradeView;
        TextView cancelView;

        View build(Context context) {
            // Sizes are dp scaled by density, e.g. at density 3 the padding is 30 px and the logo
            // 168 px square.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (10 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            logoView = new ImageView(context);
            logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(logoView, new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            nameView = new TextView(context);
            nameView.setTextColor(Color.BLACK);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            gradeView = new TextView(context);
            gradeView.setTextColor(Color.GRAY);
            gradeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(nameView);
            texts.addView(gradeView);
            // Width 0 with weight 1 gives the text column all the space the logo and button leave,
            // pushing the button to the right edge.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            cancelView = new TextView(context);
            cancelView.setText("取消关注");
            cancelView.setTextColor(Color.WHITE);
            cancelView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            // Half the padding above and below, e.g. 15 px at density 3 against 30 px at the
            // sides.
            cancelView.setPadding(padding, padding / 2, padding, padding / 2);
            row.addView(cancelView);
            return row;
        }
    }
}
