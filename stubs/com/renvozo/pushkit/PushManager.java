package com.renvozo.pushkit;

import com.renvozo.pushkit.sdk.info.PushChannel;

/**
 * Stand-in for the push SDK's channel state (the SDK is not available here): pushes come through
 * the SDK's own channel; an FCM token handed to it is kept.
 */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String fcmToken;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public PushChannel getChannel() {
        return PushChannel.MT_PUSH;
    }

    public void setFcmToken(String token) {
        fcmToken = token;
    }

    private PushManager() {
    }
}
