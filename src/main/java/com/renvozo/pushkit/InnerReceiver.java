/*
 * Reacts to three system broadcasts to keep the push service running and in sync; any other action
 * falls through the switch and is ignored.
 */
package com.renvozo.pushkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import pushlog.Logger2;

public class InnerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_USER_PRESENT://用户重新唤醒手机时，获得屏幕打开广播ACTION_USER_PRESENT
                Logger2.log( "USER_PRESENT  applicationContext=" + context.getApplicationContext());
                PushUtils.startService(context.getApplicationContext());
                break;
            case Intent.ACTION_LOCALE_CHANGED:
                Logger2.log( "LOCALE_CHANGED");
                //初始化
                PushUtils.initPush(context, PushUtils.getAppKey(), true);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                Logger2.log( "CONNECTIVITY_ACTION");
                // A connectivity change also fires when the network is lost, so work runs only
                // when a network is available.
                if (PushUtils.isNetworkAvailable(context)) {//网络恢复后进行数据同步
                    PushUtils.startService(context);
                    PushUtils.syncPushState(context);
                }
                break;
        }
    }
}
