/*
 * Stand-in for the WheelPicker library's month picker contract (com.aigestudio.wheelpicker).
 */
package com.aigestudio.wheelpicker.widgets;

public interface IWheelMonthPicker {
    int getSelectedMonth();

    void setSelectedMonth(int month);

    int getCurrentMonth();
}
