/*
 * Stand-in for the WheelPicker library's year picker contract (com.aigestudio.wheelpicker).
 */
package com.aigestudio.wheelpicker.widgets;

public interface IWheelYearPicker {
    void setYearFrame(int yearStart, int yearEnd);

    int getYearStart();

    void setYearStart(int yearStart);

    int getYearEnd();

    void setYearEnd(int yearEnd);

    int getSelectedYear();

    void setSelectedYear(int year);

    int getCurrentYear();
}
