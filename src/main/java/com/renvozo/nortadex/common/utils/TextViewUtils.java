package com.renvozo.nortadex.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text settings shared by the community lists and headers.
 */
public class TextViewUtils {

    /** Shows at most maxLines lines, ending in "…" when cut. */
    public static void setEllipsizedText(TextView textView, CharSequence text, int maxLines) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
    }

    /** The same as setEllipsizedText: at most maxLines lines, ending in "…" when cut. */
    public static void setText(TextView textView, CharSequence text, int maxLines) {
        setEllipsizedText(textView, text, maxLines);
    }

    /** Shows the first maxCount of the comma separated tags, spaced apart. */
    public static void setTags(TextView textView, String tags, int maxCount) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags.split("[,，]")) {
            String trimmed = tag.trim();
            if (trimmed.isEmpty() || count == maxCount) {
                continue;
            }
            if (count > 0) {
                builder.append("  ");
            }
            builder.append(trimmed);
            count++;
        }
        textView.setText(builder);
    }

    /** The text's first maxLength characters; a shorter or null text is kept as it is. */
    public static String truncate(String text, int maxLength) {
        return text != null && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
