/*
 * Holder of an image and two text views, filled by its ViewBinding class.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WalletGvAdapter$ViewHolder{
    ImageView ivIcon1Walletgvitem;
    TextView tvTypeWalletgvitem;
    TextView tvNumWalletaclvitem;
}
