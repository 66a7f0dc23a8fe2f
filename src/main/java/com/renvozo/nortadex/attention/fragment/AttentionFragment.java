package com.renvozo.nortadex.attention.fragment;

import android.app.Activity;

/**
 * A paged feed screen whose rows follow authors and like products: the rows reach its activity
 * (for login and the screens they open).
 */
public interface AttentionFragment {
    Activity getActivityContext();
}
