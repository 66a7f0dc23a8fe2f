/*
 * Click handler that checks for a logged-in account before publishing. A signed-out user gets the
 * fragment's half-page login request with argument 1. Otherwise the publish entry is launched with
 * the fragment's activity, 2001 and the fragment itself.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

import app.user.AccountManager;

class GaldeRelFeedProductListFragment$2 implements View.OnClickListener {
    final GaldeRelFeedProductListFragment fragment;

    GaldeRelFeedProductListFragment$2(GaldeRelFeedProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            this.fragment.requestLoginHalfPage(1);
            // Returning here keeps a signed-out user from reaching the publish entry.
            return;
        }
        ModuleServiceManager.getReHashedPublishProvider()
            .launchPublishEntryWithCallBack(this.fragment.getActivity(), 2001,
                this.fragment);
    }
}
