package com.talvetra.momo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Momo share SDK (not served): the calls the share platform makes, made by
 * {@link MomoApiFactory}.
 */
public interface IMomoApi {

    /**
     * Whether the Momo app is on the device.
     */
    boolean isMomoInstalled();

    /**
     * Hands the Momo app's answer in an intent to the handler; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IMomoApiEventHandler handler);

    /**
     * Opens the Momo app's share screen with the request; false when the app is missing.
     */
    boolean sendRequest(Context context, MomoSendRequest request);
}
