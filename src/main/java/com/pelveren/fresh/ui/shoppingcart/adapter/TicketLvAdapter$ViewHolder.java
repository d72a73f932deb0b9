/*
 * Holds four row TextViews (price, content, time, get) that TicketLvAdapter$ViewHolder_ViewBinding
 * assigns and clears.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.widget.TextView;

class TicketLvAdapter$ViewHolder {
    TextView tvPriceLvitemShopfragpopu;
    TextView tvContentLvitemShopfragpopu;
    TextView tvTimeLvitemShopfragpopu;
    TextView tvGetLvitemShopfragpopu;
}
