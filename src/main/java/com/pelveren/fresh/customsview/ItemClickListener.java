package com.pelveren.fresh.customsview;

import android.view.View;

/**
 * Click on a list item, with the item's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
