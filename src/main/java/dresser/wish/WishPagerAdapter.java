/*
 * Supplies one TorroTiaWishFragment per group to a pager and titles each tab with the group's
 * name. setGroups replaces the group list, and because getItemPosition returns POSITION_NONE,
 * every existing page is destroyed and rebuilt on each data change. Each fragment receives
 * whichever PageListener is set at the moment it is created.
 */
package dresser.wish;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvozo.nortadex.galderel.torrotia.fragment.TorroTiaWishFragment;
import com.renvozo.nortadex.galderel.torrotia.model.TorroTiaListModel;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class WishPagerAdapter extends FragmentStatePagerAdapter {
    WishListLayout.PageListener listener;
    List<TorroTiaListModel> groups = new ArrayList<>();

    public WishPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setListener(WishListLayout.PageListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<TorroTiaListModel> data) {
        groups.clear();
        if (!CollectionUtils.isEmpty(data)) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TorroTiaWishFragment fragment = TorroTiaWishFragment.newInstance(groups.get(position));
        // A listener set after a page was created reaches it only once that page is rebuilt.
        fragment.setAdapterListener(listener);
        return fragment;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(groups);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getGroupName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are built from the group at their position, so a kept fragment could show a stale
        // group after setGroups; marking every page as gone forces all of them to be rebuilt.
        return POSITION_NONE;
    }
}
