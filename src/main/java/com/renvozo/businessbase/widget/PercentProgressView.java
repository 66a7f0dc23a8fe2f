/*
 * A ProgressBar that shows a fraction from 0 to 1, filling horizontally from the start edge or
 * vertically from the bottom. The constructor reads the orientation attribute and installs a
 * layer-list drawable as the progress drawable. setOrientation replaces the progress layer with a
 * ClipDrawable around the front drawable, clipping in the chosen direction. setPercent turns the
 * fraction into progress, which controls how much of that layer shows. The two color setters tint
 * the background layer and the progress layer.
 */
package com.renvozo.businessbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import app.nortadex.common.ResourceIds;

/**
 * 一个可以纵向/横向显示百分比的ProgressBar
 */

public class PercentProgressView extends ProgressBar {

    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;
    private float percent;
    private int orientation;

    private LayerDrawable progressDrawable;

    private int bgColor;
    private int percentColor;

    public PercentProgressView(Context context) {
        this(context, null);
    }

    public PercentProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.PercentProgressView);
        // Defaults to horizontal; any value other than ORIENTATION_VERTICAL is drawn horizontally.
        orientation = a.getInt(ResourceIds.styleable.PercentProgressView_percent_orientation, ORIENTATION_HORIZONTAL);
        a.recycle();

        // The cast requires this resource to be a layer-list that has the background and progress
        // ids the color setters look up.
        progressDrawable =
                (LayerDrawable) ContextCompat.getDrawable(context, ResourceIds.drawable.percent_progress_drawable);

        setProgressDrawable(progressDrawable);
        setOrientation(orientation);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // SRC_ATOP paints the color only over the layer's own pixels, so the layer keeps its
        // shape.
        progressDrawable.findDrawableByLayerId(android.R.id.background)
                .setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP));
    }

    public void setPercentColor(int percentColor) {
        this.percentColor = percentColor;
        // The filter is put on the progress layer that exists now. A later setOrientation swaps in
        // a new, untinted layer, so this call must come after it.
        progressDrawable.findDrawableByLayerId(android.R.id.progress)
                .setColorFilter(new PorterDuffColorFilter(percentColor, PorterDuff.Mode.SRC_ATOP));
    }

    public void setPercent(float percentInput) {

        // Example: with getMax at ProgressBar's default of 100, 0.456 gives 45, -0.2 gives 0 and
        // 1.3 gives 100.
        if (percentInput < 0) {
            percentInput = 0;
        } else if (percentInput > 1) {
            percentInput = 1;
        }
        this.percent = percentInput;

        setProgress((int) (getMax() * percent));
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        final Drawable fontDrawable = ContextCompat.getDrawable(getContext(),
                ResourceIds.drawable.percent_progress_front_bg);
        ClipDrawable bgClip;
        if (this.orientation == ORIENTATION_VERTICAL) {
            // Clipping from the bottom makes the fill rise upward.
            bgClip = new ClipDrawable(fontDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        } else {
            // START follows the layout direction, so in a right-to-left layout the fill starts
            // from the right.
            bgClip = new ClipDrawable(fontDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        }
        progressDrawable.setDrawableByLayerId(android.R.id.progress, bgClip);
    }

}
