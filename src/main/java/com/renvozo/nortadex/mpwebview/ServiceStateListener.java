/*
 * Notified when the remote web view service binds or disconnects.
 */
package com.renvozo.nortadex.mpwebview;

public interface ServiceStateListener {
    void onRemoteConnected();

    void onRemoteDisconnected();
}
