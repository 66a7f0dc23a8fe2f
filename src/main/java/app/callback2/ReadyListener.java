/*
 * Callback with a single no-argument method that signals readiness.
 */
package app.callback2;

public interface ReadyListener {

    void onReady();
}
