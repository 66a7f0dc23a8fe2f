/*
 * A minus/label/plus stepper that keeps a current count between a minimum and a maximum. Every
 * setter and tap runs refreshView, which clamps the count, updates the label and sets the button
 * states. A listener hears about each count change, and about an attempted increase past the
 * maximum, which leaves the count unchanged.
 */
package com.renvozo.nortadex.home.item.sku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;

public class NumberControlView extends LinearLayout {
    @BindView(R.id.iv_common_number_control_sub)
    ImageView mIvControlSub;
    @BindView(R.id.tv_common_number_control_label)
    TextView mTvControlLabel;
    @BindView(R.id.iv_common_number_control_add)
    ImageView mIvControlAdd;

    /**
     * Unbounded until setMaxNumber is called; the minimum starts at 0.
     */
    private long maxNumber = Long.MAX_VALUE;
    private long minNumber = 0;
    private long currentNumber = 0;

    public NumberControlView(Context context) {
        this(context, null);
    }

    public NumberControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.common_number_control_view, this, true);
        ButterKnife.bind(this);
        refreshView();
    }

    public interface NumberChangeListener {
        void onNumberChanged(NumberControlView view);
        void onMaxReached(long maxNumber);
    }

    /**
     * May be null; every notification checks for that first.
     */
    NumberChangeListener changeListener;

    public void setOnNumberChangeListener(NumberChangeListener listener) {
        this.changeListener = listener;
    }

    @OnClick({R.id.iv_common_number_control_add, R.id.iv_common_number_control_sub})
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_common_number_control_sub) {
            currentNumber--;
        } else {
            // At the ceiling an add tap only reports onMaxReached and returns, so neither a change
            // notification nor a redraw happens.
            if (currentNumber == maxNumber) {
                if (changeListener != null) {
                    changeListener.onMaxReached(maxNumber);
                }
                return;
            }
            currentNumber++;
        }
        // The listener runs before refreshView clamps, so it reads the count as stepped by the
        // tap.
        if (changeListener != null) {
            changeListener.onNumberChanged(this);
        }
        refreshView();
    }

    /**
     * The maximum clamp runs before the minimum clamp, so the minimum wins when the two conflict.
     * For example, max 0 and min 1 give a count of 1.
     */
    private void refreshView() {
        if (maxNumber < currentNumber) {
            currentNumber = maxNumber;
        }
        if (minNumber > currentNumber) {
            currentNumber = minNumber;
        }
        mTvControlLabel.setText(String.valueOf(currentNumber));
        // The plus icon only changes its drawable at the ceiling, while minus is disabled at the
        // floor.
        if (currentNumber < maxNumber) {
            mIvControlAdd.setImageResource(R.drawable.common_sku_plus);
        } else {
            mIvControlAdd.setImageResource(R.drawable.common_sku_plus_disable);
        }
        mIvControlSub.setEnabled(currentNumber > minNumber);
    }

    public void setMaxNumber(long max) {
        maxNumber = max;
        refreshView();
    }

    public void setMinNumber(long min) {
        minNumber = min;
        refreshView();
    }

    public void setChoosedNumber(long number) {
        currentNumber = number;
        refreshView();
    }

    public long getCurrentNumber() {
        return currentNumber;
    }
}
