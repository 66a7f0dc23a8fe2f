/*
 * A pull-to-refresh scroll view whose content container is a GaldeRelScrollViewPager. The
 * createContainer override hands back whatever createScrollViewPager builds for the given root.
 * That method creates the pager with the root's context, attaches it to the root and keeps it in a
 * field.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshScrollView;

public class BeautyPullRefreshScrollViewPager extends PullRefreshScrollView {
    /**
     * Holds the pager from the latest createScrollViewPager call, and each call replaces it.
     */
    private GaldeRelScrollViewPager scrollViewPager;

    @Override
    public ViewGroup createContainer(PullRefreshScrollView root) {
         return createScrollViewPager(root);
    }

    public BeautyPullRefreshScrollViewPager(Context context) {
        super(context);
    }

    public BeautyPullRefreshScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyPullRefreshScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GaldeRelScrollViewPager createScrollViewPager(PullRefreshScrollView scrollView) {
        // The pager is added to the given scroll view before it is returned, so the caller
        // receives a child that is already attached.
        scrollViewPager = new GaldeRelScrollViewPager(scrollView.getContext());
        scrollView.addView(scrollViewPager);
        return scrollViewPager;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
