/*
 * Base of every social platform: it holds a weak reference to the host activity, one listener and
 * a lazily loaded config. Callers act through execute or startIntent; when login is required and
 * missing, the action is wrapped in an ActionStatus and given to the subclass's doStart, which is
 * expected to run it after login. Results go back through the notifyListener overloads, which post
 * to the UI thread of a live activity.
 */
package com.renvozo.libmtsns.framwork.core;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.lang.ref.WeakReference;

import dispatch.ActivityResultDispatcher;
import response.PlatformResponse;

/**
 * *******************************************
 * 社区、第三方平台
 * ********************************************
 */
public abstract class SnsPlatform {

    /**
     * Weak so a platform that outlives its activity does not keep it in memory; every use must
     * allow for null.
     */
    private WeakReference<Activity> activityRef;

    private PlatformListener listener;

    private PlatformConfig config;

    /**
     * Sentinel for launchIntent meaning startActivity rather than startActivityForResult.
     */
    private final static int NO_REQUEST_CODE = -101;

    /**
     * Action types sit at bit 16: share is 1 << 16 = 65536, and since << binds tighter than |,
     * login is 65537 and logout 65538.
     */
    public final static int TYPE_SHARE = 1 << 16;

    public final static int TYPE_LOGIN = 1 << 16 | 1;

    public final static int TYPE_LOGOUT = 1 << 16 | 2;

    public interface ActionStatus {
        void execute();
    }

    protected SnsPlatform(Activity activity) {
        setActivity(activity);
    }

    public abstract void onStateChanged(int state);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void handleIntent(Intent intent) {

    }

    public abstract static class ShareParams {

        protected abstract int getType();

        /**
         * Default true: execute checks login before doExecute unless a subclass clears this.
         */
        protected boolean needLogin = true;

        /**
         * Only read when needLogin is set and no one is logged in: true waits for doStart's
         * callback, false fails at once with -1003.
         */
        public boolean waitForLogin = false;

        public PlatformListener listener = null;

        public String content;

        public String filePath;

        public String title;

        protected ShareParams() {
        }

    }

    /**
     * 登录分享
     */
    public abstract static class ActionParams {

        public int getType() {
            return TYPE_LOGIN;
        }

    }

    /**
     * May return a finishing activity; getLiveActivity is the one that excludes those.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    @Nullable
    public Activity getLiveActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The first config loaded is cached for the life of this object.
     */
    protected PlatformConfig getConfig() {
        if (config == null) {
            config = ActivityResultDispatcher.loadConfig(getActivity(), getClass());
        }
        return config;
    }

    /**
     * Shares the same cache as getConfig(), so the class argument only matters if no config has
     * been loaded yet.
     */
    protected PlatformConfig getConfig(Class PlatformConfig) {
        if (config == null) {
            config = ActivityResultDispatcher.loadConfig(getActivity(),PlatformConfig);
        }
        return config;
    }

    protected boolean isActivityAvailable() {
        if (getLiveActivity() != null) {
            return true;
        }
        SNSLog.error("Platform context error.Please check context availability");
        return false;
    }

    /**
     * Passes a null status, so doStart overrides must accept null.
     */
    public void start() {
        doStart(null);
    }

    public void start(ActionParams params) {
        start(params, null);
    }

    /**
     * Empty here, so start(ActionParams) does nothing unless a subclass overrides this.
     */
    protected void start(ActionParams params, ActionStatus status) {

    }

    private void launchIntent(final Intent intent, final int requestCode) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        // When logged in the intent starts at once; otherwise it starts only once doStart runs the
        // callback and a live activity still exists, and it starts on the activity captured here.
        if (isLoggedIn()) {
            if (requestCode != NO_REQUEST_CODE)
                activity.startActivityForResult(intent, requestCode);
            else
                activity.startActivity(intent);
        } else {
            doStart(new ActionStatus() {
                @Override
                public void execute() {
                    if (!isActivityAvailable())
                        return;
                    if (requestCode != NO_REQUEST_CODE)
                        activity.startActivityForResult(intent, requestCode);
                    else
                        activity.startActivity(intent);
                }
            });
        }
    }

    public void startIntent(Intent intent) {
        launchIntent(intent, NO_REQUEST_CODE);
    }

    public void startIntent(Intent intent, int requestCode) {
        launchIntent(intent, requestCode);
    }

    public void execute(final ShareParams params) {
        // A missing live activity logs the same params message as null params.
        if (params == null || !isActivityAvailable()) {
            SNSLog.error("Input params is null,Please check params availability!");
            return;
        }
        if (params.needLogin && !isLoggedIn()) {
            if (params.waitForLogin) {
                doStart(new ActionStatus() {
                    @Override
                    public void execute() {
                        if (!isActivityAvailable())
                            return;
                        doExecute(params);
                    }
                });
            } else {
                // Reports -1003 as TYPE_LOGIN to the platform listener only, on the calling
                // thread, bypassing params.listener and notifyListener.
                PlatformListener l = listener;
                Activity activity = getLiveActivity();
                if (l != null && activity != null) {
                    PlatformResponse response = PlatformResponse.create(activity, -1003);
                    l.onResult(this, TYPE_LOGIN, response);
                }
            }
        } else {
            doExecute(params);
        }
    }

    protected abstract void doExecute(@NonNull ShareParams params);

    public void setActivity(Activity activity) {
        // A new reference on each call; passing null makes getActivity return null.
        activityRef = new WeakReference<>(activity);
    }

    public void setListener(PlatformListener listener) {
        this.listener = listener;
    }

    protected abstract PlatformResponse createResponse(int status);

    /**
     * Dropped when no live activity exists; the listener field is read when the runnable runs, so
     * a listener set or cleared in between is the one that counts.
     */
    protected void notifyListener(final int type, final PlatformResponse response, final Object... args) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(SnsPlatform.this, type, response, args);
                }
            }
        });
    }

    protected void notifyListener(final int type) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(SnsPlatform.this, type);
                }
            }
        });
    }

    protected void notifyListener(final int type, final int channel) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onResult(SnsPlatform.this, type, channel);
            }
        });
    }

    protected void notifyListener(final int type, final PlatformResponse response, final PlatformListener l, final Object... args) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A given listener wins; the platform listener is used only when l is null.
                if (l != null)
                    l.onResult(SnsPlatform.this, type, response, args);
                else if (listener != null)
                    listener.onResult(SnsPlatform.this, type, response, args);
            }
        });
    }

    protected void notifyListener(final int type, final PlatformListener l) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (l != null)
                    l.onResult(SnsPlatform.this, type);
                else if (listener != null)
                    listener.onResult(SnsPlatform.this, type);
            }
        });
    }

    protected void notifyListener(final int type, final int channel, final PlatformListener l) {
        final Activity activity = getLiveActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (l != null)
                    l.onResult(SnsPlatform.this, type, channel);
                else if (listener != null)
                    listener.onResult(SnsPlatform.this, type, channel);
            }
        });
    }

    public abstract void prepare();

    /**
     * Signs out of the platform; nothing to do unless the platform keeps a session.
     */
    public void logout() {

    }

    /**
     * Stops the action of that type (TYPE_SHARE, TYPE_LOGIN, or a platform's own) if one is
     * running; nothing to do unless the platform runs requests of its own.
     */
    public void cancel(int action) {

    }

    public abstract boolean isLoggedIn();

    /**
     * Returns null, not an empty array, when a platform lists no permission codes.
     */
    public int[] getPermissionCodes() {
        return null;
    }

    /**
     * execute and launchIntent rely on this calling status.execute once logged in; start() passes
     * null.
     */
    protected abstract void doStart(ActionStatus status);

}
