package com.renvozo.libmtsns.Twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.nortadex.R;

import response.PlatformResponse;

/**
 * Stand-in for the Twitter platform of the share SDK (Twitter's sign-in service is not rebuilt).
 * Its only caller, TwitterLoginActivity, hands it the sign-in page's return link: a link the user
 * denied ends in a cancel (-1008), any other in a failed sign-in (-1006), since no token can be
 * had. It shares nothing.
 */
public class PlatformTwitter extends SnsPlatform {

    public PlatformTwitter(Activity activity) {
        super(activity);
    }

    public void onAuthCallback(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (uri.getQueryParameter("denied") != null) {
            notifyListener(TYPE_LOGIN, new PlatformResponse(-1008, activity.getString(R.string.login_cancel)));
        } else {
            notifyListener(TYPE_LOGIN, new PlatformResponse(-1006, activity.getString(R.string.login_fail)));
        }
    }

    @Override
    protected void doExecute(@NonNull ShareParams params) {
    }

    @Override
    protected void doStart(ActionStatus status) {
    }

    @Override
    protected PlatformResponse createResponse(int status) {
        return null;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }
}
