/*
 * Abstract base that holds items and renders each as text through the subclass's formatItem; the
 * count and emptiness checks treat a null list as empty.
 */
package com.pelveren.fresh.customsview.textviewscroll;

import java.util.ArrayList;
import java.util.List;

public abstract class TextListAdapter<T> {

    List<T> items = new ArrayList<>();

    public TextListAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Unlike getCount, this has no guard: a null list or an index out of range throws.
     */
    public final String getItemText(int index) {
        T item = items.get(index);
        return formatItem(item);
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    protected abstract String formatItem(T item);

    public int getCount() {
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
