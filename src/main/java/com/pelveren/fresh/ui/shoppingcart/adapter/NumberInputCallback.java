/*
 * Takes the number confirmed in the quantity dialog, writes it to the row's text and to the item
 * bean, then reports the group as in edit mode to the cart listener if one is set.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import com.pelveren.fresh.utils.dialog.EditGoodsNumDialog;

class NumberInputCallback implements EditGoodsNumDialog.OnNumberConfirmListener {

    final GoodsNumClickListener owner;
    NumberInputCallback(GoodsNumClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNumberConfirm(final double number) {
        owner.holder.tvGoodsNum.setText(number+"");
        owner.adapter.getChild(owner.groupPosition, owner.childPosition).setGoods_num(number);
        if (owner.adapter.cartListener != null) {
            owner. adapter.cartListener.onGroupEditChanged(owner.groupPosition, true);
        }

    }

}
