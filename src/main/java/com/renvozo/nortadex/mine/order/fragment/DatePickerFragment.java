/*
 * Shows a wheel date picker in a dialog and hands the chosen date to a listener as a Calendar.
 * show stores an optional initial date in the arguments, onCreate reads it back, and
 * createContentView configures the wheel before the user confirms or cancels. Years run from 1940
 * to the year before the current one, and 1995-01-01 is preselected when no date is given.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.renvozo.nortadex.R;

import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends BaseDialogFragment {

    @BindView(R.id.common_date_picker)
    WheelDatePicker mDatePicker;

    /**
     * Null when no date was passed, which selects the default date.
     */
    private Date initialDate;

    DateSelectedListener listener;

    public static DatePickerFragment show(FragmentManager fm, Date initialDate) {
        Bundle bundle = new Bundle();
        if (initialDate != null) {
            bundle.putSerializable("date", initialDate);
        }
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(bundle);
        // The fragment is added through a raw transaction with commitAllowingStateLoss, so it is
        // added even after state is saved; the commit runs asynchronously.
        fm.beginTransaction().add(fragment, "date").commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialDate = (Date) getArguments().getSerializable("date");
        }
    }

    public void setListener(DateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_date_item_wheel_picker, container, false);
        ButterKnife.bind(this, root);
        setupDatePicker();
        return root;
    }

    private void setupDatePicker() {
        Calendar calendar = Calendar.getInstance();
        mDatePicker.setYearStart(1940);
        // The last selectable year is the current year minus one, so the current year itself is
        // never offered.
        mDatePicker.setYearEnd(calendar.get(Calendar.YEAR) - 1);
        if (initialDate != null) {
            calendar.setTime(initialDate);
            mDatePicker.setSelectedYear(calendar.get(Calendar.YEAR));
            // Calendar months are 0-based but the picker takes 1-based months, hence the +1; for
            // example, MONTH 0 (January) becomes 1.
            mDatePicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            mDatePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            mDatePicker.setSelectedYear(1995);
            mDatePicker.setSelectedMonth(1);
            mDatePicker.setSelectedDay(1);
        }
    }

    @OnClick({R.id.tv_address_choose_cancel, R.id.tv_address_choose_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_choose_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_address_choose_complete:
                int currentYear = mDatePicker.getCurrentYear();
                int currentMonth = mDatePicker.getCurrentMonth();
                int currentDay = mDatePicker.getCurrentDay();
                // Starts from now, so hour, minute and second keep their current values; only
                // year, month and day are replaced.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, currentYear);
                // Converts the picker's 1-based month back to Calendar's 0-based field.
                calendar.set(Calendar.MONTH, currentMonth - 1);
                calendar.set(Calendar.DATE, currentDay);
                // Without a listener the selection is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onDateSelected(calendar);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface DateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
}
