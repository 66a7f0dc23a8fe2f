/*
 * Pull-zoom view over a LoadMorePinterestView whose header stretches with the pull and springs
 * back on release. A divider width read from XML is handed to the list when it is built. onLayout
 * learns the header's resting height while idle, applyPullOffset grows the header from that base
 * up to an optional cap through setHeaderHeight, and runReleaseAnimation scales it back over 200
 * ms before restoring the layout height captured when the pull began. The animating flag, kept by
 * the animator's listener, keeps animated heights from being taken as the resting one. An optional
 * PullZoomWaterFallDelegate hears each offset, rebound height and reset.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.list.loadmore.LoadMoreContainer;
import com.renvozo.nortadex.component.list.loadmore.LoadMorePinterestView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import res.ResourceIds;

public class PullZoomPinterestView extends PullZoomBaseView {

    /**
     * Resting header height from the last idle layout; both growth and the rebound scale are
     * measured from it.
     */
    private int headerInitHeight;
    /**
     * Layout-params height captured when a pull starts and restored after the rebound; it may be a
     * size constant rather than pixels.
     */
    private int headerOriginalHeight;
    /**
     * Cap on header height; zero or less means none.
     */
    private int maxZoomHeight;
    /**
     * Extra height allowed above the resting height; when positive, onLayout rebuilds the cap from
     * it.
     */
    private int maxPullZoomOffset;

    private View headerView;
    /**
     * Pixel width read from XML, or -1 when the attribute is absent; passed to the list at
     * construction.
     */
    private int dividerWidth;
    private boolean zoomEnabled = true;
    private boolean headerHidden = false;

    private ValueAnimator animator;
    private boolean animating;

    @Override
    protected LoadMoreContainer createContainerView(Context context, AttributeSet attrs, ViewGroup parent) {
        return createPinterestView(context, attrs, parent);
    }

    /**
     * Optional listener told of offsets, rebound heights and the reset.
     */
    private PullZoomWaterFallDelegate zoomDelegate;

    public void setPullZoomWaterFallDelegate(PullZoomWaterFallDelegate zoomDelegate) {
        this.zoomDelegate = zoomDelegate;
    }

    protected PullZoomWaterFallDelegate getHeadZoomDelegate() {
        return zoomDelegate;
    }

    public PullZoomPinterestView(Context context) {
        this(context, null);
    }

    public PullZoomPinterestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullZoomPinterestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // initView runs inside the base constructor before the list is built, so dividerWidth is
        // read first for createPinterestView; the field must keep no initializer or Java would
        // reset it after the super constructor returns.
        TypedArray ta = context
                .obtainStyledAttributes(attrs, ResourceIds.Styleable.PullZoomPinterestView);
        dividerWidth = ta.getDimensionPixelSize(
                ResourceIds.Styleable.PullZoomPinterestView_dividerWidth,
                -1);
        ta.recycle();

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

        // The original height is captured only at the first step of a fresh pull, before any
        // stretching.
        if (!isZoomed() && !animating) {
            headerOriginalHeight = headerView.getLayoutParams().height;
        }

        // Cancelling a running rebound makes ValueAnimator call cancel and then end, so the header
        // is restored and reset before the new height below.
        if (null != animator && animating) {
            animator.cancel();
        }

        int height;
        // Growth adds the offset's magnitude to the resting height: resting 240 and offset -30
        // give 270, while a cap of 260 holds it at 260.
        if (maxZoomHeight > 0 && Math.abs(scrollValue) + headerInitHeight >= maxZoomHeight) {
            height = maxZoomHeight;
        } else {
            height = Math.abs(scrollValue) + headerInitHeight;
        }

        setHeaderHeight(height);

        if (null != zoomDelegate) {
            // The delegate gets the uncapped distance, 30 in that example.
            zoomDelegate.onZoomOffset(Math.abs(scrollValue));
        }
    }


    public void setHeaderView(View view) {

        // The previous header is removed so only one stays in the list.
        if (null != headerView) {
            ((LoadMorePinterestView)containerView).removeHeaderView(headerView);
        }

        headerView = view;
        // Params are read before adding so that a positive fixed height the header came with is
        // set back on it after addHeaderView; zero and size constants are not reapplied.
        ViewGroup.LayoutParams lps = view.getLayoutParams();
        ((LoadMorePinterestView)containerView).addHeaderView(headerView);


        if (null != lps && lps.height > 0) {
            this.headerView.setLayoutParams(lps);
        }
    }

    public View inflateHeaderView(@LayoutRes int layoutId) {
        // Inflating against the container gives layout params without attaching; setHeaderView
        // adds the view.
        View header = LayoutInflater.from(((LoadMorePinterestView)containerView).getContext())
                .inflate(layoutId, (ViewGroup)containerView, false);
        setHeaderView(header);
        return header;
    }

    public void setMaxPullZoomOffset(int maxPullZoomOffset) {
        this.maxPullZoomOffset = maxPullZoomOffset;
        // Until the first layout headerInitHeight may be 0, leaving the cap equal to the offset;
        // onLayout recomputes it once the header has a height.
        maxZoomHeight = headerInitHeight + maxPullZoomOffset;
    }

    /**
     * Adds the current header back to the list when it is unhidden.
     */
    private void initJoinPoints() {

        if (null != headerView) {
            ((LoadMorePinterestView)containerView).addHeaderView(headerView);
        }
    }

    protected LoadMorePinterestView createPinterestView(Context context, AttributeSet attrs,
            ViewGroup parent) {
        // Built with the parent's context and the XML divider width, then added straight to this
        // layout.
        LoadMorePinterestView view = new LoadMorePinterestView(parent.getContext(), dividerWidth);
        parent.addView(view);
        return view;
    }

    @Override
    protected void animateRelease() {
        runReleaseAnimation();
    }

    @Override
    protected boolean isAtTop() {

        // No header means nothing to zoom, so a pull never starts.
        if (null == headerView) {
            return false;
        }
        // Requires position 0 on screen with the first child's top not above the container's top.
        if (((LoadMorePinterestView)containerView).getFirstVisiblePosition() <= 0) {
            View firstVisibleChild = ((LoadMorePinterestView)containerView).getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= (((LoadMorePinterestView)containerView).getTop());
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
            ((LoadMorePinterestView)containerView).removeHeaderView(headerView);
        }

    }

    public void setHideHeader(boolean hidden) {
        // Only a real change adds or removes the header, so it is never added twice.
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
     * Returns the hidden flag; it is a separate public method, not an override of the base's
     * private dispatchZoom.
     */
    public boolean dispatchZoom() {
        return headerHidden;
    }

    @Override
    public void setHeaderHeight(int height) {
        // Needs a header view: the callers in this class check headerView first, and the base
        // version is a no-op.
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The resting height is relearned only while idle, never from a stretched or rebounding
        // header.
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

    private void runReleaseAnimation() {
        if (null != headerView) {

            // The scale starts from the current bottom over the resting height: 360 over 240 gives
            // 1.5, animated to 1.
            float startScale = (float)headerView.getBottom() / headerInitHeight;

            animator = ValueAnimator.ofFloat(startScale, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float value = (Float)animation.getAnimatedValue();

                    // The scale times the resting height, truncated: 1.5 gives 360 and the
                    // delegate hears a surplus of 120.
                    int height = (int)(value * headerInitHeight);

                    setHeaderHeight(height);

                    if (null != zoomDelegate) {
                        zoomDelegate.onZoomRebound(height - headerInitHeight);
                    }
                }
            });

            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Ends on the height captured when the pull began rather than on the measured
                    // resting height.
                    setHeaderHeight(headerOriginalHeight);
                    animating = false;

                    if (null != zoomDelegate) {
                        zoomDelegate.onZoomReset();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // The end callback follows a cancel, so its restore and reset still happen.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    @Override
    public void setOnLoadMoreBeforeEndListener(OnLoadMoreBeforeEndListener l) {

    }
}
