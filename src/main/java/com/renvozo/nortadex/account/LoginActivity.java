/*
 * Stand-alone login screen started for a result. On creation it configures the account SDK,
 * subscribes to EventBus, ends any SDK session and opens the SDK login. It finishes with RESULT_OK
 * when an ActivityTwoStringHolder event arrives and with RESULT_CANCELED on a LoginCancelEvent. It
 * unsubscribes in onDestroy.
 */
package com.renvozo.nortadex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.library.account.open.MTAccount;

import it.ActivityTwoStringHolder;
import it.LoginCancelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends Activity {
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAccountConfig();
        // Registered before the login starts, so a success or cancel event posted during login is
        // received.
        EventBus.getDefault().register(this);
        // Ends any SDK session before each login attempt from this screen.
        MTAccount.logout();
        MTAccount.login(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initAccountConfig() {
        // Unlike AccountProvider, this init comes before the other settings, and it turns quick
        // login off and clears saved user history.
        MTAccount.init(this, "aaa");
        MTAccount.setLoginConfig(new MTAccount.ConfigInfo());
        MTAccount.setEnableQuickLogin(false);
        MTAccount.clearHistoryUserInfo();
        MTAccount.setOnWebAccountListener(new MTAccount.WebAccountListener() {
            @Override
            public void onWebAccountChanged() {
            }
        });
        //设置三方登录监听
        MTAccount.setOnPlatformLoginListener(new PlatformLoginListener());
        MTAccount.setEnableBindingPhoneAllowAssoc(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityTwoStringHolder holder) {
        // Finishes the activity carried by the event as well as this one.
        holder.activity.finish();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginCancelEvent cancelEvent) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
