package com.renvozo.nortadex.message.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IMessageProvider;
import com.renvozo.nortadex.startup.StartupActivity;
import com.renvozo.pushkit.sdk.PushManager;

import java.io.Serializable;

/**
 * The message module for the other modules: binds this device's pushes to the signed-in user (or
 * its gid) through the push SDK, and opens what a push points at: its link, which the launcher
 * (StartupActivity) opens as any link the app is started with.
 */
@Route(path = IMessageProvider.MODULE_PATH)
public class MessageProvider implements IMessageProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void bindUserForMeituPush(long mtUserId) {
        PushManager.bindUser(context, String.valueOf(mtUserId));
    }

    @Override
    public void bindGidForMeituPush(String gid) {
        PushManager.bindGid(context, gid);
    }

    @Override
    public void unbindUserForMeituPush() {
        PushManager.unbindUser(context);
    }

    @Override
    public void launchPageForPush(Activity activity, String data) {
        if (activity != null && !TextUtils.isEmpty(data)) {
            activity.startActivity(new Intent(activity, StartupActivity.class).setData(Uri.parse(data)));
        }
    }

    /** A push's link handed on as a Serializable; nothing else is known to come here. */
    @Override
    public void launchPageForPush(Activity activity, Serializable data) {
        if (data instanceof String) {
            launchPageForPush(activity, (String) data);
        }
    }
}
