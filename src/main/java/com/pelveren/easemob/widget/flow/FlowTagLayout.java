package com.pelveren.easemob.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 标签流式布局: the layout whose tags OnTagClickListener and OnTagsSelectedListener report on;
 * its children wrap into rows.
 */
public class FlowTagLayout extends FlowLayout {

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
