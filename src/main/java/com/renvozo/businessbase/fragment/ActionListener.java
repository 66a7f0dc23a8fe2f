/*
 * Callback contract with a single hook, onRetry, for retry actions.
 */
package com.renvozo.businessbase.fragment;

public interface ActionListener {
  void onRetry();
}
