/*
 * Holds the product image view that its generated binding fills and clears.
 */
package com.pelveren.fresh.ui.index.ui.store.fragment.store.adapter;

import android.widget.ImageView;

class StoreGridViewAdapter$ViewHolder  {
    //商品图
    ImageView image;

}
