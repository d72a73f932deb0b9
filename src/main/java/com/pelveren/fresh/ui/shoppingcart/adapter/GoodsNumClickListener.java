/*
 * Opens a number-entry dialog when a cart item's quantity text is tapped, seeded with that item's
 * stock count (getHousenum), current quantity and weight. A NumberInputCallback is attached so the
 * confirmed value flows back into the row and its bean.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pelveren.fresh.utils.dialog.EditGoodsNumDialog;

class GoodsNumClickListener implements View.OnClickListener {

    /**
     * The positions, holder and adapter are package-private so NumberInputCallback can read them
     * through its owner reference.
     */
    final int groupPosition;
    final int childPosition;
    final ShoppingCartAdapter.ChildViewHolder holder;
    final ShoppingCartAdapter adapter;

    GoodsNumClickListener(ShoppingCartAdapter adapter, int groupPosition,int childPosition,ShoppingCartAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final double goods_num = adapter.getChild(groupPosition, childPosition).getGoods_num();
        EditGoodsNumDialog editGoodsNumDialog = EditGoodsNumDialog.newInstance(adapter.getChild(groupPosition, childPosition).getHousenum(),goods_num,adapter.getChild(groupPosition, childPosition).getWeight(),true);
        editGoodsNumDialog.setListener(new NumberInputCallback(this));
        // The adapter's context must be a FragmentActivity, or the cast throws ClassCastException.
        // The dialog tag joins the two positions, e.g. group 1, child 2 gives "12".
        editGoodsNumDialog.show(((FragmentActivity)adapter.context).getSupportFragmentManager(), groupPosition +""+ childPosition);
    }

}
