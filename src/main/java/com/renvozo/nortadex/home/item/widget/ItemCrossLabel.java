/*
 * A text view that can put a cross logo in front of its text, drawn as a centered image span over
 * the leading padding. Every setText call passes through buildCrossText, so the cross and
 * large-logo flags must be set before the text for them to take effect, and setCrossText does both
 * in that order. When reflow is enabled, onLayout re-breaks the first line using measured
 * character widths, reserves room for the logo, and sets the result through the superclass so the
 * prefix is not added a second time.
 */
package com.renvozo.nortadex.home.item.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvozo.nortadex.R;

public class ItemCrossLabel extends AppCompatTextView {

    /**
     * Two spaces go in front of crossed text, and the logo span covers the first of them.
     */
    private static final String logoPadding = "  ";
    private boolean cross = false;
    private boolean largeLogo = false;
    private boolean reflowEnabled = false;

    public ItemCrossLabel(Context context) {
        super(context);
    }

    public ItemCrossLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCrossLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsCross(boolean isCross) {
        this.cross = isCross;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(buildCrossText(text == null ? "" : text.toString()), type);
    }

    public void setCrossText(String text, boolean isCross) {
        this.cross = isCross;
        setText(text);
    }

    public void setIsLargeLogo(boolean isLarge) {
        this.largeLogo = isLarge;
    }

    @NonNull
    private SpannableStringBuilder buildCrossText(String text) {
        // For crossed text, "abc" becomes two spaces plus "abc" plus one space, and the span over
        // index 0 to 1 replaces the first space with the logo.
        String finalText = cross ? logoPadding + text + ' ' : text;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(finalText);
        if (cross) {
            int drawableRes = largeLogo ? R.drawable.item_cross_logo_large : R.drawable.item_cross_logo_small;
            CenterImageSpan span = new CenterImageSpan(getContext(), drawableRes);
            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public void setReflowEnabled(boolean flowEnable) {
        this.reflowEnabled = flowEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getMeasuredWidth() <= 0 || !cross || !reflowEnabled) return;
        CharSequence tmp = wrapText(this);
        if (!TextUtils.isEmpty(tmp) && !TextUtils.equals(tmp, getText())) {
            // super.setText bypasses buildCrossText, so the text that already carries the prefix
            // is not prefixed again; the equality check stops the same text from being set on
            // every layout pass.
            super.setText(tmp, BufferType.NORMAL);
        }
    }

    private CharSequence wrapText(TextView view) {
        CharSequence oldSequence = view.getText();
        String str = oldSequence.toString();
        Paint textPaint = view.getPaint();
        float textViewWidth = view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();
        String[] originalTextLines = str.replaceAll("\r", "").split("\n");
        if(originalTextLines.length == 0){
            return oldSequence;
        }

        String firstLine = originalTextLines[0];
        float lineWidth = 0;
        StringBuilder firstLineText = new StringBuilder();
        // Break the first line by width; after two letters, the last one moves down with the overflowing char
        lineWidth += (cross ? getCrossDrawableWidth() : 0);
        for (int i = 0; i != firstLine.length(); ++i) {
            char ch = firstLine.charAt(i);
            float chWidth = textPaint.measureText(String.valueOf(ch));
            // A character is taken if it fits, or if the row is still empty, so each row gets at
            // least one character even when that character is wider than the view.
            if(lineWidth + chWidth <= textViewWidth || lineWidth == 0)
            {
                lineWidth += chWidth;
                firstLineText.append(ch);
            }
            else{

                // The test accepts any character from 'A' to 'z', which includes [ \ ] ^ _ and `
                // as well as letters.
                if (i-2>=0   && (firstLine.charAt(i-1) >= 'A' && firstLine.charAt(i-1) <= 'z')
                        && (firstLine.charAt(i-2) >= 'A' && firstLine.charAt(i-2) <= 'z')){
                    // Example: if "c" overflows right after "ab", the trailing "b" is removed and
                    // a newline appended; i then steps back two, so the loop's ++i revisits "b"
                    // and the next row starts with "bc".
                    firstLineText.deleteCharAt(firstLineText.length() - 1);
                    firstLineText.append("\n");
                    lineWidth = 0;
                    --i;
                    --i;
                }
                else{
                    // The overflowing character is retried on the new row, which starts with zero
                    // width because the logo only reserves room on the first row.
                    firstLineText.append("\n");
                    --i;
                    lineWidth = 0;
                }
            }
        }
        // The remaining original lines are appended unchanged and joined by newlines, so only the
        // first line is reflowed.
        if (originalTextLines.length > 1) {
            firstLineText.append('\n');
        }
        for (int i = 1; i < originalTextLines.length; ++i) {
            firstLineText.append(originalTextLines[i]);
            if (i != originalTextLines.length - 1) {
                firstLineText.append('\n');
            }
        }

        // The rebuilt text is plain, so the logo span is set again at index 0; this works because
        // onLayout only calls wrapText when cross is set, which means the text still starts with
        // the padding.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(firstLineText.toString());
        int drawableRes = largeLogo ? R.drawable.item_cross_logo_large : R.drawable.item_cross_logo_small;
        CenterImageSpan span = new CenterImageSpan(getContext(), drawableRes);
        stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }


    private int getCrossDrawableWidth() {
        int drawableRes = largeLogo ? R.drawable.item_cross_logo_large : R.drawable.item_cross_logo_small;
        // Returns the intrinsic width in pixels of the same drawable the span draws.
        return ContextCompat.getDrawable(getContext(), drawableRes).getIntrinsicWidth();
    }

}
