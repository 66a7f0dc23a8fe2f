/*
 * Callback with three notifications: an EglConfig when a surface is ready, a start signal, and
 * State changes.
 */
package app.callback2;

import com.renvozo.library.flycamera.engine.State;

import egl.EglConfig;

public interface LifecycleListener {

    void onSurfaceReady(EglConfig eglConfig);

    void onStarted();

    void onStateChanged(State state);
}
