package com.renvozo.nortadex.attention.fragment;

import android.app.Activity;

/**
 * A paged feed screen whose rows follow authors and like products: the rows reach its activity
 * (for login and screens they open) and ask it to reload or page on.
 */
public interface AttentionFragment {
    Activity getActivityContext();

    void loadNextPage();

    int getPageSize();

    void reloadData();
}
