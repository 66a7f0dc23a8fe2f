package com.renvozo.nortadex.common.utils;

import android.content.Context;

/**
 * The list layout of the community pages: the support library's LinearLayoutManager under the name
 * their imports use.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
