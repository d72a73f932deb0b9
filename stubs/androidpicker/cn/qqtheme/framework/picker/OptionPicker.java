/**
 * Stand-in for AndroidPicker's OptionPicker: one column of options in a dialog; 确定 calls
 * OnOptionPickListener with the chosen index and text.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;

public class OptionPicker extends WheelPicker {
    private final String[] items;
    private int selectedIndex;
    private int offset;
    private OnOptionPickListener listener;
    private NumberPicker column;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    /** Options shown above and below the chosen one; the NumberPicker shows one each way. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        column = addColumn(row, 1);
        setValues(column, Arrays.asList(items), selectedIndex);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && items.length > 0) {
            int index = column.getValue();
            listener.onOptionPicked(index, items[index]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
