/*
 * A ScrollView holding an inflated head view, tab layout and ViewPager, where the head scrolls
 * away until stickyHeadOffset pixels remain and the pager fills the rest. onLayout records the
 * head height and resizes the pager to the view height minus the tab height and the sticky offset.
 * onInterceptTouchEvent passes each vertical move to detectBeingScrolled, which takes the gesture
 * while the head can still move in that direction. canScrollPager asks a ChildStateListener if one
 * is set, and otherwise asks the current page's view found through the adapter.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.list.pullzoom.TaggedPagerAdapter;

import resources.AppResources;

public class GaldeRelScrollViewPager extends ScrollView {
    private static final String TAG = "GaldeRelScrollViewPager";
    /**
     * When set, canScrollPager returns this listener's answer and skips the adapter lookup.
     */
    ChildStateListener childStateListener;
    /**
     * Subtracted both from the pager height in onLayout and from the largest scrollY at which the
     * head is still taken over.
     */
    private int stickyHeadOffset;
    private View headView;
    private ScaleAnimationFixTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout contentLayout;

    public interface ScrollListener {
        boolean onScrollRequested(int scrollY);

        void onHeadStateChanged(boolean isExpand);
    }

    public interface ChildStateListener {
        boolean canChildScroll(int offset);
    }

    public void setChildStateListener(ChildStateListener childStateListener) {
        this.childStateListener = childStateListener;
    }

    public GaldeRelScrollViewPager(Context context) {
        this(context, null);
    }

    public GaldeRelScrollViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaldeRelScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Inflating with this view as root attaches the layout inside the ScrollView, and the
        // casts below require these ids to be a LinearLayout, a ScaleAnimationFixTabLayout and a
        // ViewPager.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.beauty_manager_scroll_viewpager, this);
        contentLayout = (LinearLayout) view.findViewById(AppResources.id.ll_content);
        headView = view.findViewById(AppResources.id.head);
        tabLayout = (ScaleAnimationFixTabLayout) view.findViewById(AppResources.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(AppResources.id.view_pager);
    }

    public void setStickyHeadOffset(int offset) {
        stickyHeadOffset = offset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after super.onLayout so that it is the head's laid-out height.
        headHeight = headView.getHeight();
        int tabHeight = tabLayout.getMeasuredHeight();
        // For example, a height of 1920, tabs of 120 and an offset of 200 give a pager of 1600.
        // Comparing first means setLayoutParams, and the new layout pass it asks for, only happens
        // when the height differs.
        if (getHeight() - tabHeight - stickyHeadOffset != viewPager.getMeasuredHeight()) {
            int height = getHeight() - tabHeight - stickyHeadOffset;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            viewPager.setLayoutParams(params);
        }
    }

    private float lastY;
    private float lastX;
    /**
     * True while this view owns the current vertical drag, and reset on up or cancel.
     */
    private boolean beingScrolled;
    private int headHeight;
    private int touchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each branch delegates to ScrollView. The only extra effect is updating the last position
        // when no head drag is active.
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (beingScrolled) {
                return super.onTouchEvent(event);
            }
            lastY = event.getY();
            lastX = event.getX();
            return super.onTouchEvent(event);

        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            lastX = event.getX();
            if (beingScrolled) {
                return super.onTouchEvent(event);
            }
            return super.onTouchEvent(event);

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // An up or cancel ends any head drag and always reaches ScrollView.
            if (beingScrolled) {
                beingScrolled = false;
                return super.onTouchEvent(event);
            } else {
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        final float y = event.getY();
        final float x = event.getX();
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            // The delta is measured from the previous event, not from the down point, so the slop
            // must be exceeded by a single move.
            detectBeingScrolled(y, x);
            lastY = y;
            lastX = x;
            break;

        case MotionEvent.ACTION_DOWN:
            lastY = y;
            lastX = x;
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            beingScrolled = false;
            // Returning false lets the child keep receiving the end of the gesture.
            return false;
        }

        if (!beingScrolled) {
            // The call keeps ScrollView's own gesture tracking current even though the event still
            // goes to the children.
            super.onInterceptTouchEvent(event);
            return false;
        } else {
            return true;
        }
    }

    // Take over a vertical drag while the head can still be scrolled in that direction
    private void detectBeingScrolled(float y, float x) {
        float dY = Math.abs(y - lastY);
        float diff = Math.abs(x - lastX);

        // Only moves that are more vertical than horizontal count, so horizontal swipes stay with
        // the ViewPager, e.g. dx 10 and dy 30. Moves under the slop leave beingScrolled as it was.
        if (dY > diff) {
            if (dY > touchSlop) {
                if (y - lastY > 0) {
                    // A downward finger drag is taken only if this view is scrolled and the
                    // current page cannot scroll further up.
                    beingScrolled = (getScrollY() > 0 && !canScrollPager(viewPager, -1));
                } else {
                    // An upward drag is taken until scrollY reaches headHeight minus the offset,
                    // e.g. with a head of 600 and an offset of 200, until 400.
                    beingScrolled = (getScrollY() < headHeight - stickyHeadOffset);
                }
            }
        }
        Debug.a(TAG, "detectBeingScrolled: " + getScrollY());
    }

    protected boolean canScrollPager(ViewPager viewPager,
                                     int direction) {
        if (childStateListener != null) {
            return childStateListener.canChildScroll(direction);
        }
        // The check runs against the field pager, and the view's own scroll state is used when no
        // page view is found.
        View childView = findCurrentChildView(this.viewPager);
        if (childView != null) {
            return childView.canScrollVertically(direction);
        } else {
            return this.viewPager.canScrollVertically(direction);
        }
    }

    private View findCurrentChildView(ViewPager viewPager) {
        // Returns the view of the fragment that getItem gives for the current index, or the view
        // carrying the adapter's page tag, and null for any other adapter.
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentPagerAdapter) {
            final Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(viewPager.getCurrentItem());
            if (fragment != null) {
                return fragment.getView();
            }
        } else if (adapter instanceof TaggedPagerAdapter) {
            return viewPager.findViewWithTag(((TaggedPagerAdapter) adapter).getPageTag(viewPager.getCurrentItem()));
        }
        return null;
    }

    public View getHeadView() {
        return headView;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * @return 能够在当前视图中可以滚动的最大高度
     */
    public int getMaxScrollY() {
        // With a head of 600 and an offset of 200 this gives 400.
        return headHeight - stickyHeadOffset;
    }
}
