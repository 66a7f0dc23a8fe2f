/*
 * Base application that follows activities through its own lifecycle callbacks, keeps a session id
 * and runs start-up steps. Each created activity is pushed onto a stack of weak references and
 * removed on destroy; this stack backs the top-activity and finish helpers. The resumed and
 * stopped callbacks, together with a delayed BackgroundCheckTask on the main handler, measure time
 * away from the app. A gap longer than sessionTimeoutMs replaces the session id. onCreate loads
 * AppConfig, registers the callbacks and runs XposedDetector in the main process only. It ends by
 * calling the initApplication hook.
 */
package com.renvozo.appbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import app.device.DeviceInfo;
import app.module.ModuleManager;
import app.thread.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class BaseNortadexApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = BaseNortadexApplication.class.getSimpleName();

    private WeakReference<Activity> currentActivity;
    // activity栈
    private LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

    private long foregroundStartTime = System.currentTimeMillis();
    private long backgroundStartTime = System.currentTimeMillis();
    private long lastStopTime = 0;

    /**
     * 10 000 ms: onBackgroundDuration creates a new session id when a background stretch lasts
     * longer than this.
     */
    private static long sessionTimeoutMs = 10 * 1000;
    private String sessionId;

    private ModuleManager moduleManager;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // 提前初始化module
        moduleManager = new ModuleManager();
        moduleManager.attachContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionId = createSessionId(getApplicationContext());
        AppConfig.loadConfigs();
        Debug.g("NortaDex");
        logAppVersion();

        registerActivityLifecycleCallbacks(this);

        if (isMainProcess()) {
            // 防x module
            XposedDetector.exitIfXposedDetected();
        }
        initApplication();
    }

    /**
     * Subclass hook for the app's own set-up, run at the end of onCreate.
     */
    protected void initApplication() {
    }

    public static BaseNortadexApplication getInstance() {
        return (BaseNortadexApplication) getApplication();
    }

    // 是否是主进程
    public boolean isMainProcess() {

        String curProcessName = DeviceInfo.getProcessName(this, android.os.Process.myPid());
        String packageName = getPackageName();

        if (curProcessName != null && packageName != null && curProcessName.equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 得到当前活动的activity
     */
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * 是否当前有活动的activity
     */
    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    /**
     * 得到最外层的activity
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }

        // Scans from newest to oldest and returns the first live activity, skipping cleared
        // references.
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            WeakReference<Activity> activityWeakReference = activityStack.get(i);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                return activityWeakReference.get();
            }
        }

        return null;
    }

    private void addActivity(Activity activity) {
        activityStack.add(new WeakReference<>(activity));
        onActivityStackChanged();
    }

    private void removeActivity(Activity activity) {
        int size = activityStack.size();
        // Searches from the newest end and removes only the most recent matching entry.
        // onActivityStackChanged is called even when nothing matched.
        for (int i = size; i > 0; --i) {
            WeakReference<Activity> activityWeakReference = activityStack.get(i - 1);
            if (activityWeakReference.get() != null && activityWeakReference.get() == activity) {
                activityStack.remove(activityWeakReference);
                break;
            }
        }

        onActivityStackChanged();
    }

    /**
     * Walks from newest to oldest, counting live instances of className. The first one past
     * allowCount is removed and finished, and then the loop stops, so at most one activity ends
     * per call. With stack A1, B, A2, A3 and allowCount 1: A3 is counted, A2 exceeds the limit and
     * is finished, and A1 is left.
     */
    public void finishExcessActivities(String className, int allowCount) {
        if (TextUtils.isEmpty(className) || allowCount <= 0) {
            return;
        }

        int activityCount = 0;
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            WeakReference<Activity> wActivity = activityStack.get(i);
            if (wActivity == null) {
                continue;
            }

            Activity activity = wActivity.get();
            if (activity == null) {
                continue;
            }

            if (className.equals(activity.getClass().getName())) {
                activityCount++;
                if (activityCount > allowCount) {
                    try {
                        activityStack.remove(wActivity);
                        activity.finish();
                    } catch (Exception e) {
                        Debug.i(e.getMessage());
                    }
                    break;
                }
            }
        }
    }

    public boolean isPreviousActivity(int hashCode) {
        if (activityStack.isEmpty()) {
            return false;
        }

        // Looks at the entry just below the newest one without skipping cleared references. With
        // fewer than two entries the answer is false.
        int prevIndex = activityStack.size() - 2;
        if (prevIndex < 0) {
            return false;
        }

        WeakReference<Activity> wActivity = activityStack.get(prevIndex);
        if (wActivity == null) {
            return false;
        } else {
            Activity prevActivity = wActivity.get();
            return prevActivity != null && prevActivity.hashCode() == hashCode;
        }
    }



    protected void onActivityStackChanged() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An activity that starts within the delay cancels the pending check, so
        // onForegroundDuration is not called for a quick switch or return.
        ThreadUtils.getMainHandler().removeCallbacks(backgroundTask);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // currentActivity becomes null only after the current activity stops. In a switch between
        // activities the next one normally resumes before the previous one stops, so the duration
        // is reported only on a return after a stop. Gaps of 2000 ms or less are ignored. Example:
        // stop at T, the delayed task sets foregroundStartTime to T+5000, and a resume at T+20000
        // gives 15000 ms, which exceeds sessionTimeoutMs and creates a new session.
        if (currentActivity == null) {
            if (lastStopTime > 0 && System.currentTimeMillis() - lastStopTime > 2 * 1000) {
                onBackgroundDuration(System.currentTimeMillis() - Math.max(foregroundStartTime, lastStopTime));
            }
            currentActivity = new WeakReference<Activity>(activity);
        } else {
            currentActivity.clear();
            currentActivity = new WeakReference<Activity>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        lastStopTime = System.currentTimeMillis();
        // Cleared only if the stopped activity is the one recorded as current; a stop of an
        // activity that was already replaced keeps the newer reference.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }

        // Removing first keeps at most one check pending; the new one is scheduled
        // backgroundTask.delay (5000 ms) later.
        ThreadUtils.getMainHandler().removeCallbacks(backgroundTask);
        ThreadUtils.getMainHandler().postDelayed(backgroundTask, backgroundTask.delay);
    }


    /**
     * 退出所有的Activity
     */
    public void finishAllActivities() {
        if (!activityStack.isEmpty()) {
            // Finishes live activities from oldest to newest and then empties the stack here,
            // without calling onActivityStackChanged. Destroy callbacks that arrive later find the
            // stack empty and return early.
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i).get();
                if (activity == null) {
                    continue;
                }

                activity.finish();
            }
        }
        activityStack.clear();
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack.isEmpty()) {
            return;
        }

        removeActivity(activity);
    }

    protected void logAppVersion() {
        moduleManager.onAppCreate(this);

        DeviceInfo.AppInfo appInfo = DeviceInfo.getAppInfo(this);
        if (appInfo != null) {
            Debug.i("app version:"+String.format("version=%s, versioncode=%d", appInfo.versionName, appInfo.versionCode));
        }
    }

    private static String createSessionId(Context context) {
        String sessionId = String.format("%s_%d", DeviceInfo.getUuid(context), System.currentTimeMillis());
        Debug.a(TAG, "create SessionID=" + sessionId);
        return sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    protected void onBackgroundDuration(long duration) {
        backgroundStartTime = System.currentTimeMillis();
        Debug.a(TAG, "sessionId=" + sessionId + " backgroundDuration=" + duration);
        if (duration > sessionTimeoutMs) {
            sessionId = createSessionId(getApplicationContext());
        }
    }

    protected void onForegroundDuration(long duration) {
        foregroundStartTime = System.currentTimeMillis();
        Debug.a(TAG, "sessionId=" + sessionId + " foregroundDuration=" + duration);
    }

    class BackgroundCheckTask implements Runnable {
        long delay = 5*1000;

        @Override
        public void run() {
            // Runs 5000 ms after the last stop. If currentActivity is still null, no activity has
            // resumed since, so the span since backgroundStartTime is reported and
            // foregroundStartTime becomes now.
            if (currentActivity == null) {
                onForegroundDuration(System.currentTimeMillis() - backgroundStartTime);
            }
        }
    }

    private BackgroundCheckTask backgroundTask = new BackgroundCheckTask();

    @Override
    public void onTerminate() {
        super.onTerminate();

        moduleManager.onAppTerminate(this);
    }
}
