package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;

import response.PlatformResponse;

/**
 * INTERIM stand-in for the share SDK's WeChat platform, with the params the share panel's
 * ShareDispatcher fills. The project's own src/main/java/.../Weixin/PlatformWeixin.java is left
 * out of the build: it is written against another generation of the SDK base (share(),
 * getAction(), register(), getPlatformConfig(), notifyStatus()... that framwork SnsPlatform lacks).
 * Sharing to WeChat is not rebuilt here: every share answers "not installed" (the params' failure
 * message as a toast when asked for) and a cancel to the listener. Remove this file when the real
 * one builds. (Kept in stubs/sdkstandin/, outside the package folders, so that the pom's exclude of
 * the real file does not also hit this one.)
 */
public class PlatformWeixin extends SnsPlatform {

    public PlatformWeixin(Activity activity) {
        super(activity);
    }

    public abstract static class WeixinParams extends ShareParams {
        public boolean toastOnFailure;
        public String failureMessage;
        public boolean toMoment;

        protected WeixinParams() {
            needLogin = false;
        }

        @Override
        protected int getType() {
            return TYPE_SHARE;
        }
    }

    public static class WeixinLinkParams extends WeixinParams {
        public String description;
        public String targetUrl;
        public Bitmap thumbImage;
        public boolean hasThumbImage;
    }

    public static class WeixinImageParams extends WeixinParams {
        public String text;
        public String imagePath;
        public boolean compressImage;
    }

    @Override
    protected void doExecute(@NonNull ShareParams params) {
        WeixinParams p = (WeixinParams) params;
        Activity activity = getLiveActivity();
        if (p.toastOnFailure && activity != null && !TextUtils.isEmpty(p.failureMessage)) {
            Toast.makeText(activity, p.failureMessage, Toast.LENGTH_SHORT).show();
        }
        notifyListener(TYPE_SHARE, p.listener);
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
