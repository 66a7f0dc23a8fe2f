/*
 * Two-wheel time-of-day picker that stores the choice as seconds since midnight. The constructors
 * build an hour wheel of 0 to 23 and a minute wheel in steps of ten, and the picker listens to
 * both wheels. setDayTimeSeconds splits a seconds value into hour and minute and moves each wheel
 * to the matching entry. Each wheel selection updates the hour or the minute and recomputes the
 * seconds from both.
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

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import res.ResourceIds;

/**
 * 时分选择器，以一天内的秒数表示选中的时间
 */
public class DayHourMinutePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private Context context;
    private LinearLayout.LayoutParams pickerParams;
    /**
     * Recomputed as (hour * 60 + minute) * 60 on every wheel selection, but stored exactly as
     * given by setDayTimeSeconds.
     */
    private long dayTimeSeconds;
    private int hour;
    private int minute;
    private List<Integer> hours;
    private List<Integer> minutes;
    WheelPicker separatorPicker;
    WheelPicker hourPicker;
    WheelPicker minutePicker;

    public DayHourMinutePicker(Context context) {
        super(context);
        init(context);
    }

    public DayHourMinutePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayHourMinutePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setDayTimeSeconds(long dayTimeSeconds) {
        this.dayTimeSeconds = dayTimeSeconds;

        // E.g. 45000 s gives hour 12 and minute 1800 / 60 = 30, so the hour wheel moves to
        // position 12 and the minute wheel to position 3.
        hour = (int) (dayTimeSeconds / 3600);
        minute = (int) (dayTimeSeconds % 3600 / 60);

        for (int i = 0; i < hours.size(); i++) {
            if (hour == hours.get(i)) hourPicker.setSelectedItemPosition(i);
        }
        // Only multiples of ten are listed, so a minute like 15 matches nothing and the minute
        // wheel stays where it was; an hour of 24 or more likewise leaves the hour wheel
        // unchanged.
        for (int i = 0; i < minutes.size(); i++) {
            if (minute == minutes.get(i)) minutePicker.setSelectedItemPosition(i);
        }
    }

    public long getDayTimeSeconds() {
        return dayTimeSeconds;
    }

    private void init(Context context) {
        this.context = context;
        setupLayoutParams();
        setOrientation(HORIZONTAL);


        hourPicker = new WheelPicker(context);
        minutePicker = new WheelPicker(context);



        // Wheels are added to the layout before they get data, and the order of these calls puts
        // the hour wheel on the left.
        configurePicker(hourPicker, 1f, 20);
        configurePicker(minutePicker, 1f, 20);

        setupPickers();
    }

    private void setupPickers() {
        setupHours();
        setupMinutes();
    }

    /**
     * 初始化布局参数
     */
    private void setupLayoutParams() {
        pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Margins are raw pixel values; with width 0 and a weight, LinearLayout splits the row
        // width by weight.
        pickerParams.setMargins(5, 5, 5, 5);
        pickerParams.width = 0;
    }

    private void configurePicker(WheelPicker picker, float weight, float textSize) {
        // Both wheels share this one params object, so the weight set last applies to all of them;
        // with equal weights they get equal widths.
        pickerParams.weight = weight;
        picker.setItemTextSize(ScreenUtils.toPx(context, textSize));
        picker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_111111_100));
        picker.setItemTextColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.color_bebebe_100));
        picker.setCurved(false);
        picker.setCyclic(false);
        picker.setVisibleItemCount(3);
        picker.setLayoutParams(pickerParams);
        addView(picker);
    }

    private void setupHours() {
        // Reuses the list already handed to the wheel if there is one, so a repeated call refills
        // the same instance.
        if (hours != null) {
            hours.clear();
        } else {
            hours = new ArrayList<>();
        }

        for (int h = 0; h <= 23; h++) {
            hours.add(h);
        }
        hourPicker.setData(hours);
        hourPicker.setOnItemSelectedListener(this);
    }

    private void setupMinutes() {
        if (minutes != null) {
            minutes.clear();
        } else {
            minutes = new ArrayList<>();
        }
        for (int i = 0; i <= 50; i++) {
            // i == 0 also passes i % 10 == 0; the resulting list is 0, 10, 20, 30, 40, 50.
            if (i == 0 || i % 10 == 0) {
                minutes.add(i);
            }
        }
        minutePicker.setData(minutes);
        minutePicker.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        if (picker == hourPicker) {
            // position indexes the list handed to that wheel, so the wheel's entries and this list
            // must stay the same.
            if (!CollectionUtils.isEmpty(hours)) {
                hour = hours.get(position);
            }
        } else if (picker == minutePicker) {
            if (!CollectionUtils.isEmpty(minutes)) {
                minute = minutes.get(position);
            }
        }

        // The largest value is (23 * 60 + 50) * 60 = 85800, below one day's 86400 seconds.
        dayTimeSeconds = (hour * 60 + minute) * 60;
    }
}
