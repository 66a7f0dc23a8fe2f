/*
 * Makes a vertical ScrollView whose single child holds a header, a sticky bar and a content view
 * behave as a pull-to-zoom header with a sticky bar. onInterceptTouchEvent and onTouchEvent share
 * the isPulling and isScrolling flags. A downward drag at the top, when the content cannot scroll
 * up, becomes a pull that grows the header through applyPullOffset, and release runs a 200 ms
 * animation back to headerInitHeight. onLayout sizes the content view so the outer scroll range
 * ends where the sticky bar reaches stickyHeadOffset, and scroll listeners get a collapse ratio
 * from 0 to 1.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 拉伸放大+吸顶ScrollView，使用时，PullZoomScrollView下直接有一个子布局（一般为LinearLayout），
 * 子布局需要有三个孩子: 第一个为需要拉伸放大的view，第二个为吸顶的view，第三个为正常内容滚动view，第三个view必须为子布局的第三个
 */
public class PullZoomScrollView<T extends View> extends ScrollView {

    private static final String TAG = PullZoomScrollView.class.getName();

    /**
     * Finger travel is divided by this before it grows the header: a 250 px drag adds 100 px.
     */
    private static final float DRAG_RATIO = 2.5f;
    private View headerView;
    private T contentView;
    private View stickyView;
    private float lastMotionY;
    private float lastMotionX;
    private float downMotionY;
    /**
     * Laid-out header height at rest, and the base for pull growth, rebound and scroll ratio.
     */
    private int headerInitHeight;
    /**
     * Layout-params height saved when a pull starts, which may be MATCH_PARENT or WRAP_CONTENT,
     * and restored when the rebound ends.
     */
    private int headerOriginalHeight;
    /**
     * True from the first applyPullOffset of a pull until the rebound starts; release runs
     * finishPull only when it is set.
     */
    private boolean hasSavedHeight = false;
    /**
     * Cap on header height during a pull, where 0 means no cap; if maxZoomOffset is positive,
     * onLayout recomputes it, replacing a setMaxZoomHeight value.
     */
    private int maxZoomHeight;
    private int maxZoomOffset;
    private ValueAnimator zoomAnimator;
    private boolean isAnimating = false;
    private boolean supportPullZoom = true;
    private PullListener pullListener;
    private int touchSlop;
    private List<ScrollListener> scrollListeners;
    /**
     * Set while intercepting and read by onTouchEvent to route the gesture; both flags clear on UP
     * or CANCEL.
     */
    private boolean isPulling = false;
    private boolean isScrolling = false;
    /**
     * Space kept above the stuck sticky view; it shrinks both the content height and the scroll
     * range.
     */
    private int stickyHeadOffset = 0;


    public PullZoomScrollView(Context context) {
        this(context, null);
    }

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and init only caches the system touch slop.
     */
    public PullZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * The child order is the contract here, and any count other than three children throws.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup container = (ViewGroup) getChildAt(0);
        if (container == null) {
            throw new RuntimeException("PullZoom must have and can only have a child view as its children container");
        }
        // Descendants cannot take focus, so ScrollView does not scroll by itself to a focused
        // child.
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        final int childCount = container.getChildCount();
        if (childCount != 3) {
            throw new RuntimeException("PullZoom container must have and can only have 3 children");
        }
        // container的第一个为需要拉伸放大的view
        headerView = container.getChildAt(0);
        // 第二个为吸顶的view
        stickyView = container.getChildAt(1);
        // 第三个为正常内容滚动view
        try {
            contentView = (T) container.getChildAt(2);
        } catch (ClassCastException e) {
            throw new RuntimeException("PullZoom 3rd child must be the specified type");
        }
    }

    public void setStickyHeadOffset(int offset){
        stickyHeadOffset = offset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 悬浮信息值
        if(getHeight() - stickyView.getMeasuredHeight() - stickyHeadOffset != contentView.getMeasuredHeight()){
            final int targetMinHeight =getHeight() - stickyView.getMeasuredHeight() - stickyHeadOffset;
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if(lp == null){
                lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, targetMinHeight);
            }else{
                lp.height = targetMinHeight;
            }
            contentView.setLayoutParams(lp);
        }
        // 如果没有动画，且headerView原始高度因为其他原因发生了变化，更新headerInitHeight
        if (!hasSavedHeight && !isAnimating && headerView != null) {
            if (headerView.getHeight() != headerInitHeight) {
                headerInitHeight = headerView.getHeight();
                if (maxZoomOffset > 0)
                    maxZoomHeight = headerInitHeight + maxZoomOffset;
            }
        }
    }

    /**
     * Claims the gesture once a move is classed as a pull or an outer scroll. Until then super
     * still sees each event, so ScrollView keeps its drag tracking, but its verdict is discarded.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isPulling = false;
                isScrolling = false;
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                downMotionY = event.getY();
                lastMotionY = downMotionY;
                lastMotionX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                shouldStartPull(event);
                if (!isPulling) {
                    updateScrollState(event.getY(), event.getX());
                }
                // Updated on every move, so both checks measure the step since the previous event,
                // not since the down point.
                lastMotionY = event.getY();
                lastMotionX = event.getX();
                break;
            }
        }
        if (!isScrolling && !isPulling) {
            super.onInterceptTouchEvent(event);
            return false;
        }
        return true;
    }

    /**
     * 当拉伸过程中，判定是否需要滚动
     */
    private void updateScrollState(float y, float x) {
        // Only a mostly vertical step larger than touchSlop changes isScrolling; other steps keep
        // the earlier value.
        float dY = y - lastMotionY;
        float absYOffset = Math.abs(dY);
        float absXOffset = Math.abs(x - lastMotionX);
        if (absYOffset > absXOffset && absYOffset > touchSlop) {
            // Downward, the outer view scrolls only if it is scrolled in and the content is at its
            // own top. Upward, it scrolls until scrollY reaches headerInitHeight -
            // stickyHeadOffset, e.g. 300 for a 400 px header with offset 100.
            if (dY > 0) {
                // 与拉伸冲突
                isScrolling = getScrollY() > 0 && !canContentScrollVertically(contentView, -1);
            } else {
                isScrolling = getScrollY() < (headerInitHeight - stickyHeadOffset);
            }
        }
    }

    /**
     * Hook for subclasses; this version checks whether contentView can scroll up.
     */
    protected boolean canContentScrollVertically(T contentView, int direction) {
        return this.contentView.canScrollVertically(-1);
    }

    /**
     * Routes events by the flags set while intercepting: outer scrolling goes to ScrollView, a
     * pull is handled here, and any other move may still start a pull.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isScrolling) {
                    isScrolling = false;
                    return super.onTouchEvent(event);
                } else if (isPulling) {
                    isPulling = false;
                    if (hasSavedHeight) {
                        finishPull();
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_DOWN: {
                downMotionY = event.getY();
                lastMotionY = downMotionY;
                lastMotionX = event.getX();
                if (isScrolling) {
                    return super.onTouchEvent(event);
                }
                if (isPulling && isAtTop()) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isScrolling) {
                    return super.onTouchEvent(event);
                }
                // Each pull move recomputes the header from the total travel since the down point.
                if (isPulling) {
                    lastMotionY = event.getY();
                    releasePull();
                    return true;
                }
                boolean startedPull = shouldStartPull(event);
                lastMotionY = event.getY();
                lastMotionX = event.getX();
                if (startedPull) {
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts a pull when the step is mostly vertical, downward and larger than touchSlop, the view
     * is at the top with zoom enabled, and the content cannot scroll up. It sets isPulling as a
     * side effect.
     */
    private boolean shouldStartPull(MotionEvent ev) {
        int dy = (int) (ev.getY() - lastMotionY);
        if (Math.abs((int) (ev.getX() - lastMotionX)) > Math.abs(dy)) {
            return false;
        }
        int absDy = Math.abs(dy);
        if (isAtTop() && dy > 0 && absDy > touchSlop) {
            if (!canContentScrollVertically(contentView, -1)) {
                isPulling = true;
                return true;
            }
        }
        return false;
    }


    private void releasePull() {

        float initY = downMotionY;
        float lastY = lastMotionY;
        Log.d(TAG, "pullZoom: lastY: " + lastY + " initY: " + downMotionY);
        // A down at 200 and a current Y of 450 give round(250 / 2.5) = 100, while upward travel
        // clamps to 0.
        final int newScrollValue = Math.round(Math.max(lastY - initY, 0) / DRAG_RATIO);
        applyPullOffset(newScrollValue);
        if (pullListener != null) {
            pullListener.onPullProgress(newScrollValue);
        }
    }

    /**
     * Header height becomes headerInitHeight plus the offset, clamped to a positive maxZoomHeight:
     * rest 400, pull 100 and cap 450 give 450.
     */
    protected void applyPullOffset(int pullValue) {
        // 保存初始值
        if (!hasSavedHeight) {
            // During a rebound the height in the params is intermediate, so the earlier saved value is kept.
            if (!isAnimating) {
                headerOriginalHeight = headerView.getLayoutParams().height;
            }
            hasSavedHeight = true;
        }
        // A new pull during a rebound stops the animation; onAnimationCancel only clears
        // isAnimating.
        if (zoomAnimator != null && isAnimating) {
            zoomAnimator.cancel();
        }
        final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (maxZoomHeight > 0 && (Math.abs(pullValue) + headerInitHeight >= maxZoomHeight)) {
            layoutParams.height = maxZoomHeight;
        } else {
            layoutParams.height = headerInitHeight + Math.abs(pullValue);
        }
        headerView.setLayoutParams(layoutParams);
        if (waterFallDelegate != null) {
            waterFallDelegate.onZoomOffset(Math.abs(pullValue));
        }
    }

    private void finishPull() {
        animateBack();
    }

    protected PullZoomWaterFallDelegate waterFallDelegate;

    public void setPullZoomWaterFallDelegate(PullZoomWaterFallDelegate delegate) {
        waterFallDelegate = delegate;
    }

    private void animateBack() {
        // Animates a scale from the header bottom over the rest height down to 1. A bottom of 500
        // over a rest height of 400 runs from 1.25 to 1 and reports rebound offsets from 100 to 0.
        zoomAnimator = ValueAnimator.ofFloat((float) headerView.getBottom() / headerInitHeight, 1);
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                final ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                int height = (int) (value * headerInitHeight);
                lp.height = height;
                headerView.setLayoutParams(lp);
                if (waterFallDelegate != null) {
                    waterFallDelegate.onZoomRebound(height - headerInitHeight);
                }
            }
        });
        zoomAnimator.setDuration(200);
        zoomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // isAnimating stops a pull that interrupts the rebound from saving an intermediate
                // height, and stops onLayout from updating headerInitHeight.
                hasSavedHeight = false;
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 还原到初始值
                final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = headerOriginalHeight;
                headerView.setLayoutParams(layoutParams);

                isAnimating = false;
                if (waterFallDelegate != null) {
                    waterFallDelegate.onZoomReset();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        zoomAnimator.start();
    }

    public int getHeaderInitHeight() {
        return headerInitHeight;
    }

    /**
     * Also false while pull zoom is disabled, so no new pull starts.
     */
    private boolean isAtTop() {
        int scrollY = this.getScrollY();
        return scrollY <= 0 && supportPullZoom;
    }

    /**
     * Before layout headerInitHeight is 0, so the cap equals the offset until onLayout recomputes
     * it.
     */
    public void setMaxZoomOffset(int offset) {
        this.maxZoomOffset = offset;
        this.maxZoomHeight = headerInitHeight + this.maxZoomOffset;
    }

    public void setMaxZoomHeight(int height) {
        this.maxZoomHeight = height;
    }

    public void setSupportPullZoom(boolean support) {
        this.supportPullZoom = support;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListeners != null) {
            for (ScrollListener listener : scrollListeners) {
                // The ratio is scrollY over the collapse distance, capped at 1: with rest 400,
                // offset 100 and scrollY 150 it is 0.5. A zero distance gives Infinity, reported
                // as 1, or NaN at scrollY 0.
                listener.onScroll(t, oldt,Math.min(1.0f,getScrollY() * 1.0f / (headerInitHeight - stickyHeadOffset)));
            }
        }
    }

    /**
     * The list is created on first add, and a listener added twice is called twice.
     */
    public void addScrollListener(ScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(listener);
    }

    public void removeScrollListener(ScrollListener listener) {
        if (scrollListeners == null) {
            return;
        }
        scrollListeners.remove(listener);
    }

    public interface ScrollListener {
        void onScroll(int newScrollY, int oldScrollY,float scrollRatio);
    }
}
