/*
 * Shared host for the account web pages. onCreate reads the AccountSdkExtra that the launch
 * helpers put into the Intent, wraps it in an AccountSdkWebViewFragment and adds that fragment to
 * the layout's content frame. After that, the back key, activity results and reloadPage are passed
 * on to the fragment. Each lifecycle callback posts an ActivityLifecycleEvent on the default
 * EventBus after its super call, with a code: 1 create, 2 restart, 3 start, 4 resume, 5 pause, 6
 * stop, 7 destroy.
 */
package com.renvozo.library.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.renvozo.library.account.fragment.AccountSdkWebViewFragment;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;

import res.ResIds;

import it.ActivityLifecycleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录,用户信息,AccountSdk的H5界面的Activity
 *
 */
public abstract class BaseAccountSdkWebViewActivity extends BaseAccountSdkActivity {


    /**
     * 网页Fragment
     */
    protected AccountSdkWebViewFragment webFragment;
    /**
     * Null until onCreate, which fills it with the launch settings, or with a default built from
     * AccountSdk.getHostClientId() when the Intent carried none.
     */
    protected AccountSdkExtra extra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment transaction, because it supplies the
        // content_frame container that the fragment is added to.
        setContentView(ResIds.LayoutRes.accountsdk_webview_activity);
        if (getIntent() == null) {
            finish();
            return;
        }

        // If reading the Parcelable throws, the extras are read again with AccountSdkExtra's class
        // loader. If there are no extras, extra stays null and the default below is used.
        try {
            this.extra = getIntent().getParcelableExtra(AccountSdkExtra.class.getSimpleName());
        } catch (Exception e) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                bundle.setClassLoader(AccountSdkExtra.class.getClassLoader());
                this.extra = bundle.getParcelable(AccountSdkExtra.class.getSimpleName());
            }
        }

        if (extra == null) {
            // The default extra loads the bundled index page with no targetUrl, and its other
            // fields keep their declared defaults.
            extra = new AccountSdkExtra(AccountSdk.getHostClientId());
        }

        webFragment = AccountSdkWebViewFragment.newInstance(extra);
        String tag = AccountSdkWebViewFragment.TAG;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ResIds.IdRes.content_frame, webFragment, tag);
        // commitAllowingStateLoss lets the add go through instead of throwing when the activity
        // state has already been saved.
        transaction.commitAllowingStateLoss();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed while a fragment exists: the fragment handles it first,
        // and if dispatchBackEvent returns false the fragment is told to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null) {
            if (!webFragment.dispatchBackEvent()) {
                webFragment.finishFragment();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A registered login listener sees the result before the fragment does.
        MTAccount.LoginListener callback = AccountSdk.getLoginListener();
        if (callback != null) {
            callback.onActivityResult(requestCode,resultCode,data);
        }

        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 2));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 3));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 4));
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 6));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new ActivityLifecycleEvent(this, 7));
    }

    /**
     * Delegates to the fragment's dispatchLogoutEvent, and does nothing until onCreate has created
     * the fragment.
     */
    public void reloadPage() {
        if (webFragment != null) {
            webFragment.dispatchLogoutEvent();
        }
    }
}
