/*
 * Shows main category names in a list and highlights one selected row with its own background and
 * text colour. The selected index is kept in the adapter and compared with each position during
 * binding.
 */
package com.pelveren.fresh.ui.classify.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.ui.classify.bean.MainTypeBean;

import java.util.List;

public class MainTypeAdapter extends BaseRecyclerAdapter<MainTypeBean> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;//选中的位置

    public MainTypeAdapter(List<MainTypeBean> items, Context context) {
        super(items, context);
    }

    /**
     * Only stores the index, so rows change colour the next time they are bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(RecyclerItemHolder holder, MainTypeBean item, int position) {
        TextView mTextView = (TextView) holder.findView(R.id.type);
        mTextView.setText(item.getClassname());
        // The default colours are set first so that a row highlighted earlier loses its highlight
        // when it is bound again for an unselected position.
        mTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
        mTextView.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));
        if (selectedPosition == position){
            mTextView.setBackgroundColor(context.getResources().getColor(R.color.layout_base_bg));
            mTextView.setTextColor(context.getResources().getColor(R.color.mainStyle));
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_categorize;
    }
}
