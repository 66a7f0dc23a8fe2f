/*
 * Bridges share, launch, authorization and user-profile requests from one Activity to the Weixin
 * open SDK. doExecute picks a handler by the request's class and records its action id in
 * currentAction. Each handler checks its fields, creates an IWXAPI registered with the configured
 * app key, checks that Weixin is installed and recent enough, then sends a request or a response
 * through the SDK. Results arrive later as broadcasts caught by ResponseReceiver, which
 * setActivity registers. The receiver uses currentAction to choose the listener notification or
 * the follow-up step, which is a token exchange or a login report. Token and profile HTTP calls go
 * through HttpRequester, and AccountStore keeps the credentials and the cached profile between
 * calls.
 */
package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import account.AccountStore;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.libmtsns.net.i.RequestCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import dispatch.ActivityResultDispatcher;
import report.ErrorReporter;
import dialog.ProgressDialogs;
import http.HttpRequester;
import model.UserInfo;
import response.PlatformResponse;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformWeixin extends SnsPlatform {
    /**
     * Action ids returned by each request's getType; the chosen one is stored in currentAction and
     * passed to notifyListener, so a callback can tell which operation a result belongs to.
     */
    public static final int SHARE_IMAGE = 3001;
    public static final int SHARE_EMOJI = 3002;
    public static final int SHARE_WEBPAGE = 3003;
    public static final int LAUNCH_WEIXIN = 3004;
    public static final int AUTH = 3005;
    public static final int USER_INFO = 3006;
    public static final int SHARE_APP_DATA = 3007;
    public static final int LOGIN = 3008;
    public static final int SHARE_CROPPED_IMAGE = 3009;

    /**
     * Name of the string resource read through SnsUtil.getStringResource to build a default
     * message title when the caller leaves the title empty.
     */
    private static final String APP_NAME_KEY = "app_name";

    /**
     * Upper bound in pixels for thumbnail width and height; each handler lowers the configured
     * thumbnail size to this value, so a configured 150 becomes 96 while 80 stays 80.
     */
    private static final int THUMBNAIL_MAX_SIZE = 96;

    /** 为Weixin 图片分享对象 */
    public static class ShareImageRequest extends SnsPlatform.ShareParams {
        /**
         * When non-null, the image goes back as a GetMessageFromWX.Resp under this transaction
         * instead of as a new SendMessageToWX request.
         */
        public String transaction;
        /**
         * If left empty, it is replaced with the app name followed by the current millisecond
         * time, and the generated value is written back into this field.
         */
        public String title;
        /**
         * When Weixin is missing or too old, true shows uninstalledTip as a toast and sends no
         * listener result; false skips the toast and reports code -1006 carrying the tip.
         */
        public boolean showToast = true;
        /**
         * Message for the unsupported case; if it is empty, the share_uninstalled_weixin resource
         * string is filled in before use.
         */
        public String uninstalledTip;

        /**
         * True targets WXSceneTimeline and gives the transaction a "line_" prefix; false targets
         * WXSceneSession with a "friend_" prefix.
         */
        public boolean timeline = false;

        @Override
        protected int getType() {
            return SHARE_IMAGE;
        }
    }

    /**
     * Emoji share; its handler always targets the chat session scene and passes false as the
     * timeline flag.
     */
    public static class ShareEmojiRequest extends SnsPlatform.ShareParams {
        public String transaction;
        public String title;

        public boolean showToast = true;
        public String uninstalledTip;

        @Override
        protected int getType() {
            return SHARE_EMOJI;
        }
    }

    /**
     * Webpage share; url and the inherited content are required, and content becomes the message
     * title.
     */
    public static class ShareWebpageRequest extends SnsPlatform.ShareParams {
        public String url;

        public String description;
        /**
         * Preview Bitmap; if it is null while withThumbnail is true, one is decoded from the
         * inherited filePath and stored back here.
         */
        public Bitmap thumbnail;
        public boolean showToast = true;
        public boolean timeline = false;

        public String uninstalledTip;
        /**
         * False skips the thumbnail entirely, so neither filePath nor thumbnail is then required.
         */
        public boolean withThumbnail = true;

        @Override
        protected int getType() {
            return SHARE_WEBPAGE;
        }
    }

    /**
     * Opens Weixin's launcher screen with an Intent built from action; an empty action is rejected
     * with code -1004.
     */
    public static class LaunchRequest extends SnsPlatform.ShareParams {
        public String action;
        public boolean showToast = true;
        public String uninstalledTip;

        @Override
        protected int getType() {
            return LAUNCH_WEIXIN;
        }
    }

    /**
     * Fields shared by the two request types that go through sendAuthRequest; the id 0 returned
     * here is overridden by each subclass.
     */
    private static class BaseAuthRequest extends SnsPlatform.ShareParams {
        public boolean showToast = true;
        public String uninstalledTip;

        @Override
        protected int getType() {
            return 0;
        }
    }

    /**
     * After Weixin returns an auth code, this action makes the receiver exchange the code for an
     * access token.
     */
    public static class AuthRequest extends BaseAuthRequest {
        @Override
        protected int getType() {
            return AUTH;
        }
    }

    /**
     * After Weixin returns an auth code, this action only reports a code-0 LOGIN result through
     * startLogin, with no token exchange.
     */
    public static class LoginRequest extends BaseAuthRequest {
        @Override
        protected int getType() {
            return LOGIN;
        }
    }

    /**
     * Profile request; it needs a stored access token and openid, which fetchAccessToken saves
     * after a successful AUTH.
     */
    public static class UserInfoRequest extends SnsPlatform.ShareParams {
        /**
         * True suppresses the progress dialog whatever showProgress says.
         */
        public boolean silent = false;
        public boolean showProgress = true;
        /**
         * Read only when checkUserInterval is true and a cached profile exists; false then stops
         * right after the cached profile has been reported.
         */
        public boolean checkData = true;
        /**
         * True reports any cached profile first and skips the network call while the cache is
         * younger than the configured user interval.
         */
        public boolean checkUserInterval = true;

        @Override
        protected int getType() {
            return USER_INFO;
        }
    }

    /**
     * Shares a local file as app extension data; filePath must exist, and title and description
     * must be non-empty.
     */
    public static class ShareAppDataRequest extends SnsPlatform.ShareParams {
        public String title;
        public String description;
        public boolean showToast = true;
        public String uninstalledTip;
        public boolean timeline = false;

        /**
         * Optional; it is copied into the WXAppExtendObject only when non-empty.
         */
        public String extInfo;

        @Override
        protected int getType() {
            return SHARE_APP_DATA;
        }
    }

    /**
     * Thumbnail encoding options, defaulting to PNG at quality 100; among the handlers, only the
     * cropped-image share passes them to SnsUtil.toThumbBytes.
     */
    protected static abstract class BaseImageRequest extends SnsPlatform.ShareParams {
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        public int quality = 100;
    }

    /**
     * Shares imagePath as the image and decodes the thumbnail from filePath; filePath must exist
     * and quality must lie within 0 to 100.
     */
    public static class ShareCroppedImageRequest extends BaseImageRequest{
        public String title;
        public String imagePath;
        public String transaction;
        public boolean showToast = true;
        public String uninstalledTip;

        private boolean timeline = false;

        @Override
        protected int getType() {
            return SHARE_CROPPED_IMAGE;
        }
    }

    /**
     *  Weixin平台实例对象
     * @param activity 当前上下文的Activity
     */
    public PlatformWeixin(Activity activity) {
        super(activity);
    }

    /**
     * Registers the configured app key with the SDK, and does nothing while isActivityAvailable is
     * false.
     */
    @Override
    protected void doStart(ActionStatus actionStatus) {
        if(!isActivityAvailable()) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
    }

    /**
     * True only when Weixin is installed and also reports a supported API level at or above the
     * threshold below.
     */
    private static boolean isWeixinSupported(Context context, IWXAPI api) {
        boolean installed = api.isWXAppInstalled();
        // minimum WeChat API level required by this platform
        return api.getWXAppSupportAPI() >= 553779201 && installed;
    }

    /**
     * Static check that needs no instance: it loads this platform's config through
     * ActivityResultDispatcher, registers that app key on a fresh IWXAPI and applies
     * isWeixinSupported.
     */
    public static boolean isWeixinInstalled(Context context) {
        PlatformWeixinConfig config = (PlatformWeixinConfig) ActivityResultDispatcher.loadConfig(context, PlatformWeixin.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, config.getAppKey(), false);
        api.registerApp(config.getAppKey());
        return isWeixinSupported(context, api);
    }

    /**
     * Dispatches on the concrete request class; a request of any other class is ignored, and
     * nothing runs while the Activity is unavailable. Each branch sets currentAction before
     * calling its handler because ResponseReceiver reads it later to route the asynchronous
     * result.
     */
    @Override
    protected void doExecute(@NonNull SnsPlatform.ShareParams params) {

        if(!isActivityAvailable()) {
            return;
        }

        if(params instanceof ShareImageRequest) {
            final ShareImageRequest request = (ShareImageRequest) params;
            currentAction = request.getType();
            handleImageShare(request);

        } else if(params instanceof ShareEmojiRequest) {
            final ShareEmojiRequest request = (ShareEmojiRequest) params;
            currentAction = request.getType();
            handleEmojiShare(request);
        } else if(params instanceof ShareWebpageRequest) {
            final ShareWebpageRequest request = (ShareWebpageRequest) params;
            currentAction = request.getType();
            handleWebpageShare(request);
        } else if(params instanceof LaunchRequest) {
            final LaunchRequest request = (LaunchRequest) params;
            currentAction = request.getType();
            handleLaunch(request);
        } else if(params instanceof AuthRequest) {
            final AuthRequest request = (AuthRequest) params;
            currentAction = request.getType();
            handleAuth(request);
        } else if(params instanceof UserInfoRequest) {
            final UserInfoRequest request = (UserInfoRequest) params;
            currentAction = request.getType();
            handleUserInfo(request);
        } else if(params instanceof ShareAppDataRequest) {
            final ShareAppDataRequest request = (ShareAppDataRequest) params;
            currentAction = request.getType();
            handleAppData(request);
        }else if (params instanceof LoginRequest) {
            final LoginRequest request = (LoginRequest)params;
            currentAction = request.getType();
            handleLogin(request);
        }else if(params instanceof ShareCroppedImageRequest) {
            final ShareCroppedImageRequest request = (ShareCroppedImageRequest) params;
            currentAction = request.getType();
            handleCroppedImageShare(request);

        }
    }

    /**
     * Fetches the Weixin profile using the stored token and openid, and reports -1002 and stops if
     * either is empty. With checkUserInterval, any cached profile is reported with code 0 first. A
     * false checkData, or a cache that has not yet expired, then ends the call. Otherwise the
     * network call follows, so a caller can receive the cached profile and later a fresh one.
     */
    private void handleUserInfo(final UserInfoRequest request) {

       if (TextUtils.isEmpty(AccountStore.getAccessToken(getActivity())) || TextUtils.isEmpty(AccountStore.getOpenId(getActivity()))) {
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002),
                    request.listener);
            return ;
       }
        if (request.checkUserInterval) {
            UserInfo userInfo = AccountStore.getUserInfo(getActivity());
            if (userInfo != null) {
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener, userInfo);
                if (!request.checkData) {
                    SNSLog.debug("You choose no check data lately");
                    return ;
                }
            }
            if (!AccountStore.isUserInfoExpired(getActivity(), ((PlatformWeixinConfig) getConfig()).getUserInterval())) {
                SNSLog.debug("No need to update UserInfo");
                return ;
            }
        }
        // The dialog is shown only when the call is neither silent nor has showProgress turned
        // off; null tells both callbacks that there is nothing to dismiss.
        final Dialog progressDialog;
        if (!request.silent && request.showProgress) {
            progressDialog = ProgressDialogs.create(getActivity(), getActivity().getString(WeixinResources.StringRes.share_processing), true);
            progressDialog.show();
        } else {
            progressDialog = null;
        }

        // Code -1001 is reported before the network request starts, the same way the share
        // handlers report it before sending.
        notifyListener(request.getType(), new PlatformResponse(-1001, ""), request.listener);
        // onResult returns true only when a profile was both parsed and saved; every other path
        // reports an error code and returns false.
        HttpRequester.requestUserInfo(AccountStore.getAccessToken(getActivity()), AccountStore.getOpenId(getActivity()),
                request, new RequestCallback() {
            @Override
            public boolean onResult(String url, long requestTimeStamp, String result) {
                // A result that arrives after the Activity is gone is dropped without any listener
                // call.
                if (!isActivityAvailable()) {
                    return false;
                }
                // Dismissal is posted through runOnUiThread and wrapped in try/catch, so an
                // exception raised while dismissing is reported rather than thrown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                            }
                        }
                    });
                }

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A body containing errcode is mapped through createResponse; for example,
                        // 40001 becomes a weixin_error_3 message and 42001 becomes the -1002
                        // response.
                        if (jsonObject.has("errcode")) {
                            int errcode = jsonObject.getInt("errcode");
                            notifyListener(request.getType(), createResponse(errcode), request.listener);
                            return false;
                        }
                        final UserInfo userInfo = AccountStore.parseUserInfo(result);
                        // The profile is reported only if it both parses and saves; a failure at
                        // either step falls through to -1006, as do a JSONException and an empty
                        // body.
                        if (userInfo != null && AccountStore.saveUserInfo(getActivity(), result)) {
                            notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener, userInfo);
                            return true;
                        }
                    } catch (JSONException e) {
                        ErrorReporter.report(e);
                    }
                }
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1006), request.listener);
                return false;
            }

            // Transport failures report -1005; the dialog is dismissed only while the Activity is
            // still available, but the listener is notified in both cases.
            @Override
            public void onError(String url, long requestTimeStamp, int statusCode, Exception e) {
                if (progressDialog != null && progressDialog.isShowing() && isActivityAvailable()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ErrorReporter.report(ex);
                            }
                        }
                    });
                }
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1005), request.listener);
            }
        });
    }

    /**
     * Checks the inputs first, then Weixin support. It then builds a WXAppExtendObject message
     * whose thumbnail is decoded from the same file, and sends it as a new request.
     */
    private void handleAppData(ShareAppDataRequest params) {
        if (TextUtils.isEmpty(params.filePath) || !new File(params.filePath).exists()
                || TextUtils.isEmpty(params.title) || TextUtils.isEmpty(params.description)) {
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        // Unsupported Weixin: the tip defaults to share_uninstalled_weixin; with showToast only
        // the toast appears and the listener gets nothing, otherwise the listener receives -1006
        // with the tip.
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(params.uninstalledTip)) {
                params.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (params.showToast) {
                Toast.makeText(getActivity(), params.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(params.getType(), new PlatformResponse(-1006, params.uninstalledTip), params.listener);
            }
            return;
        }

        WXAppExtendObject appExtendObject = new WXAppExtendObject();
        appExtendObject.filePath = params.filePath;
        if (!TextUtils.isEmpty(params.extInfo)) {
            appExtendObject.extInfo = params.extInfo;
        }

        int maxLength = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
        if (maxLength > THUMBNAIL_MAX_SIZE) {
            maxLength = THUMBNAIL_MAX_SIZE;
        }
        // The capped size bounds both sides, so a configured 200 becomes a 96 by 96 limit for the
        // decoded thumbnail.
        Bitmap bitmap = SnsUtil.decodeSampledFile(params.filePath, maxLength, maxLength);

        WXMediaMessage msg = new WXMediaMessage();
        msg.setThumbImage(bitmap);
        msg.title = params.title;
        msg.description = params.description;
        msg.mediaObject = appExtendObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // buildTransaction gives, for example, "line_appdata" plus millis for the timeline or
        // "friend_appdata" plus millis otherwise; ResponseReceiver later reads that prefix to set
        // the timeline flag.
        req.transaction = PlatformWeixin.this.buildTransaction("appdata", params.timeline);
        req.message = msg;
        req.scene = params.timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Unlike the other share handlers, this one sends no -1001 notification before the
        // request.
        api.sendReq(req);
    }

    /**
     * An empty filePath fails with -1004 before any SDK work; a filePath naming no existing file
     * fails with -1004 only after the support check.
     */
    private void handleImageShare(ShareImageRequest params) {
        if(TextUtils.isEmpty(params.filePath)) {

            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
            return;
        }

        SNSLog.debug("getConfig().getAppKey():" + getConfig().getAppKey());

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(params.uninstalledTip)) {
                params.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (params.showToast) {
                Toast.makeText(getActivity(), params.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(params.getType(), new PlatformResponse(-1006, params.uninstalledTip), params.listener);
            }

            return;
        }
        if(new File(params.filePath).exists()) {
            WXImageObject imgObj = new WXImageObject();
            // The image object carries only the file path; only the thumbnail is decoded into a
            // Bitmap in this method.
            imgObj.setImagePath(params.filePath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            if(TextUtils.isEmpty(params.title)) {
                // Default title example: an app-name resource "Demo" at millisecond 1234 gives
                // "Demo1234".
                params.title = SnsUtil.getStringResource(getActivity(), APP_NAME_KEY) + System.currentTimeMillis();
            }
            msg.title = params.title;

            int maxLength = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
            if (maxLength > THUMBNAIL_MAX_SIZE) {
                maxLength = THUMBNAIL_MAX_SIZE;
            }
            Bitmap bitmap = SnsUtil.decodeSampledFile(params.filePath, maxLength, maxLength);
            // The thumbnail bytes are always encoded as PNG at quality 100 here, unlike the
            // cropped-image share, which uses the request's format and quality.
            msg.thumbData = SnsUtil.toThumbBytes(bitmap, true, Bitmap.CompressFormat.PNG, 100);

            // The timeline flag travels with -1001, so the listener knows the target scene before
            // Weixin answers.
            notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener, params.timeline);

            // A null transaction means a fresh share sent as SendMessageToWX.Req with a scene.
            // Otherwise the message is returned as GetMessageFromWX.Resp under the caller's
            // transaction, and no scene is set.
            if(params.transaction == null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = PlatformWeixin.this.buildTransaction("img", params.timeline);
                req.message = msg;
                req.scene = params.timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            } else {
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = params.transaction;
                resp.message = msg;
                api.sendResp(resp);
            }

            return;
        }
        notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
    }

    /**
     * Follows the same flow as the image share, but wraps filePath in a WXEmojiObject and always
     * targets the session scene with a "friend_emoji" transaction.
     */
    private void handleEmojiShare(ShareEmojiRequest params) {
        if (TextUtils.isEmpty(params.filePath)) {
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(params.uninstalledTip)) {
                params.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (params.showToast) {
                Toast.makeText(getActivity(), params.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(params.getType(), new PlatformResponse(-1006, params.uninstalledTip), params.listener);
            }
            return;
        }
        if (new File(params.filePath).exists()) {
            WXEmojiObject emojiObject = new WXEmojiObject();
            emojiObject.emojiPath = params.filePath;
            WXMediaMessage msg = new WXMediaMessage(emojiObject);
            if (TextUtils.isEmpty(params.title)) {
                params.title = SnsUtil.getStringResource(getActivity(), APP_NAME_KEY) + System.currentTimeMillis();
            }
            msg.title = params.title;
            int maxLength = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
            if (maxLength > THUMBNAIL_MAX_SIZE) {
                maxLength = THUMBNAIL_MAX_SIZE;
            }
            Bitmap bitmap = SnsUtil.decodeSampledFile(params.filePath, maxLength, maxLength);
            msg.thumbData = SnsUtil.toThumbBytes(bitmap, true, Bitmap.CompressFormat.PNG, 100);
            // False is passed as the timeline flag because emoji shares only go to the session
            // scene.
            notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener, false);
            if (params.transaction == null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("emoji", false);
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;
                api.sendReq(req);
            } else {
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = params.transaction;
                resp.message = msg;
                api.sendResp(resp);
            }
        } else {
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
        }
    }

    /**
     * Input is rejected with -1004 when url or content is empty, or when a thumbnail is wanted but
     * neither filePath nor a Bitmap is supplied.
     */
    private void handleWebpageShare(ShareWebpageRequest params) {
        if((params.withThumbnail && TextUtils.isEmpty(params.filePath) && params.thumbnail == null)
                || TextUtils.isEmpty(params.url)
                || TextUtils.isEmpty(params.content)) {

            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);

            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(params.uninstalledTip)) {
                params.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (params.showToast) {
                Toast.makeText(getActivity(), params.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(params.getType(), new PlatformResponse(-1006, params.uninstalledTip), params.listener);
            }
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = params.url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // The message title comes from content rather than from a title field; description is set
        // only when non-empty.
        msg.title = params.content;
        if (!TextUtils.isEmpty(params.description)) {
            msg.description = params.description;
        }

        // -1001 is sent before the thumbnail is prepared, so a failed decode below reports -1004
        // after it and no request is sent.
        notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener, params.timeline);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = PlatformWeixin.this.buildTransaction("webpage", params.timeline);
        req.message = msg;
        req.scene = params.timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // A supplied Bitmap is used as given; otherwise one is decoded from filePath and kept in
        // params.thumbnail, so a reused request object skips the decode.
        if (params.withThumbnail) {
            if (params.thumbnail == null) {
                int maxLength = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
                if (maxLength > THUMBNAIL_MAX_SIZE) {
                    maxLength = THUMBNAIL_MAX_SIZE;
                }
                Bitmap bitmap = SnsUtil.decodeSampledFile(params.filePath, maxLength, maxLength);
                if(bitmap == null) {
                    notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);

                    return;
                } else {
                    params.thumbnail = bitmap;
                }
            }
            msg.thumbData = SnsUtil.toThumbBytes(params.thumbnail, true, Bitmap.CompressFormat.PNG, 100);
        }

        api.sendReq(req);
    }

    /**
     * Launches the weixin and jump the page according to given action.
     * @param params LaunchRequest instance.
     */
    private void handleLaunch(LaunchRequest params) {
        if(TextUtils.isEmpty(params.action)) {

            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);

            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(params.uninstalledTip)) {
                params.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (params.showToast) {
                Toast.makeText(getActivity(), params.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(params.getType(), new PlatformResponse(-1006, params.uninstalledTip), params.listener);
            }
            return;
        }

        // The Intent targets Weixin's LauncherUI component directly with the caller's action; any
        // exception from building or starting it, such as ActivityNotFoundException, reports
        // -1006.
        try {
            Intent intent = new Intent(params.action);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("LauncherUI_From_Biz_Shortcut", true);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            SNSLog.error("关注微信失败");
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1006), params.listener);
        }
    }

    /**
     * Id of the request most recently dispatched by doExecute; ResponseReceiver labels each
     * incoming result with it, so a second request sent before the first is answered changes how
     * the first result is reported.
     */
    private int currentAction;
    /**
     * Receiver registered by setActivity; setActivity and release both unregister it, and release
     * also clears the field.
     */
    private ResponseReceiver receiver;

    /**
     * handleAuth and handleLogin send the same request; the currentAction set beforehand by
     * doExecute decides what the receiver does with the returned code.
     */
    private void handleAuth(final AuthRequest request){

        sendAuthRequest(request);

    }

    private void handleLogin(final LoginRequest request) {
        sendAuthRequest(request);
    }

    /**
     * After the support check, sends a SendAuth.Req with scope snsapi_userinfo; the resulting code
     * comes back to ResponseReceiver as the authCode extra.
     */
    private void sendAuthRequest(final BaseAuthRequest request) {


        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(request.uninstalledTip)) {
                request.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (request.showToast) {
                Toast.makeText(getActivity(), request.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(request.getType(), new PlatformResponse(-1006, request.uninstalledTip), request.listener);
            }
            return;
        }
        PlatformWeixinConfig config = (PlatformWeixinConfig)getConfig();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);

    }

    /**
     * Reports success for LOGIN without any token exchange; the receiver has already saved the
     * auth code before calling this.
     */
    private void startLogin() {
        notifyListener(LOGIN, PlatformResponse.create(getActivity(), 0));
    }

    /**
     * Exchanges an auth code for a token using the app key and secret. On success the access token
     * and openid are saved in AccountStore, where handleUserInfo requires them, and AUTH is
     * reported with 0. A JSON error body reports its own errcode and errmsg. An unreadable or
     * empty body reports -1006, and a transport error reports -1005.
     */
    private void fetchAccessToken(final String authCode) {
        if(!isActivityAvailable()) {
            return;
        }

        final Dialog progressDialog = ProgressDialogs.create(getActivity(), getActivity().getString(WeixinResources.StringRes.share_processing), false);
        progressDialog.show();
        PlatformWeixinConfig config = (PlatformWeixinConfig) getConfig();
        HttpRequester.requestAccessToken(config.getAppKey(), config.getAppSecret(), authCode, new RequestCallback() {
            @Override
            public boolean onResult(String url, long requestTimeStamp, String result) {
                SNSLog.info("doRealAccesstokenByCode");
                if(!isActivityAvailable()) {
                    return false;
                }

                if(progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("access_token")) {
                            String accessToken = jsonObject.getString("access_token");
                            // expires_in and openid must also be present; if either is missing,
                            // getInt or getString throws before anything is saved, and the catch
                            // below leads to -1006.
                            int expiresIn = jsonObject.getInt("expires_in");
                            String openId = jsonObject.getString("openid");
                            AccountStore.saveAccessToken(getActivity(), accessToken);
                            AccountStore.saveOpenId(getActivity(), openId);
                            SNSLog.info("doRealAccesstokenByCode: -expiresIn"+expiresIn +" saveOpenId:"+openId);
                            notifyListener(PlatformWeixin.AUTH, PlatformResponse.create(getActivity(), 0));
                            return true;
                        } else {
                            int errorCode = jsonObject.getInt("errcode");
                            String errMsg = jsonObject.getString("errmsg");
                            SNSLog.info("doRealAccesstokenByCode:"+errorCode + " -expiresIn"+errMsg);
                            notifyListener(PlatformWeixin.AUTH, new PlatformResponse(errorCode, errMsg));
                            return false;
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        SNSLog.error(e.getMessage());
                    }
                }

                notifyListener(PlatformWeixin.AUTH, PlatformResponse.create(getActivity(), -1006));
                return false;
            }

            @Override
            public void onError(String url, long requestTimeStamp, int statusCode, Exception e) {
               if(!isActivityAvailable()) {
                   return;
               }

                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                notifyListener(PlatformWeixin.AUTH, PlatformResponse.create(getActivity(), -1005));
            }
        } );
    }


    /**
     * Unlike handleImageShare, an empty imagePath or a quality outside 0 to 100 is rejected with
     * -1004 up front, before the support check.
     */
    private void handleCroppedImageShare(final ShareCroppedImageRequest params) {
        if(TextUtils.isEmpty(params.filePath)
                || TextUtils.isEmpty(params.imagePath)
                || !(params.quality >= 0 && params.quality <= 100)) {
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getConfig().getAppKey(), false);
        api.registerApp(getConfig().getAppKey());
        if (!isWeixinSupported(getActivity(), api)) {
            if (TextUtils.isEmpty(params.uninstalledTip)) {
                params.uninstalledTip = getActivity().getString(WeixinResources.StringRes.share_uninstalled_weixin);
            }
            if (params.showToast) {
                Toast.makeText(getActivity(), params.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                notifyListener(params.getType(), new PlatformResponse(-1006, params.uninstalledTip), params.listener);
            }

            return;
        }
        // Only filePath is checked for existence; imagePath is handed to WXImageObject as given.
        if(new File(params.filePath).exists()) {
            WXImageObject imgObj = new WXImageObject();
            imgObj.imagePath = params.imagePath;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            if(TextUtils.isEmpty(params.title)) {
                params.title = SnsUtil.getStringResource(getActivity(), APP_NAME_KEY) + System.currentTimeMillis();
            }
            msg.title = params.title;

            int maxLength = ((PlatformWeixinConfig) getConfig()).getThumbnailSize();
            if (maxLength > THUMBNAIL_MAX_SIZE) {
                maxLength = THUMBNAIL_MAX_SIZE;
            }
            Bitmap bitmap = SnsUtil.decodeSampledFile(params.filePath, maxLength, maxLength);
            // The thumbnail is encoded with the request's format and quality, for example JPEG at
            // 80, instead of the fixed PNG at 100.
            msg.thumbData = SnsUtil.toThumbBytes(bitmap, true, params.format, params.quality);

            notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener, params.timeline);

            if(params.transaction == null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img", params.timeline);
                req.message = msg;
                req.scene = params.timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            } else {
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = params.transaction;
                resp.message = msg;
                api.sendResp(resp);
            }
        } else {
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
        }
    }



    @Override
    public boolean isLoggedIn() {
        return true;
    }

    /**
     * Unregisters the receiver from the current Activity and clears the field; if unregistering
     * throws, the error is reported and the field keeps its value.
     */
    public void release() {
        Context context = getActivity();
        if(context != null) {
            if(receiver != null) {
                try {
                    context.unregisterReceiver(receiver);
                    receiver = null;
                } catch(Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }
    }

    @Override
    public void onStateChanged(int action) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Moves the receiver to the new Activity: it is unregistered from the old one first, then
     * registered on the new one. The same ResponseReceiver instance is reused across Activities
     * and is created only on first use.
     */
    @Override
    public void setActivity(Activity activity) {
        try {
            Context context = getActivity();
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // This must follow the unregister step, because getActivity above still has to return the
        // old Activity.
        super.setActivity(activity);

        // Only broadcasts carrying this exact action reach ResponseReceiver.
        final String FILTER_STR = "com.renvozo.libmtsns.Weixin.MessageFilter";

        IntentFilter filter = new IntentFilter(FILTER_STR);
        if(receiver == null) {
            receiver = new ResponseReceiver();
        }
        // On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 a receiver can't be registered as not exported; the signature
            // permission (declared in the manifest) keeps other apps from reaching it.
            activity.registerReceiver(receiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Maps the two share scenes to transaction prefixes: WXLINE gives "line_" and WXFRIEND gives
     * "friend_".
     */
    protected static enum Scene {
        WXLINE("line"),
        WXFRIEND("friend");

        String scheme;
        String uriPrefix;

        Scene(String s) {
            scheme = s;
            uriPrefix = s + "_";
        }

        protected String wrap(String s) {
            return uriPrefix + s;
        }

        /**
         * Recovers the scene from a transaction string; for example, "line_img42" gives true,
         * while "friend_img42", null and an empty string give false.
         */
        protected static boolean isTimeLineScene(String transaction) {
            if(!TextUtils.isEmpty(transaction)) {
                SNSLog.info("isTimeLineScene:"+transaction + " "+transaction.startsWith(WXLINE.uriPrefix));
                return transaction.startsWith(WXLINE.uriPrefix);
            }
            return false;
        }
    }

    /**
     * Builds a time-based id tagged with its scene; suffix "img" with line true at time 42 gives
     * "line_img42", and a null suffix leaves only the prefixed time.
     */
    private static String buildTransaction(String suffix, boolean line) {
        String transaction;
        if(suffix == null) {
            transaction = String.valueOf(System.currentTimeMillis());
        } else {
            transaction = suffix + System.currentTimeMillis();
        }
        return line ? Scene.WXLINE.wrap(transaction) : Scene.WXFRIEND.wrap(transaction);
    }

    /**
     * Reads the transaction by parsing the Bundle as a GetMessageFromWX.Req, and returns null for
     * a null Bundle; a share request carrying this value is answered with a Resp instead of a new
     * Req.
     */
    public static String getTransaction(Bundle params) {
        if(params == null) return null;
        return new GetMessageFromWX.Req(params).transaction;
    }

    /**
     * Turns a Weixin errcode into a PlatformResponse with a localized message. 0 gives the
     * standard success response, and 42001 and 42005 both give the -1002 response. Each listed
     * code picks a weixin_error string. Any other code uses share_error_unknow with the code
     * appended, so 12345 yields that message followed by "(12345)". Except for the 0 and -1002
     * cases, the response keeps the original errcode.
     */
    @Override
    protected PlatformResponse createResponse(int errorCode) {
        int msgResId;
        switch (errorCode) {
            case 0:
                return PlatformResponse.create(getActivity(), 0);
            case -1:
                msgResId = WeixinResources.StringRes.weixin_error_1;
                break;
            case 40001:
                msgResId = WeixinResources.StringRes.weixin_error_3;
                break;
            case 40002:
                msgResId = WeixinResources.StringRes.weixin_error_4;
                break;
            case 40003:
                msgResId = WeixinResources.StringRes.weixin_error_5;
                break;
            case 40013:
                msgResId = WeixinResources.StringRes.weixin_error_6;
                break;
            case 40029:
                msgResId = WeixinResources.StringRes.weixin_error_21;
                break;
            case 41001:
                msgResId = WeixinResources.StringRes.weixin_error_7;
                break;
            case 41002:
                msgResId = WeixinResources.StringRes.weixin_error_8;
                break;
            case 41003:
                msgResId = WeixinResources.StringRes.weixin_error_9;
                break;
            case 41004:
                msgResId = WeixinResources.StringRes.weixin_error_10;
                break;
            case 41005:
                msgResId = WeixinResources.StringRes.weixin_error_11;
                break;
            case 41006:
                msgResId = WeixinResources.StringRes.weixin_error_12;
                break;
            case 42005:
            case 42001:
                return PlatformResponse.create(getActivity(), -1002);
            case 43001:
                msgResId = WeixinResources.StringRes.weixin_error_15;
                break;
            case 43002:
                msgResId = WeixinResources.StringRes.weixin_error_16;
                break;
            case 43003:
                msgResId = WeixinResources.StringRes.weixin_error_17;
                break;
            case 48001:
                msgResId = WeixinResources.StringRes.weixin_error_18;
                break;
            case 50001:
                msgResId = WeixinResources.StringRes.weixin_error_19;
                break;
            case 50002:
                msgResId = WeixinResources.StringRes.weixin_error_20;
                break;
            default:
                msgResId = WeixinResources.StringRes.share_error_unknow;
                break;
        }
        String msgString = getActivity().getString(msgResId);
        if (msgResId == WeixinResources.StringRes.share_error_unknow) {
            msgString += "(" + errorCode + ")";
        }
        return new PlatformResponse(errorCode, msgString);
    }

    /** Receive response for WeixinChat request */
    class ResponseReceiver extends BroadcastReceiver {

        /**
         * Turns result broadcasts into listener calls. A broadcast whose package extra is empty or
         * differs from this app's package is ignored, so results meant for another app using the
         * same action are not handled here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if(!isActivityAvailable()) {
                return;
            }


            final String packageName = intent.getStringExtra("package");
            String curPack = SnsUtil.getAppPackageName(context);
            SNSLog.info("weixin receiver:"+packageName +" curPack:"+curPack);
            if (TextUtils.isEmpty(packageName) || !packageName.equals(curPack)) {
                return;
            }

            // errCode defaults to -1 when absent; -1 matches none of the handled codes, so it
            // reaches the default branch and reports -1006.
            final int errorCode = intent.getIntExtra("errCode", -1);
            final String transaction = intent.getStringExtra("transation");
            final String authCode = intent.getStringExtra("authCode");
            SNSLog.debug("Chat Receiver running errCode:" + errorCode + " transation:" + transaction);

            // A non-null authCode marks an auth response, handled here and never passed to the
            // share switch. Only ERR_OK saves the code and continues: AUTH exchanges it for a
            // token, and LOGIN reports success. Any other error code produces no listener call.
            if (authCode != null) {
                SNSLog.debug("from command_sendauth, errorCode:"+errorCode +" currentAction "+ currentAction);
                if (errorCode == BaseResp.ErrCode.ERR_OK) {
                    AccountStore.saveAuthCode(getActivity(), authCode);
                    if (currentAction == AUTH) {
                        fetchAccessToken(authCode);
                    } else if (currentAction == LOGIN) {
                        startLogin();
                    }
                }
                return;
            }

            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The timeline flag is read back from the prefix that buildTransaction set, so
                    // "line_img42" reports true.
                    boolean isTimeLine = Scene.isTimeLineScene(transaction);
                    SNSLog.info("isTimeLine:"+isTimeLine);
                    notifyListener(currentAction, PlatformResponse.create(context, 0), isTimeLine);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // Cancellation is reported with only the action id and no response object.
                    notifyListener(currentAction);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    notifyListener(currentAction, new PlatformResponse(-1008, context.getString(WeixinResources.StringRes.weixin_errcode_deny)));
                    break;
                default:
                    notifyListener(currentAction, PlatformResponse.create(context, -1006));
                    break;
            }
        }

    }
}
