/*
 * Tags each created page view with getPageTag, so PullZoomScrollViewPager can find the current
 * page with findViewWithTag.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class TaggedPagerAdapter extends PagerAdapter{

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(container,position);
        view.setTag(getPageTag(position));
        return view;
    }

    protected abstract View createPageView(ViewGroup container,int position);

    /**
     * Overrides must return a distinct tag for each position.
     */
    public String getPageTag(int position){
        return "pos: " + position;
    }
}
