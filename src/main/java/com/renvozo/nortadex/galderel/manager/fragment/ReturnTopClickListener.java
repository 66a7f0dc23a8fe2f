/*
 * Forwards a tap to the given fragment's scrollToTop and keeps no state of its own.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.view.View;

class ReturnTopClickListener implements View.OnClickListener {

    final GaldeRelFeedListFragment  fragment;

    ReturnTopClickListener(GaldeRelFeedListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
