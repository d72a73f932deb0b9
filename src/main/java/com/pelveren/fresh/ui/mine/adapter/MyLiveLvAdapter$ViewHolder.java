/*
 * Plain holder of six row views, two images and four texts, which its ViewBinding class fills and
 * clears.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyLiveLvAdapter$ViewHolder{
    ImageView ivIconMylivelvitem;
    TextView tvNameMylivelvitem;
    TextView tvTypeMylivelvitem;
    ImageView ivShareMylivelvitem;
    TextView tvNumMylivelvitem;
    TextView tvTimeMylivelvitem;
}
