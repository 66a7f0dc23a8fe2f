/*
 * Feeds a ViewPager from a fragment list that setFragments replaces and announces with
 * notifyDataSetChanged. getItem delegates to getFragment, which returns null outside
 * 0..getCount()-1. getCount treats a null or empty list as zero pages.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import common.CollectionUtils;

import java.util.List;

class RenroZoPagerAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    private List<RenroZoBaseFragment> fragments;

    RenroZoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setFragments(List<RenroZoBaseFragment> data) {
        fragments = data;
        notifyDataSetChanged();
    }

    public RenroZoBaseFragment getFragment(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.91 of the pager width; only a null entry in the last slot narrows to
        // 0.05.
        return position == fragments.size() - 1 && fragments.get(position) == null ? 0.05f : 0.91f;
    }
}
