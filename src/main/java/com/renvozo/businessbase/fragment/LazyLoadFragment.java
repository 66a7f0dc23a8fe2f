/*
 * Runs a one-time load hook, notifyViewDestroyed, only once the host activity has been created and
 * the fragment is visible to the user. onActivityCreated and setUserVisibleHint each record their
 * own condition and then call loadIfReady, so whichever of the two arrives last triggers the hook.
 * tryLoad(true) runs the hook again while both conditions hold.
 */
package com.renvozo.businessbase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持懒加载的Fragment基类
 */
public abstract class LazyLoadFragment extends BaseFragment {

  private boolean created = false;
  private boolean visible = false;
  /**
   * Set after the first run and never cleared, so hiding and showing the fragment again does not
   * repeat the load.
   */
  private boolean loaded = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initData() {
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void initContentView() {

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    created = true;
    loadIfReady();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Visibility can return to false when the user leaves, and loads then stop until it is true
    // again.
    visible = isVisibleToUser;
    loadIfReady();
  }

  public abstract void notifyViewDestroyed();

  public boolean loadIfReady() {
    return tryLoad(false);
  }

  /**
   * Returns true only when the hook ran. force skips the loaded check but still needs both visible
   * and created.
   */
  public boolean tryLoad(boolean force) {
    if (visible && created) {
      if (!loaded || force) {
        notifyViewDestroyed();
        // Set after the hook, so if the hook throws, loaded stays false and the next call tries
        // again.
        loaded = true;
        return true;
      }
    }
    return false;
  }
}
