package com.talvetra.momo.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Momo share SDK (not served). The API asks the package manager for the Momo app;
 * a request opens the app's share screen (an ACTION_SEND to its package carrying the payload, the
 * app key, the scene and the caller's package), and the app's answer comes back as an intent with
 * an error code and message, which handleIntent hands on.
 */
public class MomoApiFactory {

    public static final String MOMO_PACKAGE = "com.talvetra.momo";
    public static final String EXTRA_ERR_CODE = "momo_err_code";
    public static final String EXTRA_ERR_MSG = "momo_err_msg";

    public static IMomoApi createApi(final Context context, final String appKey) {
        return new IMomoApi() {
            @Override
            public boolean isMomoInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(MOMO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IMomoApiEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                handler.onResponse(new MomoResponse(intent.getIntExtra(EXTRA_ERR_CODE, -1),
                        intent.getStringExtra(EXTRA_ERR_MSG)));
                return true;
            }

            @Override
            public boolean sendRequest(Context caller, MomoSendRequest request) {
                if (!isMomoInstalled() || request.message == null || request.message.mediaObject == null
                        || !request.message.mediaObject.checkArgs()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(MOMO_PACKAGE)
                        .putExtra("momo_app_key", appKey)
                        .putExtra("momo_caller", caller.getPackageName())
                        .putExtra("momo_transaction", request.transaction)
                        .putExtra("momo_scene", request.scene)
                        .putExtra("momo_object", request.message.mediaObject);
                if (!(caller instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                caller.startActivity(intent);
                return true;
            }
        };
    }
}
