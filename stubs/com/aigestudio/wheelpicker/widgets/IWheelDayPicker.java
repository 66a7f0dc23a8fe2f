/*
 * Stand-in for the WheelPicker library's day picker contract (com.aigestudio.wheelpicker).
 */
package com.aigestudio.wheelpicker.widgets;

public interface IWheelDayPicker {
    int getSelectedDay();

    void setSelectedDay(int day);

    int getCurrentDay();

    void setYearAndMonth(int year, int month);

    int getYear();

    void setYear(int year);

    int getMonth();

    void setMonth(int month);
}
