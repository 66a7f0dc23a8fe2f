package com.renvozo.nortadex.mpwebview;

/**
 * Receives the messages a page sends with its "onMessage" bridge call.
 */
public interface ReceiveMessageHandler {
    void onReceiveMessage(String message);
}
