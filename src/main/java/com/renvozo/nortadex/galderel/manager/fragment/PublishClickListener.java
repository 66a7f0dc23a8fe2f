/*
 * Handles the feed's publish tap: a logged-out user gets the half-page login with request code 1,
 * and a logged-in user gets the publish entry from the module service, started with request code
 * 2001 and the fragment as callback.
 */
package com.renvozo.nortadex.galderel.manager.fragment;

import android.view.View;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

import app.user.AccountManager;

class PublishClickListener implements View.OnClickListener {

    final GaldeRelFeedListFragment fragment;

    PublishClickListener(GaldeRelFeedListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            fragment.requestLoginHalfPage(1);
        } else {
            ModuleServiceManager.getReHashedPublishProvider()
                    .launchPublishEntryWithCallBack(fragment.getActivity(),
                            2001,fragment);
        }
    }
}
