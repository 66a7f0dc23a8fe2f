/*
 * Builds SpannableStringBuilder results by appending the plain text of a Spannable, then
 * re-attaching every span it carries across the whole appended text. A span that covered only part
 * of the source therefore ends up covering all of it. Each method computes the appended range from
 * lengths taken around the append; only appendSpansInPlace changes the builder it is given.
 */
package app.util2;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.List;

public class SpanUtils {

    private SpanUtils() {
    }

    public static SpannableStringBuilder joinWithSpans(@NonNull CharSequence prefix, String middle, @NonNull Spannable spanable) {
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix);
        sb.append(middle);
        sb.append(spanable.toString());
        // Example: prefix "ab", middle "-" and spanable "xyz" give start 3 and end 6. The length
        // of middle is read directly, so it must not be null.
        int start = prefix.length() + middle.length(), end = sb.length();
        Object[] spans = spanable.getSpans(0, spanable.length(), Object.class);
        for (Object span : spans) {
            // SPAN_EXCLUSIVE_INCLUSIVE lets text appended later at the end fall inside the span.
            sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sb;
    }

    public static SpannableStringBuilder appendSpans(@NonNull CharSequence entry, @NonNull Spannable spanable) {
        SpannableStringBuilder sb = new SpannableStringBuilder(entry);
        sb.append(spanable.toString());
        int start = entry.length(), end = sb.length();
        Object[] spans = spanable.getSpans(0, spanable.length(), Object.class);
        for (Object span : spans) {
            sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sb;
    }

    public static SpannableStringBuilder appendSpansInPlace(@NonNull SpannableStringBuilder sb, @NonNull Spannable target) {
        // spans cover only the newly appended text
        int start = sb.length();
        sb.append(target.toString());
        int end = sb.length();
        Object[] spans = target.getSpans(0, target.length(), Object.class);
        for (Object span : spans) {
            sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sb;
    }

    public static SpannableStringBuilder joinSpannableList(@NonNull String token, @NonNull List<Spannable> spanableList) {
        // The token is written once at the start, not between items; an empty list returns just
        // the token.
        SpannableStringBuilder sb = new SpannableStringBuilder(token);
        for (int i = 0; i < spanableList.size(); i++) {
            int start = sb.length();
            sb.append(spanableList.get(i).toString());

            // start is taken before the append, so each item's spans cover only that item's text;
            // only the last item's spans grow with text appended later.
            int end = sb.length();
            // Example: token "#" with items "ab" and "c" puts the spans of "ab" on 1..3, exclusive
            // at both ends, and the spans of "c" on 3..4.
            int flags = i == spanableList.size() - 1 ? Spannable.SPAN_EXCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            Object[] spans = spanableList.get(i).getSpans(0, spanableList.get(i).length(), Object.class);
            for (Object span : spans) {
                sb.setSpan(span, start, end, flags);
            }
        }

        return sb;
    }

}
