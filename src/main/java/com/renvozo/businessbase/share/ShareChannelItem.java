/*
 * Holds one share target: a channel id string plus drawable and string resource ids for its icon
 * and label. It can hand a ShareInfo to a new ShareDispatcher for that channel.
 */
package com.renvozo.businessbase.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

public class ShareChannelItem {
    String channelId;
    @DrawableRes
    int iconResId;
    @StringRes
    int titleResId;


    public ShareChannelItem(String channelId, int iconResId, int titleResId) {
        this.channelId = channelId;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Builds a fresh ShareDispatcher on every call and sets no result callback on it, so no
     * ShareResultListener is told whether this share succeeded or failed.
     */
    public void share(FragmentActivity activity, ShareInfo shareInfo) {
        ShareDispatcher shareDispatcher = new ShareDispatcher(activity);
        shareDispatcher.share(shareInfo, this.channelId);
    }
}
