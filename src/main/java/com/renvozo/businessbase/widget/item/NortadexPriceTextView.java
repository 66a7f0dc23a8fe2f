/*
 * Shows a price formatted by PriceFormatter.formatPriceSpaced, styling the first two characters of
 * the formatted text apart from the rest in the app's regular typeface. Each setter builds a new
 * spannable and replaces the whole text: setPrice shrinks that prefix 3sp below the view's own
 * text size, setPriceWithSize gives it a size in dp, and setPriceWithStyle also sets the remaining
 * characters in a heavy typeface, bold when asked.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.typeface.AppTypefaces;
import com.renvozo.apputils.PriceFormatter;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class NortadexPriceTextView extends AppCompatTextView {
    public NortadexPriceTextView(Context context) {
        this(context, null);
    }

    public NortadexPriceTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NortadexPriceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(double price) {
        // Result is in pixels: a 42px text size at density 3 and font scale 1 loses 9px and
        // becomes 33px; the cast drops any fraction.
        final int textSize = (int) (getTextSize() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                3,
                getResources().getDisplayMetrics()
        ));
        final String priceStr = PriceFormatter.formatPriceSpaced(price);
        SpannableStringBuilder spannable = new SpannableStringBuilder(priceStr);
        // Spans cover indices 0 to 2, so the formatted string needs at least two characters.
        spannable.setSpan(new AbsoluteSizeSpan(textSize), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(getContext())),
                          0,
                          2,
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }


    public void setPriceWithSize(double price, int size) {
        String priceStr = PriceFormatter.formatPriceSpaced(price);

        SpannableStringBuilder spannable = new SpannableStringBuilder(priceStr);
        // The true flag makes size a dp value, unlike the pixel size in setPrice.
        spannable.setSpan(new AbsoluteSizeSpan(size, true),
                          0,
                          2,
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(getContext())),
                          0,
                          2,
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    public void setPriceWithStyle(double price, int size, boolean bigPrice) {
        String priceStr = PriceFormatter.formatPriceSpaced(price);

        SpannableStringBuilder spannable = new SpannableStringBuilder(priceStr);

        spannable.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(getContext())),
                          0,
                          2,
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(getContext())),
                          2,
                          priceStr.length(),
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new AbsoluteSizeSpan(size, true),
                          0,
                          2,
                          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bold applies only after the two-character prefix, on top of the heavy typeface.
        if (bigPrice) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                              2,
                              priceStr.length(),
                              Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
