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

    /** Sets the text; null shows as empty. */
    public static void setText(TextView textView, CharSequence text) {
        textView.setText(text == null ? "" : text);
    }

    /** Sets the text, or gives the view hideVisibility (GONE, INVISIBLE) when the text is empty. */
    public static void setTextOrHide(TextView textView, CharSequence text, int hideVisibility) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? hideVisibility : android.view.View.VISIBLE);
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

    /** A name given in two languages: the first (Chinese) when there is one, else the second. */
    public static void setText(TextView textView, String name, String otherName) {
        textView.setText(name != null && !name.isEmpty() ? name : otherName);
    }

    /** The text's first maxLength characters; a shorter or null text is kept as it is. */
    public static String truncate(String text, int maxLength) {
        return text != null && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Puts the clear ("cancel") icon at the end of the edit text, keeping its other drawables. */
    public static void setCancelImageResource(android.widget.EditText editText, int resId) {
        android.graphics.drawable.Drawable[] drawables = editText.getCompoundDrawables();
        android.graphics.drawable.Drawable cancel = resId == 0 ? null
                : android.support.v4.content.ContextCompat.getDrawable(editText.getContext(), resId);
        if (cancel != null) {
            cancel.setBounds(0, 0, cancel.getIntrinsicWidth(), cancel.getIntrinsicHeight());
        }
        editText.setCompoundDrawables(drawables[0], drawables[1], cancel, drawables[3]);
    }

    /** Shows a count, such as a post's likes. */
    public static void setCount(TextView textView, int count) {
        textView.setText(String.valueOf(count));
    }

    /** Shows the text's first maxLength characters. */
    public static void setLimitedText(TextView textView, String text, int maxLength) {
        textView.setText(truncate(text, maxLength));
    }
}
