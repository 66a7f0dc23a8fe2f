package com.renvozo.nortadex.content.topic;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * Description text that fits a width: text longer than MAX_LINES lines at that width is cut and
 * ends in a tappable "show all" span (span 1).
 */
public class ContentTextHelper {

    public static final int SPAN_SHOW_ALL = 1;
    private static final int MAX_LINES = 3;

    public interface OnSpanClickListener {
        void onSpanClick(int spanIndex);
    }

    public static void setClickableText(TextView textView, String text, int width, final OnSpanClickListener listener) {
        Layout layout = new StaticLayout(text, textView.getPaint(), Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= MAX_LINES) {
            textView.setText(text);
            return;
        }
        String more = textView.getContext().getString(R.string.content_text_show_all);
        int end = layout.getLineEnd(MAX_LINES - 1);
        // Room for "… show all" at the end of the last line.
        end = Math.max(0, end - more.length() - 2);
        SpannableStringBuilder builder = new SpannableStringBuilder(text.substring(0, end).trim()).append("… ");
        int start = builder.length();
        builder.append(more);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onSpanClick(SPAN_SHOW_ALL);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
