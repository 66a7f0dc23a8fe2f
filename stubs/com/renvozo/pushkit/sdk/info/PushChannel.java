package com.renvozo.pushkit.sdk.info;

/**
 * Stand-in for the push SDK's channels (the SDK is not available here): the services a push can
 * come through.
 */
public enum PushChannel {
    GE_TUI, MT_PUSH, FCM
}
