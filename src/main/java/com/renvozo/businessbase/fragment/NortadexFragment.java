/*
 * Base support fragment that keeps the Context and Activity it was attached to, runs AsyncTasks on
 * a shared executor, and wraps runtime permission requests. executeTask records tasks flagged as
 * interruptible in a lazily created list. cancelTask and cancelAllTasks cancel those tasks, and
 * onDestroy calls cancelAllTasks so recorded tasks stop with the fragment. Each permission method
 * builds a fixed permission array and passes it with its own request code to PermissionManager;
 * the location variants then call GeoLocator once the grant result is true. It also provides page
 * navigation helpers, a cached instance tag and an empty page-report hook.
 */
package com.renvozo.businessbase.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.businessbase.location.GeoLocator;
import com.renvozo.businessbase.location.LocateObserver;
import com.renvozo.nortadex.permission.PermissionCallback;
import com.renvozo.nortadex.permission.PermissionManager;

import app.thread.ThreadUtils;

import java.util.ArrayList;

public class NortadexFragment extends Fragment implements NortadexFragmentDelegate {
  /** 记下的可中断AsyncTask */
  private ArrayList<AsyncTask<?, ?, ?>> pendingTasks;
  private Context context;
  private Activity activity;
  /** 默认就是active的 */
  private boolean active = true;

  String logTag = null;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
    // activity is not cleared in onDetach, unlike context, so isActivityFinishing and
    // getActivityName still use it after detach.
    this.activity = getActivity();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // After detach, getContext falls back to the framework's own lookup.
    context = null;
  }

  @Override
  public Context getContext() {
    if (context != null) return context;
    return super.getContext();
  }

  public Context getAppContext() {
    // Comes from the application object, so it works whether or not the fragment is attached.
    return BaseNortadexApplication.getApplication().getApplicationContext();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    cancelAllTasks();
  }

  /**
   * @param task          the AsyncTask to execute
   * @param isInterrupted whether the task should be executed cancelable.
   */
  @Override
  @SuppressLint("NewApi")
  public void executeTask(AsyncTask<Void, ?, ?> task, boolean isInterrupted) {
    // 记下可中断的task
    if (isInterrupted) {
      // The list is created on first use, and cancelAllTasks sets it back to null.
      if (null == pendingTasks) pendingTasks = new ArrayList<>();
      pendingTasks.add(task);
    }
    // The task starts whether or not it was recorded. Non-interruptible tasks are never cancelled
    // by cancelAllTasks, and recorded tasks stay listed after they finish until a cancel call
    // removes them.
    task.executeOnExecutor(ThreadUtils.getExecutor());
  }

  /** 结束指定的AsyncTask */
  @Override
  public void cancelTask(AsyncTask<?, ?, ?> task) {
    if (null == task) return;
    // cancel(true) may interrupt the worker thread. Removing a task that was never recorded just
    // leaves the list unchanged.
    if (!task.isCancelled()) task.cancel(true);
    if (null != pendingTasks && !pendingTasks.isEmpty()) pendingTasks.remove(task);
  }

  /** 结束所有可以中断的AsyncTask */
  @Override
  public void cancelAllTasks() {
    // A missing or empty list means there is nothing to cancel.
    if (null == pendingTasks || pendingTasks.isEmpty()) return;
    for (AsyncTask<?, ?, ?> task : pendingTasks) {
      if (!task.isCancelled()) task.cancel(true);
    }
    pendingTasks.clear();
    // Dropping the list lets executeTask create a fresh one on the next interruptible task.
    pendingTasks = null;
  }

  protected void startPage(Class<?> cls) {
    startActivity(new Intent(getActivity(), cls));
  }

  protected void startPageWithBundle(Class<?> cls, Bundle bundle) {
    Intent intent = new Intent(getActivity(), cls);
    // A null bundle starts the page with no extras.
    if (bundle != null) intent.putExtras(bundle);
    startActivity(intent);
  }

  protected void startPageForResult(Class<?> cls, int requestCode) {
    startActivityForResult(new Intent(getActivity(), cls), requestCode);
  }

  protected void startPageForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
    Intent intent = new Intent(getActivity(), cls);
    if (bundle != null) intent.putExtras(bundle);
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void requestPhoneStatePermission(PermissionCallback callback) {
    String[] permissions = new String[] {
        Manifest.permission.READ_PHONE_STATE
    };
    // Each permission set has its own request code (501, 502, 503), and both location requests
    // share 500.
    PermissionManager.getInstance().requestPermissions(getContext(), 503, permissions, null, callback);
  }

  @Override
  public void onMenuItemSelected(PermissionCallback callback) {
    String[] permissions = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    PermissionManager.getInstance().requestPermissions(getContext(), 502, permissions, null, callback);
  }

  @Override
  public void requestStoragePermissions(PermissionCallback callback) {
    String[] permissions = new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
    PermissionManager.getInstance().requestPermissions(getContext(), 501, permissions, null, callback);
  }

  @Override
  public void requestLocation(final LocateObserver observer) {
    String[] permissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // observer != null is passed as the extra flag, and the callback asks for a location only when
    // the grant succeeded and an observer exists.
    PermissionManager.getInstance().requestPermissions(getContext(), 500, permissions, null, observer != null, new PermissionCallback() {
      @Override
      public void onPermissionResult(int requestCode, boolean result) {
        if (result && observer != null) {
          GeoLocator.getInstance().requestLocation(observer);
        }
      }
    });
  }

  public void requestLocationAndStart() {
    String[] permissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // Same permissions and request code as requestLocation, but the flag is false and a grant
    // starts continuous locating instead of a single request.
    PermissionManager.getInstance().requestPermissions(getContext(), 500, permissions, null, false, new PermissionCallback() {
      @Override
      public void onPermissionResult(int requestCode, boolean result) {
        if (result) {
          GeoLocator.getInstance().startLocating();
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /** 设置是否active */
  public void setActive(boolean active) {
    this.active = active;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public String getInstanceTag() {
    if (logTag == null) {
      // Built once and cached: a class named Home with hash code 255 gives "Home@ff".
      logTag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
    return logTag;
  }

  public boolean isActivityFinishing() {
    if (activity != null) {
      return activity.isFinishing();
    }
    // With no activity recorded, the fragment is treated as finishing.
    return true;
  }

  public String getActivityName() {
    if (activity != null) {
      return activity.getClass().getSimpleName();
    }
    return null;
  }

  public String getSimpleClassName() {
    return getClass().getSimpleName();
  }

  protected void reportPageEnter() {
    // With the base getWindowName the window name is empty, and the base reportPageEvent does
    // nothing.
    reportPageEvent(getInstanceTag(), getWindowName());
  }

  @Override public String getWindowName() {
    return "";
  }

  public void reportPageEvent(String instanceTag, String windowName) {
  }
}
