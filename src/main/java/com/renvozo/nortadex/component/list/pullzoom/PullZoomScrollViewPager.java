/*
 * Adapts the pull-zoom scroll view to a ViewPager content child. Whether the content can scroll is
 * asked, in order, of an optional ChildStateListener, then the current page's view, then the pager
 * itself. Pages are located through FragmentPagerAdapter fragments or TaggedPagerAdapter tags.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PullZoomScrollViewPager extends PullZoomScrollView<ViewPager> {
    PullZoomScrollViewPager.ChildStateListener childStateListener;

    public void setChildStateListener(PullZoomScrollViewPager.ChildStateListener childStateListener) {
        this.childStateListener = childStateListener;
    }

    public PullZoomScrollViewPager(Context context) {
        super(context);
    }

    public PullZoomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean canContentScrollVertically(ViewPager contentView, int direction) {
        if(childStateListener != null){
            return childStateListener.canScroll(direction);
        }
        View view = findCurrentPageView(contentView);
        if(view != null){
            return view.canScrollVertically(direction);
        }
        return contentView.canScrollVertically(direction);
    }

    /**
     * Returns null for other adapter types or a fragment without a view, and the caller then falls
     * back to the pager.
     */
    private View findCurrentPageView(ViewPager viewPager){
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if(pagerAdapter instanceof FragmentPagerAdapter){
            Fragment fragment = ((FragmentPagerAdapter)pagerAdapter).getItem(viewPager.getCurrentItem());
            return fragment != null?fragment.getView():null;
        }else if(pagerAdapter instanceof  TaggedPagerAdapter){
            // Matches because TaggedPagerAdapter tags each page with this same getPageTag string.
            return viewPager.findViewWithTag(((TaggedPagerAdapter) pagerAdapter).getPageTag(viewPager.getCurrentItem()));
        }
        return null;
    }

    /**
     * When set, it replaces page lookup entirely; direction is the canScrollVertically sign, where
     * -1 means up.
     */
    public interface ChildStateListener{
        boolean canScroll(int direction);
    }
}
