package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;

import response.PlatformResponse;

/**
 * Stand-in for the share SDK's Weibo platform (the Weibo SDK, com.sina.weibo, is not served and
 * its share service is not rebuilt), with the params the share panel's ShareDispatcher fills. The
 * project's own src/main/java/.../SinaWeibo/PlatformWeiboSSOShare.java is left out of the build:
 * it is written against another generation of the SDK base than framwork SnsPlatform. Every share
 * answers "not installed" (the params' message as a toast when asked for) and a cancel to the
 * listener. (Kept in stubs/sdkstandin/, outside the package folders, so that the pom's exclude of
 * the real file does not also hit this one.)
 */
public class PlatformWeiboSSOShare extends SnsPlatform {

    public PlatformWeiboSSOShare(Activity activity) {
        super(activity);
    }

    public static class ImageShareParams extends ShareParams {
        public boolean toastOnFailure;
        public String message;
        public String text;
        public String imagePath;
        public Bitmap imageBitmap;

        public ImageShareParams() {
            needLogin = false;
        }

        @Override
        protected int getType() {
            return TYPE_SHARE;
        }
    }

    @Override
    protected void doExecute(@NonNull ShareParams params) {
        ImageShareParams p = (ImageShareParams) params;
        Activity activity = getLiveActivity();
        if (p.toastOnFailure && activity != null && !TextUtils.isEmpty(p.message)) {
            Toast.makeText(activity, p.message, Toast.LENGTH_SHORT).show();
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
