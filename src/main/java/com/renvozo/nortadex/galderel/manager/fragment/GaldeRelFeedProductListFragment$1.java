/*
 * Click listener that keeps the fragment given to its constructor and, on each click, scrolls that
 * fragment's list back to the top.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.view.View;

class GaldeRelFeedProductListFragment$1 implements View.OnClickListener {
    final GaldeRelFeedProductListFragment fragment;

    GaldeRelFeedProductListFragment$1(GaldeRelFeedProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //返回顶部
        this.fragment.scrollToTop();
    }
}
