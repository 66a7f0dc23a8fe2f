/*
 * Receives the scaled pull distance while the header is pulled.
 */
package com.renvozo.nortadex.component.list.pullzoom;

public interface PullListener {

    void onPullProgress(int progress);

    void onPullEnd();
}
