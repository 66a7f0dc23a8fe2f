/*
 * Gives each screen built on it three shared services: lifecycle fan-out to LifecycleListener
 * objects, AsyncTasks run on the ThreadUtils executor with optional cancellation on destroy, and
 * permission requests through PermissionManager. Each lifecycle override calls super first and
 * then calls every listener over a snapshot of the list. onDestroy is the one place where the
 * listener list and the tracked tasks are both torn down, so listeners get onActivityDestroy
 * before they are dropped.
 */
package com.renvozo.businessbase.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvozo.businessbase.location.GeoLocator;
import com.renvozo.businessbase.location.LocateObserver;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import app.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that tracks cancelable AsyncTasks, hands its lifecycle on to registered listeners
 * and wraps permission requests, as NortadexFragment does for fragments.
 */
public class NortadexActivity extends AppCompatActivity {
    /** 记下的可中断AsyncTask */
    private ArrayList<AsyncTask<?, ?, ?>> pendingTasks;

    /**
     * Kept free of null and duplicate entries by addLifecycleListener, so each listener hears each
     * callback once.
     */
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();

    public void addLifecycleListener(LifecycleListener listener) {
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * Alias of addLifecycleListener, as unregisterLifeCallback is of removeLifecycleListener.
     */
    public void registerLifeCallabck(LifecycleListener listener) {
        addLifecycleListener(listener);
    }

    public void unregisterLifeCallback(LifecycleListener listener) {
        removeLifecycleListener(listener);
    }

    /** Names this page among all open ones (web pages tell their bridge callbacks apart by it). */
    public String getPageUniqueId() {
        // Class name plus the identity hash in hex, e.g. "com.example.HomeActivity@1b6d3586"; two
        // live instances of one class differ in the part after the @.
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    /** A copy, so that a listener may remove itself while being called. */
    private List<LifecycleListener> listeners() {
        return new ArrayList<>(lifecycleListeners);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loop runs over the snapshot, so a listener added or removed inside a callback
        // changes only the next dispatch.
        for (LifecycleListener listener : listeners()) {
            listener.onActivityCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners()) {
            listener.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener listener : listeners()) {
            listener.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifecycleListener listener : listeners()) {
            listener.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners()) {
            listener.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are told after super.onDestroy, then the list is emptied so the activity no
        // longer holds them, and only then are the interruptible tasks cancelled.
        super.onDestroy();
        for (LifecycleListener listener : listeners()) {
            listener.onActivityDestroy();
        }
        lifecycleListeners.clear();
        cancelAllTasks();
    }

    /**
     * @param task          the AsyncTask to execute
     * @param isInterrupted whether the task is cancelled when the activity is destroyed
     */
    @SuppressLint("NewApi")
    public void executeTask(AsyncTask<Void, ?, ?> task, boolean isInterrupted) {
        // Only tasks marked interruptible are recorded; the rest run to the end even after
        // destroy. The list is made on first use, and again after cancelAllTasks has set it to
        // null.
        if (isInterrupted) {
            if (null == pendingTasks) pendingTasks = new ArrayList<>();
            pendingTasks.add(task);
        }
        // Runs on ThreadUtils.getExecutor() rather than through execute(), which would use
        // AsyncTask's default serial executor.
        task.executeOnExecutor(ThreadUtils.getExecutor());
    }

    /** 结束指定的AsyncTask */
    public void cancelTask(AsyncTask<?, ?, ?> task) {
        if (null == task) return;
        // cancel(true) may interrupt the running thread; this works for tasks that were never
        // recorded too, and remove then changes nothing.
        if (!task.isCancelled()) task.cancel(true);
        if (null != pendingTasks) pendingTasks.remove(task);
    }

    /** 结束所有可以中断的AsyncTask */
    public void cancelAllTasks() {
        if (null == pendingTasks) return;
        // Cancels in list order, then drops the whole list instead of removing entries one by one,
        // which would change the list during iteration.
        for (AsyncTask<?, ?, ?> task : pendingTasks) {
            if (!task.isCancelled()) task.cancel(true);
        }
        pendingTasks = null;
    }

    /** 申请外存读写权限 */
    public void requestStoragePermissions(PermissionCallback callback) {
        // Each request helper passes its own request code (500 to 503), so results of the four
        // kinds of request stay apart.
        PermissionManager.getInstance().requestPermissions(this, 501, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        }, null, callback);
    }

    /** 申请相机权限 */
    public void requestCamera(PermissionCallback callback) {
        PermissionManager.getInstance().requestPermissions(this, 502, new String[] {
                Manifest.permission.CAMERA
        }, null, callback);
    }

    /** 申请获取电话状态权限 */
    public void requestPhoneStatePermission(PermissionCallback callback) {
        PermissionManager.getInstance().requestPermissions(this, 503, new String[] {
                Manifest.permission.READ_PHONE_STATE
        }, null, callback);
    }

    /** 使用设备位置：权限通过后开始定位 */
    public void requestLocation(final LocateObserver observer) {
        // The argument before the callback is true only when an observer is given. Location starts
        // only on a granted result with a non-null observer, so a denial or a null observer ends
        // the request without locating.
        PermissionManager.getInstance().requestPermissions(this, 500, new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        }, null, observer != null, new PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode, boolean result) {
                if (result && observer != null) {
                    GeoLocator.getInstance().requestLocation(observer);
                }
            }
        });
    }
}
