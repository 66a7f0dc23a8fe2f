/*
 * Moves page one by its translationY in response to nested scrolls, and snaps it with a Scroller
 * when the gesture ends; the second page follows at page one's height plus that translation. On
 * the first page, a drag past the content's end pulls page one up at half speed; on the second
 * page, a pull past its top brings page one back down the same way. If the content then scrolls
 * the other way within the same gesture, pendingPageSwitch is set and the Page involved hands raw
 * movement to the container. The container's offset then arrives through setLastOffset and
 * replaces translationY in the release decision. pageState records the settled page, and each
 * switch is announced to the listener.
 */
package com.renvozo.nortadex.galderel.widget.doublescroller;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

import resources.AppResources;

/**
 * Behavior for the second page of a two-page layout. It depends on the view with id
 * lanvavo_pageOne, keeps its own view right under it, and snaps page one's translationY to 0 or
 * -height once a drag passes pageGap.
 */
public class PageBehavior extends CoordinatorLayout.Behavior {
    private static final int STATE_FIRST_PAGE = 1;
    private static final int STATE_SECOND_PAGE = 2;
    /**
     * Pixel distance a drag must pass beyond either resting position to switch pages, read from a
     * dimension resource.
     */
    private float pageGap;
    /**
     * Weak references set in layoutDependsOn; they stay null until CoordinatorLayout has asked
     * about the dependency.
     */
    private WeakReference<View> pageOne;
    private WeakReference<View> container;
    private int pageState = STATE_FIRST_PAGE;
    /**
     * Sum of unconsumed scroll in the current gesture, halved when applied; it is reset to 0 in
     * onStopNestedScroll.
     */
    private int accumulatedOffset = 0;
    /**
     * Offset reported by the container while a Page forwards raw movement; it is used in place of
     * translationY when pendingPageSwitch is 1.
     */
    private int lastOffset = 0;
    /**
     * 1 while a Page has been switched to forwarding mode during this gesture; it is cleared on
     * release.
     */
    private int pendingPageSwitch = 0;

    private boolean scrollEnabled = true;
    private Scroller scroller;
    private Handler handler;

    public PageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Bound to the Looper of the constructing thread, so every animation step runs there.
        handler = new Handler();
        pageGap = context.getResources().getDimensionPixelSize(AppResources.DimenRes.lanvavo_page_gap);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setPageListener(PageStateListener listener) {
        this.listener = listener;
    }

    /**
     * Applies one Scroller step to page one's translationY and reposts itself until the scroll
     * finishes or is aborted.
     */
    private class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                getPageOne().setTranslationY(scroller.getCurrY());
                handler.post(this);
            }

        }
    }

    /**
     * Public, and also set through setPageListener; null means no notifications are sent.
     */
    public PageStateListener listener;


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the view with this id counts as the dependency, and the same call captures both
        // views for later use.
        if (dependency.getId() == AppResources.IdRes.lanvavo_pageOne) {
            pageOne = new WeakReference<>(dependency);
            container = new WeakReference<>(child);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Placed at the top with the full parent width; the vertical position comes only from the
        // translationY set below.
        child.layout(0, 0, parent.getWidth(), child.getMeasuredHeight());
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Keeps this view just under page one, e.g. height 1000 and translationY -300 give 700.
        child.setTranslationY(dependency.getMeasuredHeight() + dependency.getTranslationY());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // A new touch scroll stops any snap in progress; only vertical nested scrolls are
        // accepted.
        scroller.abortAnimation();
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (pageState == STATE_FIRST_PAGE) {
            if (!scrollEnabled) return;
            //向上移动
            if (dyUnconsumed > 0) {
                View pageOne = getPageOne();
                if (pageOne != null) {
                    // Scroll the content could not use pulls page one up at half rate, e.g. two
                    // unconsumed 40px steps give -80 and a translation of -40.
                    accumulatedOffset -= dyUnconsumed;
                    pageOne.setTranslationY(accumulatedOffset * 0.5f);
                }
            }
            // Page one is already pulled up and its content now scrolls back down, so page one,
            // which must be a Page, stops scrolling itself and forwards movement with its current
            // offset.
            if (this.pageOne != null && this.pageOne.get().getTranslationY() < 0 && dyConsumed < 0) {
                pendingPageSwitch = 1;
                ((Page) this.pageOne.get()).updateScrollState(false, this.pageOne.get().getTranslationY());
            }

        } else if (pageState == STATE_SECOND_PAGE) {
            if (dyUnconsumed < 0) {
                View pageOne = getPageOne();
                if (pageOne != null) {
                    accumulatedOffset += dyUnconsumed;
                    // Pulling down at the top of the second page moves page one down from -height
                    // at half rate, e.g. height 1000 with -100 accumulated gives -950.
                    pageOne.setTranslationY((int) (-pageOne.getMeasuredHeight() - accumulatedOffset * 0.5));
                }

            }
            // Page one is partly shown and the second page scrolls up again, so the second page,
            // which must be a Page, switches to forwarding movement.
            if (this.pageOne != null && this.pageOne.get().getTranslationY() > -this.pageOne.get().getHeight() && dyConsumed > 0) {
                pendingPageSwitch = 1;
                ((Page) child).updateScrollState(false, this.pageOne.get().getTranslationY());
            }
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // Each gesture starts its half-rate pull from zero again.
        accumulatedOffset = 0;
        View pageOne = getPageOne();
        if (pageOne == null) return;
        float h = pageOne.getTranslationY();
        Log.d("PageV___", "translationY = " + h);
        if (pageState == STATE_FIRST_PAGE) {
            //拖动超过 pageGap 时滑到第二页
            if (pendingPageSwitch == 0) {
                // Pulled past the gap, page one snaps to -height and the state becomes second
                // page, e.g. gap 100, h -150 and height 1000 scroll by -850; otherwise it snaps
                // back to 0.
                if (h < -pageGap) {
                    scroller.startScroll(0, (int) h, 0, (int) (-pageOne.getMeasuredHeight() - h));
                    pageState = STATE_SECOND_PAGE;
                    if (listener != null) listener.onSecondPageShown();
                } else {
                    scroller.startScroll(0, (int) h, 0, (int) (-h));
                }
            } else {
                //在第一页释放，容器代替 第一页处理滑动页面切换的行为
                pendingPageSwitch = 0;
                // Same threshold, but tested on the offset reported by the container.
                if (lastOffset < -pageGap) {
                    scroller.startScroll(0, lastOffset, 0, -pageOne.getMeasuredHeight() - lastOffset);
                    pageState = STATE_SECOND_PAGE;
                    if (listener != null) listener.onSecondPageShown();
                } else {
                    scroller.startScroll(0, lastOffset, 0, -lastOffset);
                }
            }

        } else if (pageState == STATE_SECOND_PAGE) {//拖动超过 pageGap 时滑到第一页
            if (pendingPageSwitch == 0) {
                // Still within the gap of -height, so it stays on the second page, e.g. with
                // height 1000 and gap 100, h -950 stays while -850 returns page one to 0.
                if (h < -pageOne.getMeasuredHeight() + pageGap) {
                    scroller.startScroll(0, (int) h, 0, (int) (-pageOne.getMeasuredHeight() - h));
                } else {
                    scroller.startScroll(0, (int) h, 0, (int) (-h));
                    pageState = STATE_FIRST_PAGE;
                    if (listener != null) listener.onFirstPageShown();
                }
            } else {
                pendingPageSwitch = 0;
                if (lastOffset < -pageOne.getMeasuredHeight() + pageGap) {
                    scroller.startScroll(0, lastOffset, 0, -pageOne.getMeasuredHeight() - lastOffset);
                } else {
                    scroller.startScroll(0, lastOffset, 0, -lastOffset);
                    pageState = STATE_FIRST_PAGE;
                    if (listener != null) listener.onFirstPageShown();
                }
            }
        }
        // Starts the frame loop for whichever snap was chosen above.
        handler.post(new ScrollRunnable());
    }

    private View getPageOne() {
        if (pageOne == null) return null;
        return pageOne.get();
    }

    /**
     * Called by the container with pullOffset minus its scroll position for each forwarded move.
     */
    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public void scrollToFirstPage() {
        View pageOne = getPageOne();
        if (pageOne == null) return;
        float h = pageOne.getTranslationY();
        // Switches only from a settled second page; otherwise it just posts the runnable, which
        // does nothing if no scroll is running.
        if (pageState == STATE_SECOND_PAGE && pendingPageSwitch == 0) {
            // Both pages are scrolled to their tops before page one slides back to 0.
            container.get().setScrollY(0);
            pageOne.setScrollY(0);
            scroller.startScroll(0, (int) h, 0, (int) (-h));
            pageState = STATE_FIRST_PAGE;
            if (listener != null) listener.onFirstPageShown();
        }
        handler.post(new ScrollRunnable());
    }

    public void scrollToSecondPage() {
        View pageOne = getPageOne();
        if (pageOne == null) return;
        float h = pageOne.getTranslationY();
        // Page one is scrolled to its bottom even when no switch follows.
        pageOne.setScrollY(pageOne.getMeasuredHeight());
        if (pageState == STATE_FIRST_PAGE && pendingPageSwitch == 0) {
            scroller.startScroll(0, (int) h, 0, (int) (-pageOne.getMeasuredHeight() - h));
            pageState = STATE_SECOND_PAGE;
            if (listener != null) listener.onSecondPageShown();
        }
        handler.post(new ScrollRunnable());
    }

    public interface PageStateListener {
        void onFirstPageShown();

        void onSecondPageShown();
    }

}
