/*
 * Holder for ten views of an order-list row, including a check box and a NoScrollListView nested
 * inside the row, filled by its ViewBinding class.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.fresh.customsview.NoScrollListView;

class OrderLvAdapter$ViewHolder{
    ImageView ivIconOrderlvitem;
    TextView tvNameOrderlvitem;
    ImageView ivMoreOrderlvitem;
    CheckBox cbSelectOrderlvitem;
    TextView tvTypeOrderlvitem;
    NoScrollListView lvOrderlvitem;
    TextView tvPayOrderlvitem;
    TextView tvYunfeiOrderlvitem;
    TextView tvMoneyOrderlvitem;
    TextView tvNumOrderlvitem;
}
