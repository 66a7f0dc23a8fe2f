/*
 * Pager adapter with one LanvaVoSchemeDetailFragment page per tab. Each fragment is built from its
 * tab and the categoryId current at creation time. setTabs replaces the tab list and refreshes the
 * pager. setPrimaryItem records the page currently shown, so callers can reach it through
 * getCurrentFragment.
 */
package beauty.scheme.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BeautySchemeTabVO;
import com.renvozo.nortadex.galderel.schemedetail.fragment.LanvaVoSchemeDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SchemeTabPagerAdapter extends FragmentPagerAdapter {

    private LanvaVoSchemeDetailFragment currentFragment;
    /**
     * Read only when a fragment is created, so it must be set before the pages are built.
     */
    private long categoryId;
    private List<BeautySchemeTabVO> tabs = new ArrayList<>();

    public SchemeTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Builds a new fragment on every call. It does not look up one already shown by the pager.
     */
    public LanvaVoSchemeDetailFragment getFragment(int index) {
        return LanvaVoSchemeDetailFragment.newInstance(tabs.get(index), categoryId);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Copies the given tabs into the adapter's own list. null leaves no tabs.
     */
    public void setTabs(List<BeautySchemeTabVO> tabs) {
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        notifyDataSetChanged();
    }

    public LanvaVoSchemeDetailFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates LanvaVoSchemeDetailFragment instances.
        if (getCurrentFragment() != object) {
            currentFragment = (LanvaVoSchemeDetailFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be within the current tab list.
        return tabs.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }
}
