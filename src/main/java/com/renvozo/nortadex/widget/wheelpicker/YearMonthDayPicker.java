/*
 * Three-wheel date picker that puts YearPicker, MonthPicker and DayPicker in one horizontal row.
 * It listens to all three wheels and keeps the chosen year, month and day in its own fields. A
 * year or month change is passed to the day wheel so its list matches the month's length, and the
 * day is then read back from that wheel. Each wheel starts at the current date, and the fields are
 * read from the wheels once the constructors have built them.
 */
package com.renvozo.nortadex.widget.wheelpicker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import app.device.ScreenUtils;

import res.ResourceIds;

public class YearMonthDayPicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private Context context;
    private LinearLayout.LayoutParams pickerParams;
    YearPicker yearPicker;
    MonthPicker monthPicker;
    DayPicker dayPicker;
    /**
     * 当前选中的年月日数据
     */
    int year;
    /**
     * Month is 1-based, the value carried by MonthItem and expected by DayPicker's month setters.
     */
    int month;
    int day;

    public YearMonthDayPicker(Context context) {
        super(context);
        init(context);
        // Must follow init, since it reads from the wheels that init creates.
        initSelectedValues();
    }

    public YearMonthDayPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initSelectedValues();
    }

    public YearMonthDayPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initSelectedValues();
    }

    /**
     * 初始化选定的时间值
     */
    private void initSelectedValues() {
        year = yearPicker.getCurrentYear();
        month = monthPicker.getCurrentMonth();
        day = dayPicker.getCurrentDay();
    }

    /**
     * 设置当前选定的日期值·
     *
     * @param year  设置选定的年份
     * @param month 设置选定的月份
     * @param day   设置选定的天
     */
    public void setSelectedDate(int year, int month, int day) {
        // The fields take the arguments directly and are not checked against the wheels' ranges.
        this.year = year;
        this.month = month;
        this.day = day;

        yearPicker.setSelectedYear(year);
        monthPicker.setSelectedMonth(month);
        // The day list length changes only through dayPicker's year and month setters, so the
        // day list is rebuilt for both before the day wheel position moves.
        dayPicker.setYearAndMonth(year, month);
        dayPicker.setSelectedDay(day);
    }

    private void init(Context context) {
        this.context = context;
        createLayoutParams();
        setOrientation(HORIZONTAL);
        yearPicker = new YearPicker(context);
        monthPicker = new MonthPicker(context);
        dayPicker = new DayPicker(context);
        // Creation order gives the left-to-right order year, month, day; all share pickerParams,
        // so each gets weight 1.
        configurePicker(yearPicker, 1f, 18);
        configurePicker(monthPicker, 1f, 20);
        configurePicker(dayPicker, 1f, 20);
    }

    /**
     * 初始化布局参数
     */
    private void createLayoutParams() {
        pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        pickerParams.setMargins(5, 5, 5, 5);
        pickerParams.width = 0;
    }

    private void configurePicker(WheelPicker picker, float weight, float textSize) {
        pickerParams.weight = weight;
        picker.setItemTextSize(ScreenUtils.toPx(context, textSize));
        picker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_111111_100));
        picker.setItemTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_bebebe_100));
        picker.setCurved(false);
        picker.setCyclic(false);
        picker.setVisibleItemCount(3);
        picker.setLayoutParams(pickerParams);
        // This picker listens to all three wheels, and onItemSelected tells them apart by
        // reference.
        picker.setOnItemSelectedListener(this);
        addView(picker);
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        if (picker == yearPicker) {
            year = ((YearPicker.YearItem) data).year;
            // Rebuilds the day list for the new year, e.g. February changing between 28 and 29
            // days, before the current day is read from it.
            dayPicker.setYear(year);
            day = dayPicker.getCurrentDay();
        } else if (picker == monthPicker) {
            // data is the selected MonthItem, so its 1-based month passes straight to setMonth,
            // which converts it.
            month = ((MonthPicker.MonthItem) data).month;
            dayPicker.setMonth(month);
            day = dayPicker.getCurrentDay();
        } else if (picker == dayPicker) {
            day = dayPicker.getCurrentDay();
        }
    }
}
