/*
 * Callback fired when the tag view at a position is clicked.
 */
package com.pelveren.easemob.widget.flow;

import android.view.View;

/**
 * 点击item回调
 */
public interface OnTagClickListener {
    public void onTagClick(FlowTagLayout parent, View view, int position);
}
