/*
 * Lays out a RecyclerView with two fixed rows, the profile header at position 0 and the stats row
 * at position 1, followed by one row per Entry, so the row count is 2 plus the entry count.
 * buildEntries fills the entry list from the current user's type. Each update overload stores new
 * state and then notifies the view: the user update rebuilds the entries and redraws everything,
 * while follow counts and profit redraw only position 1. Clicks on the login text, the three stats
 * and every entry row go to the listener given to setOnItemClickListener. Order and cart counts
 * appear only on their own rows, and only while AccountManager reports a signed-in user.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.bean.FollowCntInfo;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.viewHolder.MineHeaderVH;
import com.renvozo.nortadex.mine.viewHolder.MineInfoVH;
import com.renvozo.nortadex.mine.viewHolder.MineItemVH;

import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

/**
 * The mine page list: the profile header, the follow/fan/profit row, then one row per entry. The
 * entries depend on the user's type; each carries the id MineFragment.onItemClick switches on.
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ids passed to onItemClick. ID_LOGIN comes from the header's login text and the rest from
     * entry rows; no id appears twice in one built list.
     */
    public static final int ID_LOGIN = 100;
    public static final int ID_MY_SHOP = 101;
    public static final int ID_SHOPCART = 102;
    public static final int ID_ORDERS = 103;
    public static final int ID_MY_SHOW = 104;
    public static final int ID_COLLECTION = 105;
    public static final int ID_DRAFTS = 106;
    public static final int ID_HELP_CENTER = 107;
    public static final int ID_HIRED_KOLS = 108;
    public static final int ID_BRAND_ITEMS = 109;
    public static final int ID_INVITATIONS_SENT = 110;
    public static final int ID_INVITATIONS_RECEIVED = 111;
    public static final int ID_CERTIFICATION_HELP = 112;

    /**
     * getItemViewType returns the VIEW_ values. FIXED_ROWS counts the rows before the first entry,
     * so an entry's index is its position minus 2.
     */
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_INFO = 1;
    private static final int VIEW_ITEM = 2;
    private static final int FIXED_ROWS = 2;

    /**
     * Each click handler checks the listener for null, so clicks that come before
     * setOnItemClickListener do nothing.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int type_id);

        void onFollowingClick();

        void onFollowerClick();

        void onProfitClick();
    }

    private OnItemClickListener listener;
    private UserInfo userInfo;
    /**
     * Set by update(FollowCntInfo) and reset to 0 when the user becomes null.
     */
    private int followCount;
    private int followerCount;
    /**
     * Shown as text in the stats row; it stays "0" until update(String) is called.
     */
    private String profit = "0";
    private int badgeCount;
    private int cartCount;
    /**
     * The list is final and is only cleared and refilled by buildEntries, so getItemCount always
     * follows the last build.
     */
    private final List<Entry> entries = new ArrayList<>();

    /**
     * Built here with no user, so a new adapter shows the normal-user rows until update(UserInfo)
     * is called.
     */
    public MineAdapter() {
        buildEntries();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A null user shows the signed-out page. */
    public void update(UserInfo userInfo) {
        this.userInfo = userInfo;
        // On sign-out every count goes back to zero so the next user doesn't see the old figures;
        // a non-null user keeps the counts it already had.
        if (userInfo == null) {
            followCount = 0;
            followerCount = 0;
            profit = "0";
            badgeCount = 0;
            cartCount = 0;
        }
        // The entries depend on the user type, and the row count can change, so the whole list is
        // redrawn rather than single rows.
        buildEntries();
        notifyDataSetChanged();
    }

    public void update(FollowCntInfo followCntInfo) {
        // followCntInfo must not be null. Only the stats row at position 1 shows these counts, so
        // only that row is redrawn.
        followCount = followCntInfo.getCountfollows();
        followerCount = followCntInfo.getCountFollowers();
        notifyItemChanged(1);
    }

    /** The profit figure of the info row. */
    public void update(String profit) {
        this.profit = profit;
        notifyItemChanged(1);
    }

    /** The shopcart count. */
    public void update(Integer cartCount) {
        // A null count shows as zero. The whole list is notified because the shopcart row's
        // position depends on the current entries.
        this.cartCount = cartCount == null ? 0 : cartCount;
        notifyDataSetChanged();
    }

    /** The unread count of the orders row. */
    public void setBadgeCount(int count) {
        this.badgeCount = count;
        notifyDataSetChanged();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The entry ids in display order. */
    public List<Integer> getEntryIds() {
        // Returns a new list on each call, so changing it has no effect on the adapter.
        List<Integer> ids = new ArrayList<>(entries.size());
        for (Entry entry : entries) {
            ids.add(entry.id);
        }
        return ids;
    }

    private void buildEntries() {
        entries.clear();
        // A null user counts as a normal user. Worked counts: brand gives 6 entries (8 rows), KOL
        // gives 9 (11 rows), and any other type gives 6 (orders, shopcart, show, collection,
        // drafts, help).
        int type = userInfo == null ? UserInfo.TYPE_NORMAL : userInfo.getType();
        if (type == UserInfo.TYPE_BRAND) {
            entries.add(new Entry(ID_HIRED_KOLS, R.drawable.mine_item_ic_kol, R.string.home_brand_koL_title));
            entries.add(new Entry(ID_BRAND_ITEMS, R.drawable.mine_item_ic_items, R.string.mine_brand_items_text));
            entries.add(new Entry(ID_INVITATIONS_SENT, R.drawable.mine_item_ic_invitation, R.string.mine_invitation_list_send_title));
            entries.add(new Entry(ID_MY_SHOW, R.drawable.mine_item_ic_show, R.string.mine_my_show_text));
            entries.add(new Entry(ID_DRAFTS, R.drawable.mine_item_ic_draft, R.string.mine_my_drafts_text));
        } else {
            entries.add(new Entry(ID_ORDERS, R.drawable.mine_item_ic_order, R.string.mine_my_orders_text));
            entries.add(new Entry(ID_SHOPCART, R.drawable.mine_item_ic_shopcart, R.string.mine_my_shopcart_text));
            if (type == UserInfo.TYPE_KOL) {
                entries.add(new Entry(ID_MY_SHOP, R.drawable.mine_item_ic_shop, R.string.mine_my_nortadex_text));
                entries.add(new Entry(ID_INVITATIONS_RECEIVED, R.drawable.mine_item_ic_invitation, R.string.mine_invitation_list_rec_title));
            }
            entries.add(new Entry(ID_MY_SHOW, R.drawable.mine_item_ic_show, R.string.mine_my_show_text));
            entries.add(new Entry(ID_COLLECTION, R.drawable.mine_item_ic_collection, R.string.mine_title_collection_list));
            entries.add(new Entry(ID_DRAFTS, R.drawable.mine_item_ic_draft, R.string.mine_my_drafts_text));
        }
        entries.add(new Entry(ID_HELP_CENTER, R.drawable.mine_item_ic_help, R.string.mine_my_help_center_text));
        // KOL users get a second help row, placed after the help center.
        if (type == UserInfo.TYPE_KOL) {
            entries.add(new Entry(ID_CERTIFICATION_HELP, R.drawable.mine_item_ic_help, R.string.mine_certification_help));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 are fixed; every later position is an entry row.
        if (position == 0) {
            return VIEW_HEADER;
        }
        return position == 1 ? VIEW_INFO : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return FIXED_ROWS + entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_HEADER:
                return new MineHeaderVH(inflater.inflate(R.layout.mine_header_item, parent, false));
            case VIEW_INFO:
                return new MineInfoVH(inflater.inflate(R.layout.mine_info_item, parent, false));
            default:
                return new MineItemVH(inflater.inflate(R.layout.mine_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch picks on the holder's class, not on the view type. Listeners are set again on
        // every bind, replacing the ones the recycled holder had before.
        if (holder instanceof MineHeaderVH) {
            MineHeaderVH header = (MineHeaderVH) holder;
            header.bind(userInfo);
            header.mTvMineStartupLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, ID_LOGIN);
                    }
                }
            });
        } else if (holder instanceof MineInfoVH) {
            MineInfoVH info = (MineInfoVH) holder;
            // The counts and profit come from this adapter's fields, not from userInfo, so they
            // show whatever the last update calls stored.
            info.bindStats(userInfo, followCount, followerCount, 0, profit);
            info.mineInfoFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowingClick();
                    }
                }
            });
            info.mineInfoFollowerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowerClick();
                    }
                }
            });
            info.mineInfoProfitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProfitClick();
                    }
                }
            });
        } else {
            // Position 2 maps to entries.get(0); the header and stats rows are never passed to
            // this branch.
            final Entry entry = entries.get(position - FIXED_ROWS);
            MineItemVH.ItemData data = new MineItemVH.ItemData(entry.iconRes, entry.titleRes);
            // When the user is signed out no unread count is set on either row, so stale counts
            // are not shown.
            boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            if (loggedIn && entry.id == ID_ORDERS) {
                data.setUnreadCount(badgeCount);
            } else if (loggedIn && entry.id == ID_SHOPCART) {
                data.setUnreadCount(cartCount);
            }
            ((MineItemVH) holder).bind(data);
            // The listener captures the final entry, so a click reports the id of the entry bound
            // when the row was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, entry.id);
                    }
                }
            });
        }
    }

    /**
     * An immutable triple of the click id and the icon and title resource ids for one row.
     */
    private static class Entry {
        final int id;
        final int iconRes;
        final int titleRes;

        Entry(int id, int iconRes, int titleRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }
}
