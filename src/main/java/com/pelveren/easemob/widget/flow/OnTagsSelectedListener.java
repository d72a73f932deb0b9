/*
 * Callback that receives a list of selected tag positions.
 */
package com.pelveren.easemob.widget.flow;

import java.util.List;

/**
 * 选中标签回调
 */
public interface OnTagsSelectedListener {
    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectList);
}
