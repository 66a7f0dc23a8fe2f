/*
 * Static helpers that put counts, truncated text and compound drawables into TextViews. The count
 * formatters share one scheme: values below 10000 print as plain digits, and larger ones are
 * scaled and suffixed with the R.string.common_ten_thousand or R.string.common_billion string.
 * Every truncating method ends in the four-argument truncateSequence, which binary-searches the
 * longest prefix whose TextLengthUtils.getTextLength stays within a budget. The word-count entry
 * points double their limit to form that budget, then set, dot or style the prefix. The drawable
 * setters size the drawable before calling setCompoundDrawables, and with a non-positive id they
 * clear every side.
 */
package com.renvozo.apputils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;

import java.text.DecimalFormat;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import app.typeface.AppTypefaces;

/**
 * TextView 显示工具类
 */
public class TextViewUtils {

    private static final String TAG = "n";

    /**
     * 安全设置TextView的文本内容，避免setText(null)导致控件闪动
     *
     * @param textView textView
     * @param content  content
     * @param flag     flag
     */
    public static void setTextWithFlag(TextView textView, CharSequence content, int flag) {
        setTextSafe(textView, content);
    }

    /**
     * 安全设置TextView的文本内容，避免setText(null)导致控件闪动
     */
    public static void setTextSafe(TextView textView, CharSequence content) {
        // Null and empty content both end up as an empty string on the view, so the view is never
        // handed null.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }

    /**
     * 设置文本或隐藏View
     */
    public static void setTextOrHide(TextView textView, CharSequence content) {
        // Null or empty content hides the view with GONE so it takes no layout space, and any
        // earlier text stays in it unseen. Non-empty content makes it visible again, which matters
        // when an earlier call hid it.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * 设置文本或隐藏View
     */
    public static void setCountText(TextView textView, long count) {
        // Zero and negative counts become the empty string, so setTextOrHide hides the view. For
        // example, 0 hides it and 7 shows "7".
        String content = count <= 0 ? "" : String.valueOf(count);
        setTextOrHide(textView, content);
    }

    /**
     * 设置图片
     * @param textView 需要设置的控件
     * @param drawableResId 资源id
     */
    public static void setBottomDrawable(TextView textView, int drawableResId) {
        if (drawableResId > 0) {
            Drawable drawable = null;
            if (drawableResId > 0) {
                drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
            }
            // setCompoundDrawables draws nothing for a drawable whose bounds were never set, so
            // the bounds are first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, null, drawable);
        } else {
            // A non-positive id clears the drawables on all four sides, not just the bottom.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Same flow as setBottomDrawable but places the drawable on top; a non-positive id again
     * clears every side.
     */
    public static void setTopDrawable(TextView textView, int drawableResId) {
        if (drawableResId > 0) {
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Same flow as setBottomDrawable for the left side; a non-positive id clears every side.
     */
    public static void setLeftDrawable(TextView textView, int drawableResId) {
        if (drawableResId > 0) {
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Same flow as setBottomDrawable for the right side; a non-positive id clears every side.
     */
    public static void setRightDrawable(TextView textView, int drawableResId) {
        if (drawableResId > 0) {
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置缩略的数量文本
     */
    public static void setAbbreviatedCount(TextView textView, int count) {
        // Negative counts are clamped to 0 so they print as "0".
        if (count < 0) {
            count = 0;
        }
        Context context = textView.getContext();
        if (count < 10000) {
            textView.setText(String.valueOf(count));
        } else {
            // Integer division drops the remainder, so 25999 shows as "2" followed by the
            // R.string.common_ten_thousand string.
            textView.setText(String.format("%d%s", count / 10000, context.getString(R.string.common_ten_thousand)));
        }
    }

    /**
     * Same rule as setAbbreviatedCount but returns the string: -5 gives "0", 9999 gives "9999",
     * and 30000 gives "3" plus the suffix.
     */
    public static String formatTenThousandCount(int count, Context context) {
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            return String.format("%d%s", count / 10000, context.getString(R.string.common_ten_thousand));
        }
    }

    /**
     * Delegates to formatLongCount, widening the int to long, so the decimal and billion formats
     * apply here too.
     */
    public static void setCountNumber(TextView textView, int count) {
        textView.setText(formatLongCount(textView.getContext(), count));
    }

    /**
     * Alias of setCountNumber.
     */
    public static void setCountValue(TextView textView, int count) {
        setCountNumber(textView, count);
    }

    /**
     * Alias of formatLongCount for int counts.
     */
    public static String formatCount(Context context, int count) {
        return formatLongCount(context, count);
    }

    public static String formatLongCount(Context context, long count) {
        // Unlike formatTenThousandCount, a negative count yields an empty string rather than "0".
        if (count < 0) {
            return "";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            // The ".0" pattern keeps one decimal place and rounds in DecimalFormat's default
            // half-even mode: 12345 becomes 1.2345 and prints as "1.2" followed by the
            // ten-thousand suffix.
            DecimalFormat decimalFormat = new DecimalFormat(".0");
            //format 返回的是字符串
            return String.format("%s%s", decimalFormat.format(1.0 * count / 10000), context.getString(R.string.common_ten_thousand));
        } else {
            // From 100000000 upward the value splits into whole units of 100000000 plus the next
            // two digits, which are cut off, not rounded. For example, 123456789 gives billion 1,
            // tenmillion 2 and million 3, and prints "1.23" with the R.string.common_billion
            // suffix.
            long billion = count / 100000000;
            long temp = count % 100000000;
            long tenmillion = temp / 10000000;
            long million = (temp % 10000000) / 1000000;
            // Trailing zero digits are dropped: 150000000 prints "1.5" and 100000000 prints "1".
            // In 102000000 the inner zero is kept, giving "1.02".
            if (million != 0) {
                return String.format("%d.%d%d%s", billion, tenmillion, million, context.getString(R.string.common_billion));
            } else if (tenmillion != 0) {
                return String.format("%d.%d%s", billion, tenmillion, context.getString(R.string.common_billion));
            } else {
                return String.format("%d%s", billion, context.getString(R.string.common_billion));
            }
        }

    }

    /**
     * Alias of setCountNumber.
     */
    public static void setCountDisplay(TextView textView, int displayCount) {
        setCountNumber(textView, displayCount);
    }

    /**
     * 省略显示
     *
     * @param textView         the view to be displayed
     * @param text             the text to be displayed
     * @param maxLengthInWords displayed maxLength in words
     */
    public static CharSequence ellipsizeText(TextView textView, CharSequence text, int maxLengthInWords) {
        // A null text returns "" without touching the view.
        if (text == null) {
            return "";
        }
        // The word limit is doubled into the budget measured by TextLengthUtils.getTextLength, so
        // maxLengthInWords 5 allows a measured length of 10.
        CharSequence charSequence = truncateSequence(text, 0, text.length() - 1, maxLengthInWords * 2);
        textView.setText(charSequence);
        return charSequence;
    }

    /**
     * 省略显示
     *
     * @param textView         the view to be displayed
     * @param text             the text to be displayed
     * @param maxLengthInWords displayed maxLength in words
     */
    public static CharSequence ellipsizeWithDots(TextView textView, CharSequence text, int maxLengthInWords) {
        if (text == null) {
            return "";
        }
        CharSequence firstPass = truncateSequence(text, 0, text.length() - 1,
                maxLengthInWords * 2);
        // Truncation is detected by comparing char counts, so the dots are added only when the
        // kept prefix is shorter than the input. The dots are not counted against the budget.
        if (firstPass.length() < text.length()) {
            firstPass = String.format("%s...", firstPass);
        }
        textView.setText(firstPass);
        return firstPass;
    }

    public static void setCalligraphyText(Context context, TextView textView, CharSequence text, int maxLengthInWords, boolean shouldFakeBold) {
        // A null text leaves the view's current text unchanged.
        if (text == null) {
            return;
        }
        CharSequence charSequence = truncateSequence(text, 0, text.length() - 1,
                maxLengthInWords * 2);
        SpannableString spannedText = new SpannableString(charSequence);
        // The typeface span covers the whole truncated text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text later inserted at either edge outside it.
        spannedText.setSpan(
                new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(context)), 0,
                charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (shouldFakeBold) {
            // Bold comes from a StyleSpan over the same range, not from the view's paint.
            spannedText.setSpan(new StyleSpan(Typeface.BOLD), 0, charSequence.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannedText);
    }

    public static String truncateString(String source, int maxLengthInWords) {
        // Null and empty strings return "" before any search.
        if (source == null || source.length() == 0) {
            return "";
        }
        return truncateSequence(source, 0, source.length() - 1, maxLengthInWords * 2).toString();
    }

    public static CharSequence truncateSequence(CharSequence source, int maxLengthInWords) {
        // Only null is short-circuited: an empty source reaches the search with endIndex -1 and
        // yields an empty subsequence.
        if (source == null) {
            return "";
        }
        return truncateSequence(source, 0, source.length() - 1, maxLengthInWords * 2);
    }

    //二分法查找截断的index;
    public static CharSequence truncateSequence(CharSequence source, int startIndex,
                                                int endIndex, int maxLength) {

        // This binary search on the end index assumes TextLengthUtils.getTextLength never shrinks as
        // the prefix grows. An exact match returns at once. Otherwise the result is the longest
        // prefix not over maxLength; an empty source, where endIndex is -1, gives an empty result.
        int tempIndex = startIndex;

        // Do binary search to find the length
        while (tempIndex <= endIndex) {
            // Example for a four-char source whose prefixes measure 2, 4, 6 and 8 against
            // maxLength 5. Middle 1 measures 4, so tempIndex becomes 2. Middle 2 measures 6, so
            // endIndex becomes 1. The loop then ends and the two-char prefix is returned.
            int middleIndex = tempIndex + (endIndex - tempIndex) / 2;
            // Each probe measures the prefix from startIndex through middleIndex inclusive, hence
            // the + 1.
            CharSequence subCharSequence = source.subSequence(startIndex, middleIndex + 1);
            int subLength = TextLengthUtils.getTextLength(subCharSequence.toString());

            if (subLength == maxLength) {
                return subCharSequence;
            } else if (subLength > maxLength) {
                endIndex = middleIndex - 1;
            } else {
                tempIndex = middleIndex + 1;
            }
        }
        // tempIndex is the first index whose prefix was too long or lies past endIndex, and the
        // end of subSequence is exclusive, so that char is left out.
        return source.subSequence(startIndex, tempIndex);
    }

    /**
     * The longest leading part of source[startIndex..endIndex] within maxLength, as
     * truncateSequence finds it (MaxLengthInputFilter keeps that much of a longer input).
     */
    public static CharSequence findTruncateEnd(CharSequence source, int startIndex, int endIndex, int maxLength) {
        return truncateSequence(source, startIndex, endIndex, maxLength);
    }

    public static void noOp(TextView view, int unUsedId) {
        // NOOP
    }
}
