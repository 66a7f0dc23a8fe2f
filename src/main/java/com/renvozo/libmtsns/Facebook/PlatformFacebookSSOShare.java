/*
 * Shares links and photos through the Facebook SDK's native share dialog from the attached
 * activity. doExecute records the share type in shareAction and routes typed parameters to
 * shareLink or sharePhoto. Those methods validate input, check that the Facebook app is installed
 * at or above a minimum version code, build the content and show the dialog. Results arrive two
 * ways, both reported against the shared shareAction: the dialog callback, fed by onActivityResult
 * through a CallbackManager created on first use, and a broadcast receiver registered in
 * setActivity and unregistered in release. When the app check passes, -1001 is notified before the
 * dialog is shown.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookBroadcastReceiver;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.List;

import response.PlatformResponse;

/**
 * Facebook分享平台
 */

public class PlatformFacebookSSOShare extends SnsPlatform {

    /**
     * Eight request codes in one consecutive run, 64206 through 64213, handed out through
     * REQUEST_CODES.
     */
    public static final int SHARE_REQUEST_CODE_1 = 64206;
    public static final int SHARE_REQUEST_CODE_2 = 64207;
    public static final int SHARE_REQUEST_CODE_3 = 64208;
    public static final int SHARE_REQUEST_CODE_4 = 64209;
    public static final int SHARE_REQUEST_CODE_5 = 64210;
    public static final int SHARE_REQUEST_CODE_6 = 64211;
    public static final int SHARE_REQUEST_CODE_7 = 64212;
    public static final int SHARE_REQUEST_CODE_8 = 64213;
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String RESULT_BROADCAST_ACTION = "com.facebook.platform.AppCallResultBroadcast";
    /**
     * Lowest installed Facebook versionCode that supportsSso accepts; a lower one makes a share
     * show a toast or report -1006 instead of opening the dialog.
     */
    private static final int MIN_SSO_VERSION_CODE = 2802759;
    public static final int ACTION_SHARE_PHOTO = 6010;// 分享图片
    public static final int ACTION_SHARE_LINK = 6011;// 分享链接

    /**
     * CODE_3 is listed ahead of CODE_2. getPermissionCodes returns this same static array, so a
     * caller that writes into it changes it for every instance.
     */
    public static final int[] REQUEST_CODES = {
            SHARE_REQUEST_CODE_1,
            SHARE_REQUEST_CODE_3,
            SHARE_REQUEST_CODE_2,
            SHARE_REQUEST_CODE_4,
            SHARE_REQUEST_CODE_5,
            SHARE_REQUEST_CODE_6,
            SHARE_REQUEST_CODE_7,
            SHARE_REQUEST_CODE_8
    };

    private static final String PUBLISH_PERMISSION = "publish_actions";
    /**
     * Created on the first share by initCallbackManager and then kept; until then onActivityResult
     * forwards nothing.
     */
    private CallbackManager callbackManager;
    /**
     * Receiver registered on the current activity; set back to null only after it is unregistered
     * without error.
     */
    private CallResultReceiver resultReceiver;


    /**
     * Written in doExecute before dispatch, and read by the dialog callback and the receiver, so
     * every result is reported under the type of the most recent share.
     */
    private int shareAction;

    /**
     * The application id comes from the config looked up under PlatformFacebook.class, not under
     * this class.
     */
    public PlatformFacebookSSOShare(Activity a) {
        super(a);
        FacebookSdk.sdkInitialize(a.getApplicationContext());
        FacebookSdk.setApplicationId(((PlatformFacebookConfig)getConfig(PlatformFacebook.class)).getAppKey());


    }

    @Override
    protected void doStart(ActionStatus event) {

    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    protected void doExecute(ShareParams params) {
        // When the activity is unavailable or the params are of another type, nothing runs, no
        // listener is told and shareAction keeps its old value.
        if(isActivityAvailable()) {
            if(params instanceof FacebookPhotoParams) {
                shareAction = ((FacebookPhotoParams)params).getType();
                sharePhoto((FacebookPhotoParams)params);
            } else if(params instanceof FacebookLinkParams) {
                shareAction = ((FacebookLinkParams)params).getType();
                shareLink((FacebookLinkParams)params);
            }
        }
    }

    @Override
    protected PlatformResponse createResponse(int resultCode) {
        return null;
    }

    @Override
    public int[] getPermissionCodes() {
        return REQUEST_CODES;
    }

    @Override
    public boolean isLoggedIn() {
        // Always false; Facebook share params clear needLogin in their constructor.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives before any share has created the manager is dropped.
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void cancel(int requestCode) {

    }

    /**
     * If unregistering throws, the error is printed and the field keeps its receiver, which
     * setActivity then reuses.
     */
    public void release() {
        Context c = getActivity();
        if(c != null && resultReceiver != null) {
            try {
                c.unregisterReceiver(resultReceiver);
                resultReceiver = null;
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setActivity(Activity a) {
        // release runs while the old activity is still attached, so the receiver is unregistered
        // from that context before the switch.
        release();
        super.setActivity(a);
        IntentFilter filter = new IntentFilter(RESULT_BROADCAST_ACTION);

        // Any registration on the earlier activity is released first, then the receiver is
        // registered again on every attach.
        if(resultReceiver == null) {
            resultReceiver = new CallResultReceiver();
        }
        // From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver;
        // older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            a.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            a.registerReceiver(resultReceiver, filter);
        }
    }

    /**
     * One callback shared by every ShareDialog this class creates; it reports by shareAction, not
     * by which dialog finished.
     */
    private FacebookCallback<Sharer.Result> dialogCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            SNSLog.debug("Facebook dialogCallback onComplete Success! action --- " + shareAction);
            if(isActivityAvailable()) {
                // Link success reports 0 and photo success reports -1012; any other action value
                // reports nothing.
                if(shareAction == ACTION_SHARE_LINK) {
                    notifyListener(shareAction, PlatformResponse.create(getActivity(), 0));
                } else if(shareAction == ACTION_SHARE_PHOTO) {
                    notifyListener(shareAction, PlatformResponse.create(getActivity(), -1012));
                }
            }
        }

        @Override
        public void onCancel() {
            // Unlike success and error, cancel notifies without checking that the activity is
            // available.
            notifyListener(shareAction, PlatformResponse.create(getActivity(), -1008));
        }

        @Override
        public void onError(FacebookException error) {
            SNSLog.debug(String.format("Facebook dialogCallback Error: %s", error.toString()));
            if(isActivityAvailable()) {
                // A cancel exception uses the one-argument notifyListener with no response; any
                // other error sends -1011 with the exception text.
                if(error instanceof FacebookOperationCanceledException) {
                    notifyListener(shareAction);
                } else {
                    notifyListener(shareAction, new PlatformResponse(-1011, error.toString()));
                }
            }
        }
    };

    private void initCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
        // Whether a photo dialog can be shown is only logged here and does not affect the setup.
        SNSLog.debug("initUIHelper:"+ShareDialog.canShow(SharePhotoContent.class));
    }

    private void shareLink(FacebookLinkParams linkParams) {
        // An empty contentUrl reports -1004 to the params' own listener and stops before the app
        // check.
        if(null == linkParams || TextUtils.isEmpty(linkParams.contentUrl)){
            notifyListener(linkParams.getType(), PlatformResponse.create( getActivity(), -1004), linkParams.listener);
            return;
        }

        // The fallback string is written back into errorMessage, then showToast chooses between a
        // toast alone and a -1006 notification to the listener.
        if(!supportsSso(getActivity())) {
            if(TextUtils.isEmpty(linkParams.errorMessage)) {
                linkParams.errorMessage = getActivity().getString(R.string.share_uninstalled_facebook);
            }
            if(linkParams.showToast) {
                Toast.makeText(getActivity(), linkParams.errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(linkParams.getType(), new PlatformResponse(-1006, linkParams.errorMessage), linkParams.listener);
            }
        } else {
            final ShareDialog mShareDialog = new ShareDialog(getActivity());
            ShareLinkContent.Builder linkContentBuilder = new ShareLinkContent.Builder();

            // Title, description and image URL are set only when non-empty, while contentUrl is
            // always set.
            if(!TextUtils.isEmpty(linkParams.title)) {
                linkContentBuilder.setContentTitle(linkParams.title);
            }

            if(!TextUtils.isEmpty(linkParams.description)) {
                linkContentBuilder.setContentDescription(linkParams.description);
            }
            linkContentBuilder.setContentUrl(Uri.parse(linkParams.contentUrl));
            if(!TextUtils.isEmpty(linkParams.imageUrl)) {
                linkContentBuilder.setImageUrl(Uri.parse(linkParams.imageUrl));
            }

            ShareLinkContent content = linkContentBuilder.build();

            if(callbackManager == null) {
                initCallbackManager();
            }
            // Results reach this registration only through onActivityResult forwarding to
            // callbackManager.
            mShareDialog.registerCallback(callbackManager, dialogCallback);
            notifyListener(linkParams.getType(), new PlatformResponse(-1001, ""), linkParams.listener);

            // Only NATIVE mode is requested; if the content cannot be shown, -1006 follows the
            // -1001 already sent.
            if(mShareDialog.canShow(content)) {
                mShareDialog.show(content, ShareDialog.Mode.NATIVE);
            } else {
                //即无法使用WEB方式，也无法使用APP内方式,直接认为是分享失败
                notifyListener(linkParams.getType(), new PlatformResponse(-1006, ""), linkParams.listener);
            }
        }
    }

    private void sharePhoto(FacebookPhotoParams photoParams) {
        // Input counts as valid when the single photo is alive or the list is non-null and
        // non-empty; otherwise -1004 is sent.
        if(null == photoParams ||
                (!SnsUtil.isBitmapAlive(photoParams.photo) && (null == photoParams.photos || photoParams.photos.isEmpty()))){
            notifyListener(photoParams.getType(), PlatformResponse.create( getActivity(), -1004), photoParams.listener);
            return;
        }

        if(!supportsSso(getActivity())) {
            if(TextUtils.isEmpty(photoParams.errorMessage)) {
                photoParams.errorMessage = getActivity().getString(R.string.share_uninstalled_facebook);
            }
            if(photoParams.showToast) {
                Toast.makeText(getActivity(), photoParams.errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(photoParams.getType(), new PlatformResponse(-1006, photoParams.errorMessage), photoParams.listener);
            }
        } else {
            ArrayList<Bitmap> photos;
            // A live single photo wins over the list: with photo alive and photos holding three
            // bitmaps, only one SharePhoto is built.
            if(SnsUtil.isBitmapAlive(photoParams.photo)) {
                photos = new ArrayList<>();
                photos.add(photoParams.photo);
            } else {
                photos = photoParams.photos;
            }


            final ShareDialog mShareDialog = new ShareDialog(getActivity());
            List<SharePhoto> shareLst = new ArrayList<>(photos.size());
            // Each bitmap becomes one SharePhoto in list order; list entries are not checked for
            // being alive.
            for(Bitmap photo : photos) {
                shareLst.add(new SharePhoto.Builder().setBitmap(photo).build());
            }

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhotos(shareLst)
                    .build();
            if(callbackManager == null) {
                initCallbackManager();
            }
            mShareDialog.registerCallback(callbackManager, dialogCallback);
            notifyListener(photoParams.getType(), new PlatformResponse(-1001, ""), photoParams.listener);

            if(mShareDialog.canShow(content)) {
                mShareDialog.show(content, ShareDialog.Mode.NATIVE);
            } else {
                //即无法使用WEB方式，也无法使用APP内方式,直接认为是分享失败
                notifyListener(photoParams.getType(), new PlatformResponse(-1006, ""), photoParams.listener);
            }
        }
    }

    /**
     * Application query, if there is sso can capture photos to upload to support
     */
    private boolean supportsSso(Context context) {
        boolean supportFacebookSSO = false;
        PackageInfo pi = null;
        try {
            // Any error from the lookup, including the app not being installed, leaves pi null and
            // the result false.
            pi = context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
        } catch(Throwable ignored) {
        }
        if(pi != null) {
            String e = pi.versionName;
            int versionCode = pi.versionCode;
            try {
                SNSLog.debug("facebook sso :" + e);
                // Only versionCode decides, and versionName is just logged: 2802758 gives false,
                // 2802759 gives true.
                if(versionCode >= MIN_SSO_VERSION_CODE) {
                    supportFacebookSSO = true;
                }
            } catch(Exception e2) {
                e2.printStackTrace();
            }
        }
        return supportFacebookSSO;
    }

    /**
     * Checks presence only, with no version check as in supportsSso; it is static, so it needs no
     * instance.
     */
    public static boolean isFacebookInstalled(Context context) {
        boolean hasSuportFacebookSSO = false;
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
        } catch(Throwable ignored) {
        }
        if(pi != null) {
            hasSuportFacebookSSO = true;
        }

        return hasSuportFacebookSSO;
    }

    //自定义回调
    class CallResultReceiver extends FacebookBroadcastReceiver {

        @Override
        protected void onSuccessfulAppCall(final String callId, final String type, final Bundle results) {
            // Reports 0 for shareAction whatever callId or type the broadcast carries, so a photo
            // share finishing here gets 0, not the -1012 of the dialog path.
            SNSLog.debug("Facebook: " + String.format("Photo uploaded by call " + callId + " succeeded."));
            if(isActivityAvailable()) {
                notifyListener(shareAction, PlatformResponse.create(getActivity(), 0));
            }
        }

        @Override
        protected void onFailedAppCall(final String callId, final String type, final Bundle results) {
            // The error type is only logged; the listener gets -1011 with the localized share_fail
            // text.
            String errorType = results.getString("com.facebook.platform.status.ERROR_TYPE");
            SNSLog.debug("Facebook: " + String.format("Photo uploaded by call " + callId + " failed.") + " errorType:" + errorType);
            if(isActivityAvailable()) {
                notifyListener(shareAction, new PlatformResponse(-1011, getActivity().getString(R.string.share_fail)));
            }
        }
    }

    /**
     * Facebook图片分享参数
     */
    public static class FacebookPhotoParams extends FacebookShareParams {
        /**
         * 分享的前景图
         */
        public ArrayList<Bitmap> photos;
        /**
         * When alive, it takes priority over photos in sharePhoto.
         */
        public Bitmap photo;
        @Override
        protected int getType() {
            return ACTION_SHARE_PHOTO;
        }
    }

    /**
     * Facebook链接分享参数
     */
    public static class FacebookLinkParams extends FacebookShareParams {
        /**
         * 分享的链接正文标题
         */
        public String title;

        /**
         * 分享的链接介绍
         */
        public String description;

        /**
         * 分享的链接地址
         */
        public String contentUrl;

        /**
         * 分享的链接前景图地址
         */
        public String imageUrl;

        @Override
        protected int getType() {
            return ACTION_SHARE_LINK;
        }
    }

    /**
     * Shared base for link and photo params, holding the not-installed handling; both subclasses
     * override the getType value of 0.
     */
    private static class FacebookShareParams extends ShareParams {
        public String errorMessage;//分享失败的错误提示语
        //分享时没安装客户端是否显示本地失败提示语
        public boolean showToast = true;

        public FacebookShareParams() {
            // Every Facebook share clears the needLogin inherited from ShareParams.
            needLogin = false;
        }

        @Override
        protected int getType() {
            return 0;
        }
    }

}
