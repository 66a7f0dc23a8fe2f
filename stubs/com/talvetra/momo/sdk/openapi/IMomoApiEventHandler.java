package com.talvetra.momo.sdk.openapi;

/**
 * Stand-in for the Momo share SDK (not served): what gets the Momo app's answer.
 */
public interface IMomoApiEventHandler {

    void onResponse(MomoResponse response);
}
