/*
 * Keeps an ordered list of recommendation page fragments for a ViewPager and serves each page and
 * its tab title from that list.
 */
package beauty.recommend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvozo.nortadex.galderel.melmeria.recommend.fragment.MelmeRiaRecommendPageFragment;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;

public class RecommendPagerAdapter extends FragmentPagerAdapter {

    private List<MelmeRiaRecommendPageFragment> pages = new ArrayList<>();

    public RecommendPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<MelmeRiaRecommendPageFragment> pages) {
        // A null or empty list is ignored, so the current pages stay; otherwise the entries are
        // copied into the adapter's own list.
        if (CollectionUtils.isEmpty(pages)) {
            return;
        }
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance itself; a position outside 0 to getCount() - 1
        // throws from the list.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page is a MelmeRiaRecommendPageFragment, so the cast holds. The tab title comes
        // from the fragment's category.
        return ((MelmeRiaRecommendPageFragment) getItem(position)).getCategoryTitle();
    }
}
