/*
 * Holder of two text views, money and name, filled by its ViewBinding class.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.widget.TextView;

class MyWallentAdapter$ViewHolder{
    TextView money;
    TextView name;
}
