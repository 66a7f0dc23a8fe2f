/*
 * Feedback item view for entering an age by picking a date. Tapping the age field opens a
 * DatePickerFragment through the FragmentManager given with setFragmentManager. The chosen date
 * comes back to setAge, which stores it, writes it as a yyyy-MM-dd string into the item last
 * passed to onItemChanged, and shows the age in years. Completeness is judged from the displayed
 * text alone.
 */
package com.renvozo.nortadex.galderel.feedback.feedbackviews;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.datetime.DateUtils;
import app.device.ScreenUtils;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.fragment.DatePickerFragment;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.renvozo.nortadex.R;

public class InputEditFeedBackView extends AbstractFeedBackView {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private TextView titleView;
    private TextView ageView;
    private FragmentManager fragmentManager;
    /**
     * Last chosen date, handed back to the picker as its starting value; null until a date is
     * picked.
     */
    private Date age;
    private LanvaVoFeedBackVO.FeedBackItemVO feedBackItem;

    public InputEditFeedBackView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.lanvavo_feedback_input_mergelayout, this);
        setPadding(0, 0, 0, ScreenUtils.dpToPx(13.0F));
        setOrientation(LinearLayout.VERTICAL);
        titleView = (TextView) findViewById(R.id.tv_title);
        ageView = (TextView) findViewById(R.id.et_age);
        ageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        setBackgroundResource(R.drawable.lanvavo_feedback_bg);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void showDatePicker() {
        // Without a FragmentManager the tap does nothing, so setFragmentManager must be called
        // before the user taps the field.
        if (fragmentManager == null) {
            return;
        }
        DatePickerFragment dialog = DatePickerFragment.newInstance(fragmentManager, age);
        dialog.setDismissCallback(new DatePickerFragment.OnDateChosenListener() {
            @Override
            public void onDateChosen(Calendar calendar) {
                setAge(calendar);
            }
        });
    }

    private void setAge(Calendar calendar) {
        DateFormat fmt = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        // Formatting and parsing back with the same pattern drops the time of day, leaving age at
        // midnight of the chosen date in the default time zone. If parsing fails, age and the item
        // keep their previous values.
        try {
            String dateStr = DateUtils.formatDate(calendar.getTime(), DATE_PATTERN);
            age = fmt.parse(dateStr);
            if (feedBackItem != null) {
                feedBackItem.setAge(dateStr);
            }
        } catch (ParseException e) {
            Debug.i(e.getMessage());
        }

        String ageStr = DateUtils.formatAgeYears(age).toString();
        ageView.setText(ageStr);
    }

    private void clearAndShowError() {
        ageView.setText("");
        ToastUtils.showBottomToast("请输入正确年龄");
    }


    @Override
    public boolean isComplete() {
        // Because of the trim, text made only of spaces counts as empty.
        return !TextUtils.isEmpty(ageView.getText().toString().trim());
    }

    @Override
    public void onItemChanged(LanvaVoFeedBackVO.FeedBackItemVO feedBackItem) {
        this.feedBackItem = feedBackItem;
    }
}
