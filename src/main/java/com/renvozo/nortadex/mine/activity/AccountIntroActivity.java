/*
 * Runs login, registration and logout for the external account SDK without a screen of its own.
 * The launch mode picks one of three paths in onCreate. A login success arrives as LoginEvent or
 * SdkLoginSuccessEvent on the EventBus, after which the presenter initialises the account and
 * calls back onUserInfoLoaded or onAccountInitFailed. The flags loginInProgress, loggedIn and
 * loggedOut decide whether the activity waits, and which result it returns, when it comes back to
 * the front. The code's own exits go through exitAndReturn, apart from the logout path, which
 * calls finish directly.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import account.AccountManager;

import event.LoginEvent;
import event.LogoutNotifyEvent;
import event.SdkLoginSuccessEvent;

import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.widget.dialog.LoadingDialog;
import com.renvozo.nortadex.mine.bean.AccountInitResult;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;
import com.renvozo.pushkit.sdk.PushManager;

import presenter.AccountIntroPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录注册调到第三方账号系统的中间页，不显示界面，专门用于分发登录和退出请求
 */

public class AccountIntroActivity extends NortadexActivity implements AccountIntroPresenter.AccountIntroView {

    /**
     * Intent extra keys for the mode and the optional request id.
     */
    private final static String KEY_ARG = "MODE_INTENT_ARG";
    private final static String KEY_REQUEST_ID = "MODE_INTENT_REQUEST_ID";

    /**
     * Modes read from KEY_ARG; a missing extra is treated as MODE_REGISTER.
     */
    public static int MODE_REGISTER = 1;
    public static int MODE_LOGOUT = 2;
    public static int MODE_SDK_WEB_LOGIN = 3;

    private int mode;

    private boolean loggedIn = false;
    private boolean loggedOut = false;
    /**
     * Set when account init is about to run or is running. While it is set, onRestart keeps the
     * activity waiting instead of exiting.
     */
    private boolean loginInProgress = false;

    private AccountIntroPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Request id from the launcher, or -1 when the activity was started without one; it is posted
     * back in RequestIdEvent.
     */
    private long requestId;

    @Deprecated
    public static void startRegisterForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, AccountIntroActivity.class);
        intent.putExtra(KEY_ARG, MODE_REGISTER);
        // The no-animation launch pairs with overridePendingTransition(0, 0) in exitAndReturn, so
        // neither entering nor leaving animates.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void startRegister(Context context) {
        Intent intent = new Intent(context, AccountIntroActivity.class);
        intent.putExtra(KEY_ARG, MODE_REGISTER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void startRegisterFromFragment(Fragment context, long requestId) {
        Intent intent = new Intent(context.getContext(), AccountIntroActivity.class);
        intent.putExtra(KEY_ARG, MODE_REGISTER);
        intent.putExtra(KEY_REQUEST_ID, requestId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void startRegisterWithRequestId(Activity activity, long requestId) {
        Intent intent = new Intent(activity, AccountIntroActivity.class);
        intent.putExtra(KEY_ARG, MODE_REGISTER);
        intent.putExtra(KEY_REQUEST_ID, requestId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public static void startLogout(Context context) {
        Intent intent = new Intent(context, AccountIntroActivity.class);
        intent.putExtra(KEY_ARG, MODE_LOGOUT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void startSdkWebLogin(Context context) {
        Intent intent = new Intent(context, AccountIntroActivity.class);
        intent.putExtra(KEY_ARG, MODE_SDK_WEB_LOGIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any branch runs and unregistered in onDestroy, so the Subscribe
        // handlers below receive events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        presenter = new AccountIntroPresenter(this);
        mode = getIntent().getIntExtra(KEY_ARG, MODE_REGISTER);
        requestId = getIntent().getLongExtra(KEY_REQUEST_ID, -1);
        // An existing valid token skips the SDK UI and goes straight to account init. Logout runs
        // the same handler as a posted logout event, then closes. Everything else, including
        // register without a valid token, opens the SDK (its login screen, or its account pages).
        if (mode == MODE_REGISTER && MTAccount.isLogin()) {
            loginInProgress = true;
            loadingDialog = new LoadingDialog.Builder(this).setMessage(R.string.mine_register_user).show();
            presenter.initAccount();
        } else if (mode == MODE_LOGOUT) {
            MTAccount.logout();
            onEventMainThread(new LogoutNotifyEvent());
            finish();
        } else {
            MTAccount.login(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        Log.d("AccountIntro", "login succes");
        loginInProgress = true;
        // Closes the activity carried by the event, then starts account init 500 ms later through
        // the decor view's handler.
        event.activity.finish();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.initAccount();
            }
        }, 500);
    }

    /**
     * Also called directly from the logout path in onCreate. It unregisters push, clears the
     * stored user and token, then posts LogoutEvent for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutNotifyEvent event) {
        Debug.d("AccountIntro", "收到退出登录事件");
        loggedOut = true;
        PushManager.unregister(NortadexApplication.getInstance());
        AccountManager.getInstance().clearUser();
        AccountManager.getInstance().clearToken();
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SdkLoginSuccessEvent event) {
        loginInProgress = true;
        event.activity.finish();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.initAccount();
            }
        }, 500);
    }

    /**
     * Runs when this activity returns to the front, for example after the SDK screen closes. With
     * a login in progress it makes sure the loading dialog is showing; otherwise it exits,
     * returning RESULT_OK only if the loggedIn or loggedOut flag is set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (loginInProgress) {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog.Builder(this).setMessage(R.string.mine_register_user).show();
            }
        } else {
            exitAndReturn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Stores the user id, binds push to that id as a decimal string, then finishes the
        // registration flow.
        loggedIn = true;
        AccountManager.getInstance().setUserId(userInfo.getUserId());
        PushManager.bindUser(NortadexApplication.getInstance(), String.valueOf(userInfo.getUserId()));
        finishRegister();
    }

    @Override
    public void onAccountInitFailed(String msg) {
        // Expects loadingDialog to exist, having been created in onCreate or onRestart. The toast
        // and the exit 600 ms later happen only while the dialog is showing.
        loginInProgress = false;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            Toast.makeText(this, "账号初始化失败", Toast.LENGTH_SHORT).show();
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitAndReturn();
                }
            }, 600);
        }
    }

    public void onAccountInitialized(AccountInitResult result) {
    }

    private void finishRegister() {
        // Clears loginInProgress, then posts the request id (-1 when the launch had none) and
        // resets shop-cart events before the delayed exit.
        loginInProgress = false;


        // pass request id event
        EventBus.getDefault().post(new RequestIdEvent(requestId));

        ShopCartEvents.reset();

        // As in onAccountInitFailed, the exit 600 ms later runs only while the dialog is showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitAndReturn();
                }
            }, 600);
        }
    }

    private void exitAndReturn() {
        // Returns RESULT_OK only after a successful account init or a logout; otherwise the result
        // is left at its default.
        if (loggedIn || loggedOut) {
            setResult(RESULT_OK);
        }
        // Turns off the closing animation, matching the no-animation launch flag.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Carries the launch request id. The value is passed to the super holder and also kept in this
     * class's own field, which getRequestId and setRequestId read and write.
     */
    public static class RequestIdEvent extends com.renvozo.businessbase.moduleservice.IAccountProvider.AccountLongHolder {
        long requestId;

        public RequestIdEvent(long requestId) {
            super(requestId);
            this.requestId = requestId;
        }

        public long getRequestId() {
            return requestId;
        }

        public void setRequestId(long requestId) {
            this.requestId = requestId;
        }
    }

    public static class LogoutEvent extends com.renvozo.businessbase.moduleservice.IAccountProvider.LogoutEvent {

    }
}
