/**
 * Stand-in for AndroidPicker's DatePicker: year, month and day columns within a range in a dialog;
 * 确定 calls OnYearMonthDayPickListener with the date as "yyyy", "MM", "dd".
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    /** The only mode this stand-in has: year, month and day. */
    public static final int YEAR_MONTH_DAY = 0;

    private final int mode;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDatePickListener listener;
    private NumberPicker yearColumn, monthColumn, dayColumn;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        // In this stub, mode is stored but never read, so every mode shows year, month and day
        // columns. In AndroidPicker, its other modes leave out one of these columns.
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        yearColumn = addColumn(row, 1);
        monthColumn = addColumn(row, 1);
        dayColumn = addColumn(row, 1);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        monthColumn.setFormatter(twoDigits);
        dayColumn.setFormatter(twoDigits);
        yearColumn.setMinValue(startYear);
        yearColumn.setMaxValue(endYear);
        yearColumn.setValue(selectedYear);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthsAndDays();
            }
        };
        yearColumn.setOnValueChangedListener(onChange);
        monthColumn.setOnValueChangedListener(onChange);
        monthColumn.setMinValue(1);
        monthColumn.setMaxValue(12);
        monthColumn.setValue(selectedMonth);
        dayColumn.setMinValue(1);
        dayColumn.setMaxValue(31);
        dayColumn.setValue(selectedDay);
        updateMonthsAndDays();
        return row;
    }

    /** Keeps the month and day columns inside the range and the chosen month's length. */
    private void updateMonthsAndDays() {
        int year = yearColumn.getValue();
        monthColumn.setMinValue(year == startYear ? startMonth : 1);
        monthColumn.setMaxValue(year == endYear ? endMonth : 12);
        int month = monthColumn.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayColumn.setMinValue(year == startYear && month == startMonth ? startDay : 1);
        dayColumn.setMaxValue(year == endYear && month == endMonth ? Math.min(endDay, lastDay) : lastDay);
    }

    @Override
    protected void onSubmit() {
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(String.valueOf(yearColumn.getValue()),
                    String.format(Locale.US, "%02d", monthColumn.getValue()),
                    String.format(Locale.US, "%02d", dayColumn.getValue()));
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
