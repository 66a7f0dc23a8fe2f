/*
 * Draws a count badge at the top-right corner, over the view's normal image. setNum turns a number
 * into the badge text, and initAttributes sets up the text and background paints from defaults and
 * optional XML attributes. onDraw then draws the background shape and the text, placing both from
 * the view width, the captured top and right padding, and textPadding.
 */
package com.renvozo.nortadex.widget.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvozo.nortadex.common.utils.DensityUtils;

import res.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class NumImageView extends ImageView {
    private Paint textPaint;
    private Paint textBgPaint;
    private Rect textBounds = new Rect();

    private String text;
    private int textSize;
    private int paddingTop;
    private int paddingRight;
    private int textColor;
    private int textBgColor;
    private Paint.Style textBgStyle;
    private int textPadding;

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    /**
     * Zero or a negative number hides the badge by clearing the text, and anything above 99 shows
     * "99+"; for example 7 gives "7" and 150 gives "99+".
     */
    public void setNum(int num){
        if(num<=0){
            text = null;
        }else{
            text = String.valueOf(num);
            if(num>99){
                text = "99+";
            }
        }
        invalidate();
    }

    private void initAttributes(AttributeSet attrs){
        // The padding is copied only once here, so later setPadding calls on the view move the
        // badge only through setPaddingTop or setPaddingRight.
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        textColor = Color.WHITE;
        textBgColor = Color.RED;

        // Defaults are white text at 12dp on a filled red background with 6dp of padding; the text
        // color, text size and background color can be overridden by the NumImageView attributes
        // below.
        textSize = DensityUtils.dp2px(getContext(),12);

        textBgStyle = Paint.Style.FILL;

        textPadding = DensityUtils.dp2px(getContext(),6);

        if(attrs!=null){
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,ResourceIds.Styleable.NumImageView, 0, 0);
            textColor = a.getColor(ResourceIds.Styleable.NumImageView_textColor,textColor);
            // Read with getInteger, so the XML value is used as a raw pixel size with no dp
            // conversion.
            textSize = a.getInteger(ResourceIds.Styleable.NumImageView_textSize,textSize);
            textBgColor = a.getColor(ResourceIds.Styleable.NumImageView_textBgColor,textBgColor);
            String bgStyle = a.getString(ResourceIds.Styleable.NumImageView_textBgPaintStyle);
            // Only the exact string "stroke" switches the background to an outline; any other
            // value, or none, keeps the fill.
            if("stroke".equals(bgStyle)){
                textBgStyle = Paint.Style.STROKE;
            }
            a.recycle();
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);

        textBgPaint = new Paint();
        textBgPaint.setAntiAlias(true);
        textBgPaint.setStrokeWidth(DensityUtils.dp2px(getContext(),2));
        textBgPaint.setColor(textBgColor);
        textBgPaint.setStyle(textBgStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(TextUtils.isEmpty(text)){
            return;
        }

        // The order matters: drawBackground fills textBounds, and drawText then uses it for
        // placement.
        drawBackground(canvas);
        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int width = getWidth();
        // Text of two or more characters on API 21 and later draws a pill, using the float
        // drawRoundRect overload that exists from that level; every other case draws a circle.
        if (text.length()>=2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // A fixed sample is measured instead of the real text, so every two-digit count gets
            // the same badge width; only "99+" is measured as itself.
            String temp = "22";
            if("99+".equals(text)){
                temp = text;
            }
            textPaint.getTextBounds(temp, 0, temp.length(), textBounds);
            float left = width-paddingRight-textBounds.width()-textPadding;
            float top = paddingTop;
            float right = width-paddingRight+textPadding;
            float bottom = paddingTop+2*textPadding+textBounds.height();
            // Corner radii of half the height give rounded ends; for example paddingTop 0,
            // textPadding 12 and a text height of 20 give top 0, bottom 44 and radius 22.
            float rx = (bottom-top)/2f;
            float ry = (bottom-top)/2f;

            canvas.drawRoundRect(left,top,right,bottom,rx,ry,textBgPaint);
        }else {
            // Below API 21 two-digit counts also land here, so the circle is sized from "22" there
            // and from "2" on newer devices.
            String temp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "2" : "22";
            textPaint.getTextBounds(temp, 0, temp.length(), textBounds);
            float cx = width - paddingRight-(textBounds.width() + 0.5f) / 2+0f;
            float cy = textPadding+paddingTop+(textBounds.height() + 0.5f) / 2f;
            float radius = textPadding+(textBounds.height() + 0.5f) / 2f;
            canvas.drawCircle(cx, cy, radius, textBgPaint);
        }
    }

    private void drawText(Canvas canvas){
        int width = getWidth();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Derives the vertical offset from the sample bounds and the font metrics; the x position
        // is textBounds.width() left of the padded right edge.
        int baseline = (textBounds.bottom + textBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(text, width-paddingRight-textBounds.width(), textPadding+paddingTop+baseline+textBounds.height(), textPaint);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setPaddingTop(int paddingTop) {
        // Unlike the paint setters, this does not call invalidate, so the new value shows only at
        // the next redraw.
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextBgColor(int textBgColor) {
        this.textBgColor = textBgColor;
        textBgPaint.setColor(textBgColor);
        invalidate();
    }

    public void setTextBgStyle(Paint.Style textBgStyle) {
        this.textBgStyle = textBgStyle;
        textBgPaint.setStyle(textBgStyle);
        invalidate();
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }
}
