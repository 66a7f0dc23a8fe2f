/*
 * Transparent variant of the account web activity, chosen by the launch helpers when
 * extra.transparent is true. It announces its creation on the default EventBus and lets other code
 * reveal the web fragment's view when it should be shown.
 */
package com.renvozo.library.account.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import event.WebViewTransActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class AccountSdkWebViewTransActivity extends BaseAccountSdkWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Posted before super.onCreate, so subscribers hear of it before the base class reads the
        // extra and adds the fragment.
        EventBus.getDefault().post(new WebViewTransActivityEvent());
        super.onCreate(savedInstanceState);
    }


    public void showWebView(){
        // May be called from any thread; off the main thread the change is posted with
        // runOnUiThread, because views may only be touched on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()){
            setViewVisible();
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setViewVisible();
                }
            });
        }
    }

    private void setViewVisible(){
        // Does nothing if the fragment or its view does not exist yet, for example before the
        // fragment's view has been created.
        if (webFragment != null){
            View view = webFragment.getView();
            {
                if (view != null){
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
