/*
 * Wheel of day-of-month entries that tracks a year and month to know how many days to list. A
 * private Calendar, started at today, supplies the initial year, month and selected day. Each year
 * or month setter rebuilds the list for that month's length, and the selected day maps to wheel
 * position day - 1. Day lists are cached per month length and shared by every DayPicker.
 */
package com.renvozo.nortadex.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.IWheelDayPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayPicker extends WheelPicker implements IWheelDayPicker {
    /**
     * Keyed by month length, so each length gets one list, reused by all instances and by all
     * months of that length.
     */
    private static final Map<Integer, List<DayItem>> dayItemsCache = new HashMap<>(16);
    private Calendar calendar = Calendar.getInstance();
    private int year = calendar.get(Calendar.YEAR);
    private int month = calendar.get(Calendar.MONTH);
    private int selectedDay;

    /**
     * Instantiates a new Wheel view.
     *
     * @param context      the context
     */
    public DayPicker(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Wheel view.
     *
     * @param context      the context
     * @param attrs        the attrs
     */
    public DayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        updateDays();
        syncSelectedPosition();
    }

    /**
     * 按当前年份与月份更新日期列表
     */
    private void updateDays() {
        // The day is set to 1 first, so a current day such as 31 cannot roll a shorter month over
        // into the next one before its length is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // E.g. zero-based month 1 (February) of a leap year gives 29, so the wheel lists 1 to 29.
        int monthLen = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<DayItem> dayItems = dayItemsCache.get(monthLen);
        if (dayItems == null) {
            dayItems = new ArrayList<>();
            for (int i = 1; i <= monthLen; i++) {
                dayItems.add(new DayItem(i));
            }
            dayItemsCache.put(monthLen, dayItems);
        }
        // The wheel position is not changed here.
        setData(dayItems);
    }

    /**
     * 同步选中的日期的位置
     */
    private void syncSelectedPosition() {
        // E.g. day 15 sits at position 14, since the list starts at 1.
        final int position = selectedDay - 1;
        setSelectedItemPosition(position);
    }

    @Override
    public int getSelectedDay() {
        return selectedDay;
    }

    @Override
    public void setSelectedDay(int day) {
        selectedDay = day;
        syncSelectedPosition();
    }

    @Override
    public int getCurrentDay() {
        DayItem dayItem = (DayItem) getData().get(getCurrentItemPosition());
        // Reading the current day also records it as the selected day.
        selectedDay = dayItem.day;
        return dayItem.day;
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        this.year = year;
        // The setters take a 1-based month and store it zero-based. getMonth returns it
        // 1-based again.
        this.month = month - 1;
        updateDays();
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public void setYear(int year) {
        this.year = year;
        updateDays();
    }

    @Override
    public int getMonth() {
        return month + 1;
    }

    @Override
    public void setMonth(int month) {
        this.month = month - 1;
        updateDays();
    }


    /**
     * 日期选择的Item类型。它的{@link #toString()}方法可以返回表
     * 示日期的字符串。
     */
    public static class DayItem {
        int day;

        public DayItem(int day) {
            this.day = day;
        }

        @Override
        public String toString() {
            return day + "日";
        }
    }

}
