/*
 * Base receiver that decodes the key_action extra and hands tokens, client ids and messages to
 * three abstract hooks that subclasses implement; any other action code is ignored.
 */
package com.renvozo.pushkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.pushkit.PushManager;
import com.renvozo.pushkit.PushUtils;
import com.renvozo.pushkit.sdk.info.PushInfo;

import pushlog.Logger2;

public abstract class MeituPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("key_action")) {
            case 10001:
                String token = bundle.getString("key_token");
                onTokenReceived(context, token);
                break;
            case 10002:
                // Client ids are read from the same key_token extra as tokens; only the action
                // code tells them apart.
                String clientId = bundle.getString("key_token");
                onClientIdReceived(context, clientId);
                break;
            case 10000:
                PushInfo pushInfo = (PushInfo) bundle.getSerializable("key_push_info");
                Logger2.log(" channel=" + PushManager.getInstance().getChannel() + "  pushInfo=" + pushInfo.toString());
                // The message is reported only when it has an id, but onMessageReceived is called
                // either way.
                if (!TextUtils.isEmpty(pushInfo.id)) {
                    PushUtils.reportMessage(context, pushInfo.id, pushInfo.taskType);
                } else {
                    Logger2.log("Id is null");
                }
                onMessageReceived(context, pushInfo);
                break;
        }
    }

    /**
     * 接收到token
     */
    protected abstract void onTokenReceived(Context context, String token);

    /**
     * Called for action 10002 with the value read from key_token, which is null if that extra is
     * absent.
     */
    protected abstract void onClientIdReceived(Context context, String clientId);

    /**
     * 接收到透传推送消息
     */
    protected abstract void onMessageReceived(Context context, PushInfo pushInfo);
}
