/*
 * Holder of a type label and a MyGridView nested in a wallet list row.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.widget.TextView;

import com.pelveren.fresh.ui.index.ui.choosecity.MyGridView;

class WalletLvAdapter$ViewHolder{
    TextView tvTypeWalletlvitem;
    MyGridView gvIncomeWalletlvtem;
}
