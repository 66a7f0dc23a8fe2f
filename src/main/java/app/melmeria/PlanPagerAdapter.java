/*
 * Supplies GaldeRelPlanListFragment pages to a ViewPager through FragmentPagerAdapter, and each
 * page title is the fragment's category name. A page's id comes from the identity of its fragment.
 * getItemPosition reports a fragment's current index, or POSITION_NONE once the fragment is no
 * longer in the list. Together these let the pager find moved pages and drop removed ones after
 * setFragments.
 */
package app.melmeria;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelPlanListFragment;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 美妆计划页面 ViewPager 的适配器
 */
public class PlanPagerAdapter extends FragmentPagerAdapter {
    private List<GaldeRelPlanListFragment> fragments = new ArrayList<>();

    public PlanPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<GaldeRelPlanListFragment> fragmentList) {
        // A null or empty list is ignored and the current pages stay, so this method cannot clear
        // the pager.
        if (CollectionUtils.isEmpty(fragmentList)) {
            return;
        }
        fragments.clear();
        fragments.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is tied to the fragment object rather than its index, so a fragment keeps the
        // same id when it moves to a different position.
        return System.identityHashCode(fragments.get(i));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list reports POSITION_NONE, so the ViewPager removes its
        // page.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Titles come from each fragment's category name, so getItem must always return a
        // GaldeRelPlanListFragment.
        return ((GaldeRelPlanListFragment) getItem(i)).getCategoryName();
    }
}
