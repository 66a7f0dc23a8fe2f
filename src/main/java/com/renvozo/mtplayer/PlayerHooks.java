/*
 * Declares hooks to report readiness, resolve a source URL with progress and event callbacks, and
 * clean up.
 */
package com.renvozo.mtplayer;

public interface PlayerHooks {

    public boolean isReady();

    public String resolveSource(String url, final HookListener listener);

    public void cleanup();

    public static interface HookListener {
        void onProgress(int progress);

        void onReady();

        void onEvent(int i);
    }
}
