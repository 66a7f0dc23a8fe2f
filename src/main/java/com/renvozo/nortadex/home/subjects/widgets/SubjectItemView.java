/*
 * Lays out one subject row whose height follows a parallax ratio between a collapsed and an
 * expanded size. The list view sets the ratio while scrolling. Each change notifies the
 * RatioChangeListener and requests a layout, and onMeasure then forces the height from
 * computeHeight. The size fields are shared by every instance and computed once from the screen
 * width when the class loads.
 */
package com.renvozo.nortadex.home.subjects.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class SubjectItemView extends RelativeLayout{
    public static int screenWidth;              //屏幕宽度
    public static int screenHeight;             //屏幕高度
    public static int expandedHeight;           //RatioView展开时的高度
    public static int collapsedHeight;          //RatioView折叠时的高度

    RatioChangeListener ratioChangeListener;

    /**
     * 父ListView的View高度变化比率（RatioView展开到折叠之间）
     */
    float parallaxRatio;

    static {
        // If the application instance is not available when the class loads, all four size fields
        // stay 0.
        NortadexApplication app = NortadexApplication.getApp();
        if(app != null){
            Point size = new Point(DensityUtils.getScreenWidth(app), DensityUtils.getScreenHeight(app));
            screenWidth = size.x;
            screenHeight = size.y;
            // With a 1080 px wide screen, expandedHeight is 1080 and collapsedHeight is (int)356.4
            // = 356.
            expandedHeight = (int)(screenWidth * 1.0f);
            collapsedHeight = (int)(screenWidth * 0.33f);
        }
    }

    public void setRatioChangeListener(RatioChangeListener ratioChangeListener) {
        this.ratioChangeListener = ratioChangeListener;
    }

    public float getParallaxRation(){
        return parallaxRatio;
    }

    public SubjectItemView(Context context) {
        this(context,null);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but height is forced EXACTLY to computeHeight of the
        // current ratio. A new row's ratio starts at 0, so it measures at collapsedHeight until
        // the list sets a ratio.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(computeHeight(parallaxRatio),MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected int computeHeight(float parallaxRation){
        // Linear blend: ratio 1 gives expandedHeight, 0 gives collapsedHeight, and 0.75 with 1080
        // and 356 gives 810 + 89 = 899.
        return (int)(expandedHeight * parallaxRation + (1.0f - parallaxRation) * collapsedHeight );
    }

    public void setParallaxRatio(float parallaxRatio){
        // Equal values are ignored, so repeated scroll events with the same ratio cause no
        // listener call and no relayout.
        if(this.parallaxRatio != parallaxRatio){
            this.parallaxRatio = parallaxRatio;
            if(ratioChangeListener != null)ratioChangeListener.onRatioChanged(parallaxRatio);
            Debug.j("Jordan","ParallaxItemView calling requestLayout with parallaxRatio: "+parallaxRatio);
            requestLayout();
        }
    }

    public interface RatioChangeListener{
        void onRatioChanged(float ratio);
    }

}
