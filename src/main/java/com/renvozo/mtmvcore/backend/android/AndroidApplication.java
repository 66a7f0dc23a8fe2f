/*
 * Hosts the render view built by RenderDelegate, sets up the window, and passes Activity lifecycle
 * events on to the delegate and to the ApplicationListener engine. It also serves as the
 * AndroidHost, giving access to level-filtered logging, runnable queues guarded by locks, and
 * lifecycle listeners. createView has to run before postRunnable, because initialize is what
 * creates the delegate. The lifecycle overrides check for a null delegate or engine, so they are
 * safe to call before that.
 */
package com.renvozo.mtmvcore.backend.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renvozo.glx.utils.GlxRuntimeException;
import com.renvozo.glx.utils.NativeLoader;
import com.renvozo.glx.utils.ObjectArray;
import com.renvozo.mtmvcore.application.NativeHelper;
import core.ApplicationListener;
import core.LifecycleListener;
import graphics.GraphicsConfig;

import java.lang.reflect.Method;

/**
 * An Activity that hosts the rendering view created through the delegate class.
 */
public class AndroidApplication extends Activity implements AndroidHost {

    static {
        // Runs once when the class is initialized, before onCreate of any instance.
        NativeLoader.load();
    }

    /**
     * Stays null until initialize runs; onPause and onResume check for that, but postRunnable does
     * not.
     */
    protected RenderDelegate delegate;
    protected ApplicationListener engine;
    /**
     * postRunnable adds to this list while holding its monitor, so code that drains it through
     * getPendingRunnables should lock the same object.
     */
    protected final ObjectArray<Runnable> pendingRunnables = new ObjectArray<>();
    protected final ObjectArray<Runnable> postRunnables = new ObjectArray<>();
    protected final ObjectArray<LifecycleListener> listeners = new ObjectArray<>();
    public Handler handler;
    /**
     * Makes the first onResume skip delegate.resume(); only later resumes, which follow a pause,
     * resume the delegate.
     */
    protected boolean firstResume = true;
    /**
     * Threshold for the log methods: at 1 or more errors are logged, at 2 or more info, at 3 or
     * more debug. The default of 2 logs info and errors but not debug, and 0 silences everything.
     */
    protected int logLevel = 2;

    protected boolean immersive = false;
    protected boolean hideStatusBar = false;

    /**
     * Starts at -1 before any focus callback; onWindowFocusChanged then sets it to 1 when focused
     * and 0 when not.
     */
    private int focusState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeHelper.load(this);
    }

    public View createView(ApplicationListener listener) {
        return createView(listener, new AppConfig());
    }

    /**
     * Passes isContentView as true, so initialize does not install the view as content; the caller
     * places the returned view itself.
     */
    public View createView(ApplicationListener listener, AppConfig config) {
        initialize(listener, config, true);
        return delegate.getView();
    }

    private void initialize(final ApplicationListener listener, AppConfig config, boolean isContentView) {
        // Checks the API level before any field is set, so a failure here leaves delegate null.
        if (getApiLevel() < 8) {
            throw new GlxRuntimeException("Library requires Android API Level 8 or later.");
        }
        // Falls back to a default GraphicsConfig when the config does not supply one.
        delegate = new RenderDelegate(this, config, config.graphicsConfig == null ? new GraphicsConfig() : config.graphicsConfig);
        // Makes sure the app's private files directory exists
        getFilesDir();

        this.engine = listener;

        this.handler = new Handler();
        this.immersive = config.immersiveMode;
        this.hideStatusBar = config.hideStatusBar;

        // requestWindowFeature only works before content is set, so a failure is caught and logged
        // and the fullscreen flags and setContentView still go ahead.
        if (!isContentView) {
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception e) {
                logInfo("AndroidApplication", "Content already displayed, cannot request FEATURE_NO_TITLE", e);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setContentView(delegate.getView(), createLayoutParams());
        }
        // Each of these does nothing when its flag is false; the hide and immersive methods also
        // return early on older API levels.
        setKeepScreenOn(config.keepScreenOn);
        hideStatusBar(hideStatusBar);
        setImmersiveMode(immersive);

        if (immersive && getApiLevel() >= 19) {
            try {
                // Loads the class by name, creates it with its no-argument constructor and calls
                // createListener with this host; any failure along the way is logged at info level
                // and initialization carries on.
                Class<?> vlistener = Class.forName("com.renvozo.mtmvcore.backend.android.e");
                Object o = vlistener.newInstance();
                Method method = vlistener.getDeclaredMethod("createListener", AndroidHost.class);
                method.invoke(o, this);
            } catch (Exception e) {
                logInfo("AndroidApplication", "Failed to create AndroidVisibilityListener", e);
            }
        }
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    protected void setKeepScreenOn(boolean isKeepScreenOn) {
        if (isKeepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void hideStatusBar(boolean isHideStatusBar) {
        // Needs API 11 or later because the reflective setSystemUiVisibility call is looked up at
        // runtime.
        if (!isHideStatusBar || getApiLevel() < 11) {
            return;
        }
        View rootView = getWindow().getDecorView();
        try {
            Method m = View.class.getMethod("setSystemUiVisibility", int.class);
            // On API 11 to 13 two values are set in turn; from API 14 only the second call runs.
            if (getApiLevel() <= 13) {
                m.invoke(rootView, 0x0);
            }
            m.invoke(rootView, 0x1);
        } catch (Exception e) {
            logInfo("AndroidApplication", "Can't hide status bar", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies both stored settings on every focus change, whether focus was gained or lost.
        setImmersiveMode(this.immersive);
        hideStatusBar(this.hideStatusBar);
        if (hasFocus) {
            this.focusState = 1;
        } else {
            this.focusState = 0;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setImmersiveMode(boolean isImmersive) {
        // Needs both the flag and API 19 or later; the combined flags go through the same
        // reflective setSystemUiVisibility call.
        if (!isImmersive || getApiLevel() < 19) {
            return;
        }
        View rootView = getWindow().getDecorView();
        try {
            Method m = View.class.getMethod("setSystemUiVisibility", int.class);
            int flags = 0x2 | 0x4 | 0x100 | 0x200 | 0x400 | 0x1000;
            m.invoke(rootView, flags);
        } catch (Exception e) {
            logInfo("AndroidApplication", "Can't set immersive mode", e);
        }
    }

    @Override
    public Window getHostWindow() {
        return getWindow();
    }

    @Override
    protected void onPause() {
        if (delegate == null) {
            super.onPause();
            return;
        }
        // Saves the continuous-rendering flag and the static suppressRender, forces both on around
        // destroy or pause, then restores the saved values so the caller's settings outlive this
        // pause.
        boolean isContinuousRendering = delegate.isContinuousRendering();
        boolean temp = RenderDelegate.suppressRender;
        RenderDelegate.suppressRender = true;
        delegate.setContinuousRendering(true);
        // A finishing Activity destroys the delegate; any other pause only pauses it.
        if (isFinishing()) {
            delegate.destroy();
        } else {
            delegate.pause();
        }
        RenderDelegate.suppressRender = temp;
        delegate.setContinuousRendering(isContinuousRendering);
        super.onPause();
        delegate.onPauseSurface();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface is resumed on every resume, but delegate.resume() only runs from the second
        // resume on. On the first resume firstResume flips from true to false, and after a later
        // pause the next onResume calls resume.
        if (delegate != null) {
            delegate.onResumeSurface();
        }
        if (!firstResume && delegate != null) {
            delegate.resume();
        } else {
            firstResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the engine before the Activity's own teardown; this is skipped when createView
        // never set one.
        if (engine != null) {
            engine.dispose();
        }
        super.onDestroy();
    }

    @Override
    public ApplicationListener getEngine() {
        return engine;
    }

    @Override
    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // Adds the runnable and asks for a render while still holding the lock; delegate must
        // already exist, so createView has to have run.
        synchronized (pendingRunnables) {
            pendingRunnables.add(runnable);
            delegate.requestRendering();
        }
    }

    @Override
    public void logDebug(String tag, String message) {
        if (logLevel >= 3)
            Log.d(tag, message);
    }

    @Override
    public void logDebug(String tag, String message, Throwable exception) {
        if (logLevel >= 3)
            Log.d(tag, message, exception);
    }

    @Override
    public void logInfo(String tag, String message) {
        if (logLevel >= 2)
            Log.i(tag, message);
    }

    @Override
    public void logInfo(String tag, String message, Throwable exception) {
        if (logLevel >= 2)
            Log.i(tag, message, exception);
    }

    @Override
    public void logError(String tag, String message) {
        if (logLevel >= 1)
            Log.e(tag, message);
    }

    @Override
    public void logError(String tag, String message, Throwable exception) {
        if (logLevel >= 1)
            Log.e(tag, message, exception);
    }

    @Override
    public void setLogLevel(int level) {
        // The level is not checked: values above 3 act like 3, and values below 1 silence all
        // logging.
        this.logLevel = level;
    }

    @Override
    public int getLogLevel() {
        return this.logLevel;
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // Listener changes lock the listeners list, the same object getListeners hands out.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        synchronized (listeners) {
            listeners.removeValue(listener, true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ObjectArray<Runnable> getPendingRunnables() {
        return pendingRunnables;
    }

    @Override
    public ObjectArray<Runnable> getPostRunnables() {
        return postRunnables;
    }

    @Override
    public ObjectArray<LifecycleListener> getListeners() {
        return listeners;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

}
