/**
 * Stand-in for AndroidPicker's wheel picker base: a plain AlertDialog holding NumberPicker columns,
 * with 取消 and 确定 buttons; 确定 hands the choice to the subclass's listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public abstract class WheelPicker {
    protected final Activity activity;
    private int textColor;
    private int textSize;
    private int lineColor = 0xFFDDDDDD;
    private int animationStyle;
    private int cancelTextSize;
    private int submitTextSize;
    private int height;
    private AlertDialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size of the columns in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Colour of the line above the columns. */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setDividerColor(int dividerColor) {
        this.lineColor = dividerColor;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    /** Height of the dialog window in px. */
    public void setHeight(int height) {
        this.height = height;
    }

    /** The columns, built each time the picker shows. */
    protected abstract View makeCenterView();

    /** Called by 确定 with the columns' current values. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .create();
        Window window = dialog.getWindow();
        if (window != null && animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
        if (window != null && height > 0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        if (cancelTextSize > 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
        }
        if (submitTextSize > 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, submitTextSize);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Adds a column to the row with the given weight (0 = an equal share). */
    protected NumberPicker addColumn(LinearLayout row, float weight) {
        NumberPicker column = new NumberPicker(activity);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        column.setWrapSelectorWheel(false);
        // Below Android 10 this stub ignores setTextColor and setTextSize, because NumberPicker
        // gained those setters only then. AndroidPicker draws its own wheel and applies both on
        // any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textColor != 0) {
                column.setTextColor(textColor);
            }
            if (textSize > 0) {
                column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        activity.getResources().getDisplayMetrics()));
            }
        }
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight > 0 ? weight : 1));
        return column;
    }

    /** Shows the names as the column's values and selects index (clamped); an empty list shows one blank. */
    protected static void setValues(NumberPicker column, List<String> names, int index) {
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(Math.max(0, names.size() - 1));
        column.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        column.setValue(Math.max(0, Math.min(index, names.size() - 1)));
    }
}
