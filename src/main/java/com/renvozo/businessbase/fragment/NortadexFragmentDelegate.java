package com.renvozo.businessbase.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.renvozo.businessbase.location.LocateObserver;
import com.renvozo.nortadex.permission.PermissionCallback;

import ui.window.WindowIdentifier;

/**
 * Task tracking and permission requests that a fragment exposes; NortadexFragment implements all of
 * them.
 */
public interface NortadexFragmentDelegate extends WindowIdentifier {
  /**
   * @param task          the AsyncTask to execute
   * @param isInterrupted whether the task should be recorded so that it can be cancelled
   * together with the other interruptible tasks.
   */
  @SuppressLint("NewApi")
  void executeTask(AsyncTask<Void, ?, ?> task, boolean isInterrupted);

  /** 结束指定的AsyncTask */
  void cancelTask(AsyncTask<?, ?, ?> task);

  /** 结束所有可以中断的AsyncTask */
  void cancelAllTasks();

  /** 使用设备位置 */
  void requestLocation(LocateObserver ob);

  /** 申请外存读写权限 */
  void requestStoragePermissions(PermissionCallback callback);

  /** 申请摄像头、录音及外存写入权限 */
  void onMenuItemSelected(PermissionCallback permissionCallback);

  /** 申请获取电话状态权限 */
  void requestPhoneStatePermission(PermissionCallback cb);
}
