/*
 * A label that cuts its text to the longest prefix whose measured width fits inside the width left
 * after padding. onMeasure triggers the cut, and truncateText finds the length by binary search.
 */
package com.renvozo.nortadex.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class NortadexSingleLabel extends AppCompatTextView{

    /**
     * The initial -1 forces truncation on the first measure.
     */
    private  int lastWidth = -1;

    private String lastText;

    public NortadexSingleLabel(Context context) {
        super(context);
    }

    public NortadexSingleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NortadexSingleLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        String text = getText().toString();
        width =width  - getPaddingLeft() -getPaddingRight();
        // Truncates only when the available width or the text changes; setText triggers another
        // measure, and this check keeps that from repeating.
        if(lastWidth!=width || !text.equals(lastText)){
            lastWidth = width;
            // lastText holds the cut text because setText makes getText return it on the next
            // measure; the original text is not kept, so a later, wider measure cannot bring it
            // back.
            String trueText =truncateText(text,lastWidth);
            lastText = trueText;
            if(!text.equals(trueText))
                setText(trueText);
        }
    }

    public String truncateText(String content, int contentWidth) {
        if(contentWidth <= 0)
            return "";
        if(content==null || content.length()==0)
            return content;

        int start = 0;
        int end = content.length()-1;
        int len = 0;
        // The search assumes width grows with prefix length. For "abcdef" with 10 px letters and a
        // limit of 25, it ends at end = 1 and keeps "ab"; if even the first letter is too wide,
        // end is -1 and the result is empty.
        while(start<=end){
            int mid = (end-start)/2+start;
            int textWidth = measureTextWidth(content.substring(0,mid+1));
            if(textWidth==contentWidth){
                len = mid+1;
                break;
            }else if(textWidth >contentWidth){
                end = mid-1;
            }else {
                start = mid+1;
            }
        }

        len = len==0?end+1:len;
        content = content.substring(0,len);
        return content;
    }


    private int measureTextWidth(String text){
        Rect bounds = new Rect();
        TextPaint paint;
        paint = getPaint();

        // getTextBounds returns the bounds of the drawn glyphs, not the advance width.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
}
