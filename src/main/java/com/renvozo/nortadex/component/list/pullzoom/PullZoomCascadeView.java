/*
 * Pull-zoom view over a LoadMoreWaterFallView whose header stretches with the pull and springs
 * back on release. onLayout learns the header's resting height while idle, applyPullOffset
 * stretches the header's layout height from that base up to an optional cap, and animateBack
 * scales it back over 200 ms with a ValueAnimator. When the rebound ends it restores the height
 * the layout params held when the pull began. The animating flag, kept by the animator's listener,
 * stops onLayout and applyPullOffset from taking an animated height as the resting one. A
 * PullZoomWaterFallDelegate, when set, is told each offset, each rebound height and the reset.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreWaterFallView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;

@Deprecated
public class PullZoomCascadeView extends PullZoomBaseView {

    private View headerView;
    private PullZoomWaterFallDelegate zoomDelegate;

    /**
     * Resting header height from the last idle layout; the base for growth and the 1.0 point of
     * the rebound scale.
     */
    private int headerInitHeight;
    /**
     * Layout-params height captured at the first step of a pull and put back when the rebound
     * ends; it can be a size constant such as wrap-content rather than pixels.
     */
    private int headerOriginalHeight;
    /**
     * Cap on header height during a pull; zero or less means no cap.
     */
    private int maxZoomHeight;
    /**
     * Extra height allowed above the resting height; when positive, onLayout derives the cap from
     * it again.
     */
    private int maxPullZoomOffset;

    private boolean zoomEnabled = true;
    private boolean headerHidden = false;

    private ValueAnimator animator;
    private boolean animating;

    /**
     * Called from the base constructor, so the waterfall view exists before any header can be
     * added to it.
     */
    @Override
    protected LoadMoreContainer createContainerView(Context context, AttributeSet attrs,
            ViewGroup parent) {
        return createWaterFallView(context, attrs, parent);
    }

    public PullZoomCascadeView(Context context) {
        super(context);
    }

    public PullZoomCascadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomCascadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullZoomWaterFallDelegate(PullZoomWaterFallDelegate zoomDelegate) {
        this.zoomDelegate = zoomDelegate;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
    }

    @Override
    public void setMaxZoomHeight(int maxHeight) {
        this.maxZoomHeight = maxHeight;
    }

    public int getMaxZoomHeight() {
        return maxZoomHeight;
    }

    @Override
    protected void applyPullOffset(int scrollValue) {
        if (null == headerView) {
            return;
        }

        // The original height is read only at the first step of a fresh pull; mid-pull or during a
        // rebound it would already be stretched.
        if (!isZoomed() && !animating) {
            headerOriginalHeight = headerView.getLayoutParams().height;
        }

        // A pull during the rebound cancels it; ValueAnimator then reports both cancel and end, so
        // the header is restored and the delegate reset before the new height is set below.
        if (null != animator && animating) {
            animator.cancel();
        }

        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Growth is the offset's magnitude added to the resting height: resting 300 and offset -20
        // give 320, but with a cap of 310 the header stops at 310.
        if (maxZoomHeight > 0 && Math.abs(scrollValue) + headerInitHeight >= maxZoomHeight) {
            lp.height = maxZoomHeight;
        } else {
            lp.height = Math.abs(scrollValue) + headerInitHeight;
        }

        headerView.setLayoutParams(lp);
        if (null != zoomDelegate) {
            // The delegate gets the uncapped pull distance, 20 in that example.
            zoomDelegate.onZoomOffset(Math.abs(scrollValue));
        }
    }

    public void setHeaderView(View view) {

        // The old header is removed first so the list holds only the current one.
        if (null != headerView) {
            ((LoadMoreWaterFallView)containerView).removeHeaderView(headerView);
        }

        headerView = view;
        ((LoadMoreWaterFallView)containerView).addHeaderView(headerView);

    }

    public View inflateHeaderView(@LayoutRes int layoutId) {
        // Inflating against the container supplies layout params without attaching; setHeaderView
        // then adds the view.
        View header = LayoutInflater.from(((LoadMoreWaterFallView)containerView).getContext())
                .inflate(layoutId, (ViewGroup)containerView, false);
        setHeaderView(header);
        return header;
    }

    public void setMaxPullZoomOffset(int maxPullZoomOffset) {
        this.maxPullZoomOffset = maxPullZoomOffset;
        // Before the first layout headerInitHeight may still be 0, so the cap equals the offset
        // until onLayout recomputes it.
        maxZoomHeight = headerInitHeight + maxPullZoomOffset;
    }

    /**
     * Adds the current header back to the list; setHideHeader calls it when the header is shown
     * again.
     */
    private void initJoinPoints() {

        if (null != headerView) {
            ((LoadMoreWaterFallView)containerView).addHeaderView(headerView);
        }
    }

    protected LoadMoreWaterFallView createWaterFallView(Context context, AttributeSet attrs,
            ViewGroup parent) {
        LoadMoreWaterFallView view = new LoadMoreWaterFallView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Adding here puts the list inside this layout as part of construction.
        parent.addView(view);
        return view;
    }

    @Override
    protected void animateRelease() {
        animateBack(200L);
    }

    @Override
    protected boolean isAtTop() {

        // Without a header there is nothing to zoom, so no pull can start.
        if (null == headerView) {
            return false;
        }

        // At the top means position 0 is showing and the first child's top is not above the
        // container's top; a list scrolled even slightly into its first item fails this.
        if (((LoadMoreWaterFallView)containerView).getFirstVisiblePosition() <= 0) {
            View firstVisibleChild = ((LoadMoreWaterFallView)containerView).getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= ((LoadMoreWaterFallView)containerView).getTop();
            }
        }
        return false;
    }

    @Override
    public boolean isZoomEnabled() {
        return this.zoomEnabled;
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public int getHeaderInitHeight() {
        return headerInitHeight;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    private void detachHeaderView() {
        if (headerView != null) {
            ((LoadMoreWaterFallView)containerView).removeHeaderView(headerView);
        }

    }

    public void setHideHeader(boolean hidden) {
        // The header is added or removed only when the state changes, so repeated calls cannot add
        // it twice.
        if (headerHidden != hidden) {
            if (hidden) {
                detachHeaderView();
            } else {
                initJoinPoints();
            }
            headerHidden = hidden;
        }
    }

    /**
     * Returns the hidden flag; being public, it does not replace the base class's private
     * dispatchZoom, which the touch handling still calls.
     */
    public boolean dispatchZoom() {
        return headerHidden;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The resting height is taken again only while idle, so a stretched or rebounding header
        // never becomes the base.
        if (!isAnimating() && !isZoomed() && (headerView != null)) {
            if (headerView.getHeight() != headerInitHeight) {
                headerInitHeight = headerView.getHeight();
                if (maxPullZoomOffset > 0) {
                    maxZoomHeight = headerInitHeight + maxPullZoomOffset;
                }
            }
        }
    }

    private boolean isAnimating() {
        return animating;
    }

    private void animateBack(long duration) {
        if (null != headerView) {

            // The scale starts from the header's current bottom: bottom 400 over resting 300 gives
            // 1.333, animated down to 1.
            float startScale = (float)headerView.getBottom() / headerInitHeight;

            animator = ValueAnimator.ofFloat(startScale, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float value = (Float)animation.getAnimatedValue();

                    ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                    // Height is the scale times the resting height, truncated; the delegate gets
                    // the surplus, from 100 at the start down to 0.
                    lp.height = (int)(value * headerInitHeight);
                    headerView.setLayoutParams(lp);

                    if (null != zoomDelegate) {
                        zoomDelegate.onZoomRebound(lp.height - headerInitHeight);
                    }
                }
            });

            animator.setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                    // The final height is the layout-params value captured when the pull began,
                    // not the measured resting height.
                    lp.height = headerOriginalHeight;
                    headerView.setLayoutParams(lp);

                    animating = false;

                    if (null != zoomDelegate) {
                        zoomDelegate.onZoomReset();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel is followed by the end callback, so the restore and reset there
                    // still run.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    /**
     * Empty: this view does nothing with a before-end listener.
     */
    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener l) {

    }
}
