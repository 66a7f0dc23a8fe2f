/*
 * A minus button, a number label and a plus button, inflated into a horizontal LinearLayout, that
 * step a long value between minNumber and maxNumber. A click changes currentNumber and notifies
 * the listener. Every click and setter then runs updateViews, which clamps the value into range
 * and refreshes the label, the plus icon and whether minus is enabled.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nortadex.common.ResourceIds;

public class NumberControlView extends LinearLayout implements View.OnClickListener {

    private ImageView subButton;

    private ImageView addButton;

    private TextView labelView;

    /**
     * The plus button stops at this bound, so the default of Long.MAX_VALUE also keeps the counter
     * from overflowing.
     */
    private long maxNumber = Long.MAX_VALUE;
    private long minNumber = 0;

    private long currentNumber = 0;

    /**
     * When this is null, clicks still change the number but nobody is notified.
     */
    OnNumberChangeListener numberChangeListener;

    public NumberControlView(Context context) {
        this(context, null);
    }

    public NumberControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.common_number_control_view, this, true);
        subButton = findViewById(ResourceIds.IdRes.iv_common_number_control_sub);
        labelView = findViewById(ResourceIds.IdRes.tv_common_number_control_label);
        addButton = findViewById(ResourceIds.IdRes.iv_common_number_control_add);

        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        updateViews();
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        numberChangeListener = listener;
    }

    @Override
    public void onClick(View view) {

        final int id = view.getId();
        if (id == ResourceIds.IdRes.iv_common_number_control_add) {
            // At the cap no step happens. The listener gets onNumberChanged with maxNumber instead
            // of onNumberControlChanged, so it can react to the limit.
            if (currentNumber == maxNumber) {
                if (numberChangeListener != null) {
                    numberChangeListener.onNumberChanged(maxNumber);
                }
                return;
            }
            currentNumber++;

            // The listener runs before updateViews. During the call the label still shows the old
            // number, while getCurrentNumber already returns the new one.
            if (numberChangeListener != null) {
                numberChangeListener.onNumberControlChanged(this);
            }
            updateViews();
        } else if (id == ResourceIds.IdRes.iv_common_number_control_sub) {
            // There is no lower check here. updateViews disables the minus button at minNumber so
            // taps stop there, and it clamps the value back to minNumber if it drops below.
            currentNumber--;

            if (numberChangeListener != null) {
                numberChangeListener.onNumberControlChanged(this);
            }
            updateViews();
        }

    }

    private void updateViews() {
        // The maximum is checked before the minimum, so if min is greater than max the value ends
        // at minNumber. Example: min 5 and max 3 give 5.
        if (maxNumber < currentNumber) {
            currentNumber = maxNumber;
        }

        if (minNumber > currentNumber) {
            currentNumber = minNumber;
        }

        labelView.setText(String.valueOf(currentNumber));
        // The plus button stays clickable at the maximum; only its icon changes, and the check at
        // the top of onClick enforces the limit.
        if (currentNumber < maxNumber) {
            addButton.setImageResource(ResourceIds.drawable.common_sku_plus);
        } else {
            addButton.setImageResource(ResourceIds.drawable.common_sku_plus_disable);
        }

        subButton.setEnabled(currentNumber > minNumber);
    }

    public void setMaxNumber(long maxNumber) {
        this.maxNumber = maxNumber;
        updateViews();
    }

    public void setMinNumber(long minNumber) {
        this.minNumber = minNumber;
        updateViews();
    }

    /**
     * A value outside the range is clamped. Example: 20 with a maximum of 10 shows 10.
     */
    public void setChoosedNumber(long currentNumber) {
        this.currentNumber = currentNumber;
        updateViews();
    }

    public long getCurrentNumber() {
        return currentNumber;
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(long currentNumber);

        void onNumberControlChanged(NumberControlView view);
    }
}
