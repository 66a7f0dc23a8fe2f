package com.renvozo.nortadex.common.utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Texts the server sends with light markup (an item's return rules): HTML tags are rendered,
 * plain text is shown as it is, nothing clears the view.
 */
public class TextStyleUtils {

    public static void setStyledText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else if (text.contains("<") && text.contains(">")) {
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText(text);
        }
    }
}
