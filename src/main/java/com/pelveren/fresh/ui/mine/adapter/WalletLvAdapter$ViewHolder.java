package com.pelveren.fresh.ui.mine.adapter;

import android.widget.TextView;

import com.pelveren.fresh.customsview.NoScrollGridView;

/**
 * Fields are package-private for the binding class in this package.
 */
class WalletLvAdapter$ViewHolder{
    TextView tvTypeWalletlvitem;
    NoScrollGridView gvIncomeWalletlvtem;
}
