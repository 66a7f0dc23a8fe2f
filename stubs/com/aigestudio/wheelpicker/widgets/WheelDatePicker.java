/*
 * Stand-in for the WheelPicker library's date picker (com.aigestudio.wheelpicker), which no
 * registry serves: three wheels of years, months (1 to 12) and the days of the chosen month.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    private int yearStart = 1900;
    private int yearEnd = 2100;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);
        monthPicker.setData(range(1, 12));
        Calendar now = Calendar.getInstance();
        updateYears();
        setSelectedYear(now.get(Calendar.YEAR));
        setSelectedMonth(now.get(Calendar.MONTH) + 1);
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker picker = new WheelPicker(context);
        picker.setOnItemSelectedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateYears() {
        int year = getCurrentYear();
        yearPicker.setData(range(yearStart, yearEnd));
        setSelectedYear(year);
    }

    private void updateDays() {
        int day = dayPicker.getData().isEmpty() ? 1 : getCurrentDay();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, getCurrentYear());
        calendar.set(Calendar.MONTH, getCurrentMonth() - 1);
        dayPicker.setData(range(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setSelectedDay(day);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker != dayPicker) {
            updateDays();
        }
    }

    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
        updateYears();
    }

    public void setYearEnd(int yearEnd) {
        this.yearEnd = yearEnd;
        updateYears();
    }

    public void setSelectedYear(int year) {
        yearPicker.setSelectedItemPosition(year - yearStart);
        updateDays();
    }

    /** month from 1 to 12; others are clamped. */
    public void setSelectedMonth(int month) {
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setSelectedItemPosition(day - 1);
    }

    public int getCurrentYear() {
        List data = yearPicker.getData();
        return data.isEmpty() ? yearStart : (Integer) data.get(yearPicker.getCurrentItemPosition());
    }

    public int getCurrentMonth() {
        return monthPicker.getCurrentItemPosition() + 1;
    }

    public int getCurrentDay() {
        return dayPicker.getCurrentItemPosition() + 1;
    }
}
