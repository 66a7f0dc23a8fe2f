/*
 * Fixed wheel of months 1 to 12. The constructor fills the list once and selects the current
 * month. setSelectedMonth moves the wheel to position month - 1, and getCurrentMonth reads
 * whatever entry the wheel is on.
 */
package com.renvozo.nortadex.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.IWheelMonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月份选择器，列出1到12月的{@link MonthItem}。
 */
public class MonthPicker extends WheelPicker implements IWheelMonthPicker {

    private int selectedMonth;

    /**
     * Instantiates a new Wheel view.
     *
     * @param context the context
     */
    public MonthPicker(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Wheel view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        {
            List<MonthItem> monthItems = new ArrayList<MonthItem>();
            for (int i = 1; i <= 12; i++) {
                monthItems.add(new MonthItem(i));
            }
            super.setData(monthItems);
        }
        // Calendar.MONTH counts from 0, so 1 is added to keep selectedMonth in 1..12.
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        selectMonthPosition();
    }

    /**
     * 将选择位置调节到选中的月份。
     */
    private void selectMonthPosition() {
        setSelectedItemPosition(selectedMonth - 1);
    }

    /**
     * Returns the last value set in code; scrolling the wheel does not update it, unlike
     * getCurrentMonth.
     */
    @Override
    public int getSelectedMonth() {
        return selectedMonth;
    }

    @Override
    public void setSelectedMonth(int month) {
        selectedMonth = month;
        selectMonthPosition();
    }

    @Override
    public int getCurrentMonth() {
        MonthItem monthItem = (MonthItem) getData().get(getCurrentItemPosition());
        return monthItem.month;
    }

    /**
     * 月份选择的Item类型。它的{@link #toString()}方法可以返回表
     * 示月份的字符串。
     */
    public static class MonthItem {
        int month;

        public MonthItem(int month) {
            this.month = month;
        }

        @Override
        public String toString() {
            // E.g. month 3 shows as "3月".
            return month + "月";
        }
    }


}
