/*
 * A CoordinatorLayout that takes forwarded movement from its Page child and scrolls itself. It
 * passes the resulting offset to the PageBehavior of another child. Both references are picked up
 * in onViewAdded, so setOnPageChanged and the public scroll methods do nothing until those
 * children are added.
 */
package com.renvozo.nortadex.galderel.widget.doublescroller;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class PageContainer extends CoordinatorLayout implements Page.ScrollListener {
    private Page scrollPage;
    private PageBehavior pageBehavior;

    public PageContainer(Context context) {
        this(context, null);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPageChanged(PageBehavior.PageStateListener listener) {
        if (pageBehavior != null) pageBehavior.setPageListener(listener);
    }


    @Override
    public void onPageScroll(float dy, float pullOffset) {
        // -10000 is Page's release signal; the reset of the container's scroll is posted to the
        // current thread's queue instead of being done in this call.
        if (dy == -10000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, 0);
                }
            }, -10);
        } else {
            // Finger movement scrolls the container opposite to dy, e.g. scrollY 0 and dy -30 give
            // 30.
            int y = (int) (getScrollY() - dy);
            // Moves that would put the scroll below page one's pulled offset are ignored.
            if (y < pullOffset) return;
            scrollTo(0, y);
            // lastOffset becomes the pull plus this scroll, e.g. pullOffset -200 and y 30 give
            // -230; the behavior tests this against pageGap on release.
            if (pageBehavior != null)
                pageBehavior.setLastOffset((int) (pullOffset - y));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A later Page or PageBehavior child replaces an earlier one.
        if (child instanceof Page) {
            scrollPage = (Page) child;
            scrollPage.setScrollListener(this);
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        if (lp.getBehavior() != null && lp.getBehavior() instanceof PageBehavior) {
            pageBehavior = (PageBehavior) lp.getBehavior();
        }
    }

    public void scrollToFirstPage() {
        if (pageBehavior != null)
            pageBehavior.scrollToFirstPage();
    }

    public void scrollToSecondPage() {
        if (pageBehavior != null)
            pageBehavior.scrollToSecondPage();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        if (pageBehavior != null) {
            pageBehavior.setScrollEnabled(scrollEnabled);
        }
    }
}
