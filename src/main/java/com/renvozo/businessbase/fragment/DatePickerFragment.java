/*
 * Shows a bottom dialog with a wheel date picker and reports the picked day as a Calendar.
 * newInstance puts an optional initial Date in the arguments under "date" and adds the fragment at
 * once, and onCreate reads that Date back. createContentView inflates the layout, wires both
 * buttons to onClick and sets the wheel's year range and first selection. On confirm, the wheel's
 * year, month and day go into a Calendar that is passed to the listener from setDismissCallback
 * before the dialog closes; cancel only closes it.
 */
package com.renvozo.businessbase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import com.renvozo.nortadex.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends BottomDialogFragment implements View.OnClickListener {


  public interface OnDateChosenListener {
    void onDateChosen(Calendar date);
  }

  OnDateChosenListener listener;
  WheelDatePicker datePicker;
  private TextView cancelButton;
  private TextView completeButton;

  public static DatePickerFragment newInstance(FragmentManager manager, Date initDate) {
    Bundle bundle = new Bundle();
    if (initDate != null) {
      bundle.putSerializable("date", initDate);
    }
    DatePickerFragment fragment = new DatePickerFragment();
    fragment.setArguments(bundle);
    // commitAllowingStateLoss does not throw if the host has already saved its state, but the add
    // can then be lost on restore.
    manager.beginTransaction().add(fragment, "date").commitAllowingStateLoss();
    return fragment;
  }

  /**
   * Stays null when newInstance got no Date, which makes initAppearAnimations use its fixed
   * default selection.
   */
  private Date date;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      date = (Date) getArguments().getSerializable("date");
    }
  }

  public void setDismissCallback(OnDateChosenListener listener) {
    this.listener = listener;
  }

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.common_date_item_wheel_picker, container, false);
    datePicker = (WheelDatePicker) view.findViewById(R.id.common_date_picker);
    cancelButton = (TextView) view.findViewById(R.id.tv_address_choose_cancel);
    completeButton = (TextView) view.findViewById(R.id.tv_address_choose_complete);
    cancelButton.setOnClickListener(this);
    completeButton.setOnClickListener(this);
    initAppearAnimations();
    return view;
  }

  private void initAppearAnimations() {
    Calendar current = Calendar.getInstance();
    // Selectable years run from 1940 to one before the current year, so the current year itself
    // cannot be picked: if the year is now Y, the last entry is Y - 1.
    datePicker.setYearStart(1940);
    datePicker.setYearEnd(current.get(Calendar.YEAR) - 1);
    if (date != null) {
      current.setTime(date);
      datePicker.setSelectedYear(current.get(Calendar.YEAR));
      // Calendar.MONTH is zero-based and the wheel takes 1 to 12, so a Calendar month of 0 selects
      // wheel month 1.
      datePicker.setSelectedMonth(current.get(Calendar.MONTH) + 1);
      datePicker.setSelectedDay(current.get(Calendar.DAY_OF_MONTH));
    } else {
      datePicker.setSelectedYear(1995);
      datePicker.setSelectedMonth(1);
      datePicker.setSelectedDay(1);
    }
  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by identity against the views bound in createContentView.
    if (v == cancelButton) {
      dismissAllowingStateLoss();
    } else if (v == completeButton) {
      int year = datePicker.getCurrentYear();
      int month = datePicker.getCurrentMonth();
      int day = datePicker.getCurrentDay();
      // Only year, month and day are overwritten below, so the hour, minute, second and
      // millisecond fields keep the time at which confirm was tapped.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, year);
      // Converts the wheel's 1-based month back to Calendar's zero-based month: wheel month 12
      // becomes 11.
      calendar.set(Calendar.MONTH, month - 1);
      calendar.set(Calendar.DAY_OF_MONTH, day);
      // With no listener set, confirm just closes the dialog and the chosen date is dropped.
      if (listener != null) {
        listener.onDateChosen(calendar);
      }
      dismissAllowingStateLoss();
    }
  }
}
