/*
 * Decides for each position whether a tag may be selected.
 */
package com.pelveren.easemob.widget.flow;

/**
 * 判断选项是否可选的过滤器
 */
public interface TagSelectFilter {
    public boolean isSelectable(int position);
}
