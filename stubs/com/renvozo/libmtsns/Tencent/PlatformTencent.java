package com.renvozo.libmtsns.Tencent;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;

import java.util.ArrayList;

import response.PlatformResponse;

/**
 * Stand-in for the QQ / Qzone platform of the share SDK (Tencent's QQ SDK is not served, and the
 * sign-in/share service is not rebuilt). Every share answers that QQ is not installed: the
 * params' failure message as a toast when asked for, and a cancel to the listener (the
 * platform's two-argument onResult), so the caller's flow goes on.
 */
public class PlatformTencent extends SnsPlatform {

    public PlatformTencent(Activity activity) {
        super(activity);
    }

    /** Fields the share screens fill. */
    public abstract static class QQParams extends ShareParams {
        public boolean toastOnFailure;
        public String failureMessage;
        /** 1: friend, 2: Qzone. */
        public int shareType;

        protected QQParams() {
            needLogin = false;
        }

        @Override
        protected int getType() {
            return TYPE_SHARE;
        }
    }

    public static class QQImageParams extends QQParams {
        public String imagePath;
        public String backupTitle;
        public String appName;
    }

    public static class QQNewsParams extends QQParams {
        public String summary;
        public String imageUrl;
        public String targetUrl;
    }

    public static class QQMultiImageParams extends QQParams {
        public String summary;
        public String targetUrl;
        public ArrayList<String> imageUrls;
    }

    @Override
    protected void doExecute(@NonNull ShareParams params) {
        QQParams p = (QQParams) params;
        Activity activity = getLiveActivity();
        if (p.toastOnFailure && activity != null && !TextUtils.isEmpty(p.failureMessage)) {
            Toast.makeText(activity, p.failureMessage, Toast.LENGTH_SHORT).show();
        }
        notifyListener(p.getType(), p.listener);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected PlatformResponse createResponse(int status) {
        return new PlatformResponse(status, "");
    }

    @Override
    public void prepare() {
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    protected void doStart(ActionStatus status) {
    }
}
