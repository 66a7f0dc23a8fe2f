/*
 * Wheel listing every year from yearStart to yearEnd inclusive, 1000 to 3000 by default. Entry i
 * holds year yearStart + i, so each change of bounds rebuilds the list, and every setter except
 * setYearEnd re-selects the year shown before the change. selectedYear holds the year last chosen
 * in code, while getCurrentYear reads the wheel.
 */
package com.renvozo.nortadex.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.IWheelYearPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年份选择器。
 * <p>
 * 职责：保存一串{@link YearItem}，作为年份选择器。
 */
public class YearPicker extends WheelPicker implements IWheelYearPicker {
    /**
     * 开始年份设置
     */
    private int yearStart = 1000;
    /**
     * 结束年份设置
     */
    private int yearEnd = 3000;

    /**
     * 当前被选择的年份，
     */
    private int selectedYear;

    /**
     * 以开始年份、结束年份来填充选择器的列表。
     */
    private void updateYears() {
        final List<YearItem> yearItems = new ArrayList<YearItem>();
        // Inclusive at both ends: the default range gives 2001 entries.
        for (int i = yearStart; i <= yearEnd; i++) {
            yearItems.add(new YearItem(i));
        }
        setData(yearItems);
    }

    /**
     * 按开始年份换算出选中年份在列表中的位置并选中。
     */
    private void selectYearPosition() {
        // E.g. year 1500 with start 1000 is position 500; a year outside the range yields a
        // position outside the list.
        setSelectedItemPosition(selectedYear - yearStart);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list must exist before selecting, since the position indexes it.
        updateYears();
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        selectYearPosition();
    }

    public YearPicker(Context context) {
        this(context, null);
    }

    @Override
    public void setYearFrame(int yearStart, int yearEnd) {
        this.yearStart = yearStart;
        this.yearEnd = yearEnd;
        // Read before rebuilding, while the wheel still holds the old list, so the year on show
        // stays selected: year 1500 at position 500 moves to position 100 when the start becomes
        // 1400.
        selectedYear = getCurrentYear();
        updateYears();
        selectYearPosition();
    }

    @Override
    public int getYearStart() {
        return yearStart;
    }

    @Override
    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
        selectedYear = getCurrentYear();
        updateYears();
        selectYearPosition();
    }

    @Override
    public int getYearEnd() {
        return yearEnd;
    }

    @Override
    public void setYearEnd(int yearEnd) {
        // The selection is not re-applied; positions count from yearStart, so with an unchanged
        // start each remaining year keeps its position.
        this.yearEnd = yearEnd;
        updateYears();
    }

    @Override
    public int getSelectedYear() {
        return selectedYear;
    }

    /**
     * 设置选中的年份，并将选择位置调整到该年份。
     *
     * @param selectedYear 选中的年份
     */
    @Override
    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
        selectYearPosition();
    }

    @Override
    public int getCurrentYear() {
        // Reads the wheel, not selectedYear, which this call leaves unchanged.
        YearItem yearItem = (YearItem) getData().get(getCurrentItemPosition());
        return yearItem.year;
    }

    /**
     * {@link YearPicker}保存的Item类型。它的{@link #toString()}方法可以返回表
     * 示年份的字符串。
     */
    public static class YearItem {
        int year;

        public YearItem(int year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return year + "年";
        }
    }
}
