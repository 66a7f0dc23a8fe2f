package com.renvozo.nortadex.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.common.emoji.EmojiUtils;

/**
 * Shows in a counter view how many characters are left of a limit, two ASCII characters making
 * one. With a threshold the counter shows only once at most that many are left.
 */
public class LimitTextWatcher implements TextWatcher {

    private final int maxCount;
    private final TextView counter;
    private final int showWhenLeft;

    public LimitTextWatcher(int maxCount, TextView counter) {
        this(maxCount, counter, Integer.MAX_VALUE);
    }

    public LimitTextWatcher(int maxCount, TextView counter, int showWhenLeft) {
        this.maxCount = maxCount;
        this.counter = counter;
        this.showWhenLeft = showWhenLeft;
        counter.setText(String.valueOf(maxCount));
        counter.setVisibility(maxCount <= showWhenLeft ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int left = maxCount - (EmojiUtils.countChars(s.toString()) + 1) / 2;
        counter.setText(String.valueOf(left));
        counter.setVisibility(left <= showWhenLeft ? View.VISIBLE : View.GONE);
    }
}
