/*
 * Shows an order's goods in swipeable rows where the user sets how much of each item to return.
 * Plus and minus buttons and an edit dialog write the amount into each bean's goods_final_num, and
 * the plus button caps it at the ordered goods_num. In goods_final_num, 0 means not yet set and is
 * filled with the ordered amount on bind, while -1 stands for a quantity of zero. Delete taps are
 * reported to a listener by position. Swipe rows seen opening or closing are tracked so that when
 * one closes, the others are closed too.
 */
package com.pelveren.fresh.ui.mine.ui.order.apply.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.customsview.swipeLayout.SwipeLayout;
import com.pelveren.fresh.customsview.swipeLayout.SwipeListenerAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.dialog.EditGoodsNumDialog;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsAdapter extends BaseRecyclerAdapter<GoodsListBean> {
    /**
     * Shows the sales price when true and the market price otherwise.
     */
    private boolean useSalesPrice;
    /**
     * Holds the list reference given to the constructor; quantity edits change its beans in place.
     */
    List<GoodsListBean> goodsList;

    private Context context;
    private OnItemDeleteListener deleteListener;

    /**
     * Rows recorded when they open or close; the shown code adds each distinct row view once and
     * never removes any.
     */
    private List<SwipeLayout> swipeLayouts;

    public ReturnGoodsAdapter(Context context, List<GoodsListBean> list, boolean useSalesPrice) {
        super(list, context);
        this.context = context;
        this.goodsList = list;
        this.useSalesPrice = useSalesPrice;
        swipeLayouts = new ArrayList<>();
    }

    @Override
    public void bindItem(RecyclerItemHolder holder, GoodsListBean item, final int position) {
        TextView delete = (TextView) holder.getView(R.id.tv_delete);
        ImageView image = (ImageView) holder.getView(R.id.iv_goods);
        TextView goodsName = (TextView) holder.getView(R.id.tv_goods_name);
        TextView goodsDescript = (TextView) holder.getView(R.id.tv_goods_description);
        final TextView decrease = (TextView) holder.getView(R.id.tv_decrease);
        final TextView goodsNum = (TextView) holder.getView(R.id.et_goods_num);
        TextView add = (TextView) holder.getView(R.id.tv_add);
        TextView price = (TextView) holder.getView(R.id.tv_goods_price);
        TextView tvUnit = (TextView) holder.getView(R.id.tv_unit);

        final SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipeLayout);
        FrameLayout flDelete = (FrameLayout) holder.getView(R.id.fl_delete);

        // A value of 0 means unset, so the first bind starts the return amount at the full ordered
        // quantity. A row set to zero stores -1 instead and is not refilled here.
        if (goodsList.get(position).getGoods_final_num() == 0) {
            goodsList.get(position).setGoods_final_num(goodsList.get(position).getGoods_num());
        }

        ImageLoaderProxy.getInstance().displayImage(context, image, goodsList.get(position).getPicurl(), null);
        goodsNum.setText(String.valueOf(goodsList.get(position).getGoods_final_num() == -1 ? 0.0 : goodsList.get(position).getGoods_final_num()));
        // The dialog callback reads this tag to find which bean to update.
        goodsNum.setTag(position);
        goodsName.setText(goodsList.get(position).getTitle());
        goodsDescript.setText(goodsList.get(position).getDescription());
        price.setText("￥" + (useSalesPrice ? goodsList.get(position).getSalesprice() : goodsList.get(position).getMarketprice()));
        tvUnit.setText(AppGlobals.formatUnit(goodsList.get(position).getWeight(), false));

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 1 upward the step is 1, and below 1 it is 0.1; both are clamped at
                // goods_num. Example: 0.9 becomes 1.0, then 2.0; with goods_num 2.5, the step from
                // 2.0 reaches 3.0 and is clamped to 2.5. A stored -1 counts as 0 here.
                double goodsNums = goodsList.get(position).getGoods_final_num();
                if (goodsNums == -1) {
                    goodsNums = 0;
                }
                if (goodsNums >= 1) {
                    goodsNums = BigDecimalUtils.add(goodsNums, 1);
                    if (goodsNums >= goodsList.get(position).getGoods_num()) {
                        goodsNums = goodsList.get(position).getGoods_num();
                    }
                    goodsNum.setText(String.valueOf(goodsNums));
                } else {
                    goodsNums = BigDecimalUtils.add(goodsNums, 0.1);
                    if (goodsNums >= goodsList.get(position).getGoods_num()) {
                        goodsNums = goodsList.get(position).getGoods_num();
                    }
                    goodsNum.setText(String.valueOf(goodsNums));
                }
                goodsList.get(position).setGoods_final_num(goodsNums);
            }
        });

        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double goodsNums = goodsList.get(position).getGoods_final_num();

                // Above 1 the amount drops by 1. At 1 or below, only goods whose weight is empty
                // or "kg" go down, in 0.1 steps, and the button stops at 0.1. Example: 1.5 becomes
                // 0.5, then 0.4.
                if (goodsNums > 1) {
                    goodsNums = BigDecimalUtils.subtract(goodsNums, 1);
                    goodsNum.setText(String.valueOf(goodsNums));
                } else {
                    // 只有按kg计的商品才能减到1以下
                    if (!TextUtils.isEmpty(goodsList.get(position).getWeight())) {
                        if (!goodsList.get(position).getWeight().equals("kg")) {
                            return;
                        }
                    }
                    if (goodsNums == 0) {
                        return;
                    } else if (goodsNums == 0.1) {
                        return;
                    } else {
                        goodsNums = BigDecimalUtils.subtract(goodsNums, 0.1);
                        if (goodsNums <= 0) {
                            goodsNums = 0;
                        }
                        goodsNum.setText(String.valueOf(goodsNums));
                    }
                }
                // A result of 0 is stored as -1 so the next bind does not refill it with the
                // ordered quantity.
                goodsList.get(position).setGoods_final_num(goodsNums == 0 ? -1 : goodsNums);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the delete text and its frame report the position captured when this row
                // was bound.
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
            }
        });

        flDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
            }
        });

        goodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quantity editor with -1, the ordered goods_num, the weight and true.
                // The confirmed number goes to the bean found through the view's tag, and the row
                // is rebound. The position as text serves as the fragment tag.
                EditGoodsNumDialog dialog = EditGoodsNumDialog.newInstance(-1,
                        goodsList.get(position).getGoods_num(),
                        goodsList.get(position).getWeight(),
                        true);
                dialog.setListener(new EditGoodsNumDialog.OnNumberConfirmListener() {
                    @Override
                    public void onNumberConfirm(double number) {
                        goodsList.get((Integer) goodsNum.getTag()).setGoods_final_num(number);
                        notifyItemChanged(position);
                    }
                });
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), position + "");
            }
        });

        bindSwipe(swipeLayout, position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_rv_swipe_change_order;
    }

    /**
     * Recycled SwipeLayouts come back through bindItem, so a Boolean tag marks views that already
     * have the listener, and each view gets it only once.
     */
    public void bindSwipe(SwipeLayout swipeLayout, final int position) {
        if (swipeLayout.getTag(R.id.swipeLayout) != null) {
            return;
        }
        swipeLayout.setTag(R.id.swipeLayout, Boolean.TRUE);
        swipeLayout.addSwipeListener(new SwipeListenerAdapter() {
            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
                if (!swipeLayouts.contains(layout)) {
                    swipeLayouts.add(layout);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                closeOtherSwipes(layout);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                closeOtherSwipes(layout);
                if (!swipeLayouts.contains(layout)) {
                    swipeLayouts.add(layout);
                }
            }
        });
    }

    /**
     * Closes every tracked row except the given one; a null argument closes all of them.
     */
    private void closeOtherSwipes(SwipeLayout currentSwipeLayout) {
        if (swipeLayouts == null) {
            swipeLayouts = new ArrayList<>();
        }
        for (SwipeLayout swipeLayout : swipeLayouts) {
            if (currentSwipeLayout != null && swipeLayout == currentSwipeLayout) {
                continue;
            }
            swipeLayout.close();
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Receives the adapter position captured at bind time; removing the item is up to the
     * listener.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
