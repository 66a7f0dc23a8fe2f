package com.renvozo.nortadex.content.subject.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.library.util.Debug.Debug;

import app.device.ScreenUtils;

/**
 * Row whose height moves between minHeight and maxHeight as parallaxRatio moves from 0 to 1.
 */
public class SubjectItemView extends RelativeLayout {

    public static int screenWidth;
    public static int screenHeight;
    public static int maxHeight;
    public static int minHeight;

    static {
        BaseNortadexApplication app = BaseNortadexApplication.getInstance();
        if (app != null) {
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = ScreenUtils.getScreenHeight();
            // Full rows are square and collapsed rows are a third of the width. Example: width
            // 1080 gives 1080 and 356.
            maxHeight = (int) (screenWidth * 1.0f);
            minHeight = (int) (screenWidth * 0.33f);
        }
    }

    float parallaxRatio;

    ParallaxRatioListener ratioChangeListener;

    public void setRatioChangeListener(ParallaxRatioListener ratioChangeListener) {
        this.ratioChangeListener = ratioChangeListener;
    }

    public float getParallaxRation() {
        return parallaxRatio;
    }


    public interface ParallaxRatioListener {
        void onRatioChanged(float ratio);
    }

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public SubjectItemView(Context context) {
        this(context, null);
    }


    /**
     * Constructor that is called when inflating a view from XML.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public SubjectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>. This allows
     * the theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public SubjectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored and the height is always the computed one; width is
        // measured normally.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(computeHeight(parallaxRatio), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected int computeHeight(float parallaxRatio) {
        // Linear blend. Example: ratio 0.5 with 1080/356 gives 540 + 178 = 718.
        int curSize = (int) (maxHeight * parallaxRatio + (1 - parallaxRatio) * minHeight);
        return curSize;
    }

    /**
     * 设置展开比例，并重新布局
     *
     * @param parallaxRatio
     */
    public void setParallaxRatio(float parallaxRatio) {
        // Scroll events repeat the same ratio often; returning early skips the listener and the
        // relayout.
        if (this.parallaxRatio == parallaxRatio) {
            return;
        }
        this.parallaxRatio = parallaxRatio;

        if (ratioChangeListener != null) {
            // The listener runs before requestLayout, so its changes to child views go into the
            // same layout pass.
            ratioChangeListener.onRatioChanged(parallaxRatio);
        }
        Debug.j("Junli", "ParallaxItemView calling requestLayout with parallaxRatio: " + parallaxRatio);
        requestLayout();
    }
}
