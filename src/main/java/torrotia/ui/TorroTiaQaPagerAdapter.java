/*
 * Supplies a two-page fragment pager. Its page count and titles come from TITLES, and each page is
 * a TorroTiaQaListFragment built from its own position index.
 */
package torrotia.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaQaListFragment;

public class TorroTiaQaPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"有人问我", "我的提问"};


    public TorroTiaQaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; FragmentPagerAdapter calls this only when the
        // fragment manager does not yet hold a fragment for that position.
        return TorroTiaQaListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
