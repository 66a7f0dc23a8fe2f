package com.renvozo.nortadex.common.utils;

import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * An item's return rule as the item page shows it: the days a return without reason is accepted,
 * 0 for none.
 */
public class TextStyleUtils {

    public static void setStyledText(TextView textView, int returnRuleDays) {
        textView.setText(returnRuleDays > 0
                ? textView.getContext().getString(R.string.item_return_rule_days, returnRuleDays)
                : textView.getContext().getString(R.string.item_return_rule_none));
    }
}
