/*
 * Transparent variant of the account web activity that announces itself on the event bus and can
 * reveal the web fragment's view later. showView may be called from any thread; it switches to the
 * UI thread before changing visibility.
 */
package com.renvozo.account.sdk.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import events.ShowWebViewEvent;

import org.greenrobot.eventbus.EventBus;

public class AccountSdkWebViewTransActivity extends BaseAccountSdkWebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Posted before super.onCreate, so webFragment is still null at this point.
        EventBus.getDefault().post(new ShowWebViewEvent());
        super.onCreate(savedInstanceState);
    }

    public void showView() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            setViewVisible();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setViewVisible();
                }
            });
        }
    }

    private void setViewVisible() {
        if (webFragment != null) {
            View view = webFragment.getView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
