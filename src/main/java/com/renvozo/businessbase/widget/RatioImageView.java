/*
 * An ImageView that keeps width and height at a set ratio, fixing one side and deriving the other.
 * onMeasure lets the ImageView measure first. Then, only when the derived side's spec is
 * UNSPECIFIED, it replaces that side through measureForWidth or measureForHeight. The ratio and
 * the fixed side come from attributes or from the setters.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.nortadex.common.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 按比例适配大小的ImageView
 */
public class RatioImageView extends AppCompatImageView {

    private static final String TAG = "RatioImageView";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FixBy {
    }

    /**
     * 固定View的宽度，根据比例计算出高度
     */
    public static final int FIX_WIDTH = 0;

    /**
     * 固定View的高度，根据比例计算出宽度
     */
    public static final int FIX_HEIGHT = 1;

    /**
     * NaN means no ratio, which is what instances built with null attributes keep. From XML the
     * ratio defaults to 1.0.
     */
    private float ratio = Float.NaN;

    @FixBy
    private int fixBy = 0;

    public RatioImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With null attributes, as from the one-argument constructor, the fields keep their
        // defaults.
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.RatioImageView);

        if (a != null) {
            final float ratio = a.getFloat(ResourceIds.styleable.RatioImageView_ratio, 1.0f);
            this.fixBy = a.getInteger(ResourceIds.styleable.RatioImageView_fixBy, FIX_WIDTH);
            setRatio(ratio);
            a.recycle();
        }
    }

    /**
     * No layout is requested here, so the new ratio applies on the next measure.
     */
    public void setRatio(final float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setFixBy(@FixBy final int fixBy) {
        this.fixBy = fixBy;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a ratio, the plain ImageView measurement stands.
        if (Float.isNaN(ratio)) {
            return;
        }

        // Values of fixBy other than FIX_WIDTH and FIX_HEIGHT leave the measurement unchanged.
        if (fixBy == FIX_WIDTH) {
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // When the parent fixes or limits the height, the ImageView's result is kept and the
            // ratio is ignored.
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                return;
            }
            measureForWidth(getMeasuredWidth());
        } else if (fixBy == FIX_HEIGHT) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                return;
            }
            measureForHeight(getMeasuredHeight());
        }
    }

    private void measureForWidth(int measuredWidth) {

        // Example: width 300 and ratio 1.5 give 200.5, which the cast turns into 200. Adding 0.5
        // rounds positive values to the nearest integer.
        final int mesaureHeight = (int) (measuredWidth / ratio + 0.5f);
        setMeasuredDimension(measuredWidth, mesaureHeight);
    }

    private void measureForHeight(int measuredHeight) {

        // Example: height 200 and ratio 1.5 give a width of 300.
        final int mesaureWidth = (int) (measuredHeight * ratio + 0.5f);
        setMeasuredDimension(mesaureWidth, measuredHeight);
    }
}
