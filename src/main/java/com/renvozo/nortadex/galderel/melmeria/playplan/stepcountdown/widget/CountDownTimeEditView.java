/*
 * A row that shows a countdown length in minutes, with a reset icon that opens a single-choice
 * list of whole-minute values. setCountDownTime updates both the stored minutes and the formatted
 * label. A choice made in the picker updates only the stored minutes and passes the value to the
 * OnTimeSelectedListener. The picker is rebuilt on every tap, with the current value preselected.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepcountdown.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.businessbase.fragment.SingleItemChooseFragment;

import java.io.Serializable;
import java.util.ArrayList;

import com.renvozo.nortadex.R;

public class CountDownTimeEditView extends LinearLayout {

    /**
     * One picker entry, handed to the chooser fragment inside an ArrayList. toString returns only
     * the label text.
     */
    private static class TimeOption implements Serializable {
        int minutes;
        String label;

        TimeOption(int minutes, String label) {
            this.minutes = minutes;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public static interface OnTimeSelectedListener {
        void onTimeSelected(int minutes);
    }

    /**
     * The current minutes (default 15) and the inclusive bounds of the picker, 5 to 60.
     */
    private int countDownTime = 15;
    private int minMinutes = 5;
    private int maxMinutes = 60;

    private TextView timeText;

    private ImageView resetButton;

    private OnTimeSelectedListener resetListener;

    public CountDownTimeEditView(Context context) {
        super(context);
        initView();
    }

    public CountDownTimeEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownTimeEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.lanvavo_plan_step_countdown_time_editview, this,
                true);
        timeText = (TextView) root.findViewById(R.id.tvPlanCountDownTime);
        resetButton = (ImageView) root.findViewById(R.id.ivPlanCountDownTimeReset);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser needs a FragmentActivity's support fragment manager; for any other
                // context the tap is ignored.
                Context context = v.getContext();
                FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context
                        : null;
                if (activity == null) {
                    return;
                }
                final ArrayList<TimeOption> options = new ArrayList<>();
                int pos = 0;
                int item = 0;
                // Builds one option per minute, inclusive at both ends, so 5..60 gives 56 entries.
                // pos becomes the index of the current value: 15 maps to 10. If the current value
                // lies outside the range, pos stays 0.
                for (int min = minMinutes; min <= maxMinutes; min++) {
                    TimeOption option = new TimeOption(min, String.format("%d 分钟", min));
                    if (min == countDownTime) {
                        pos = item;
                    }
                    item++;
                    options.add(option);
                }
                SingleItemChooseFragment fragment = SingleItemChooseFragment
                        .newInstanceAtPosition(options, activity.getSupportFragmentManager(), pos);
                fragment.setDismissCallback(new SingleItemChooseFragment.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int selected) {
                        // `selected` indexes the same list that was built for this tap, so the
                        // option's minutes match the label that was shown.
                        TimeOption option = options.get(selected);
                        countDownTime = option.minutes;
                        if(resetListener != null){
                            resetListener.onTimeSelected(option.minutes);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the value and formats the string resource with it. This is the only place the visible
     * text changes.
     */
    public void setCountDownTime(int minutes) {
        this.countDownTime = minutes;
        Context context = getContext();
        timeText.setText(String.format(context.getString(R.string.lanvavo_plan_countdown),
                minutes));
    }

    public void setResetCountDownDelegate(OnTimeSelectedListener listener) {
        this.resetListener = listener;
    }

}
