/*
 * Sina Weibo platform for SSO login and for sharing an image, text with a thumbnail, or a web page
 * through the installed Weibo client. Login and every share first create and register a
 * WeiboShareApi and stop early if the client is missing or too old. Login runs SsoHandler, which
 * completes through onActivityResult, then stores the token and reports action 65537. A share
 * stores its type in currentAction, reports -1001 and sends a WeiboMultiMessage. Its outcome comes
 * back later as a local broadcast from WeiboBaseActivity, caught by the receiver that setActivity
 * registers.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.exception.WeiboException;

import dispatch.ActivityResultDispatcher;
import report.ErrorReporter;
import response.PlatformResponse;
import weiboauth.AuthInfo;
import weiboauth.AuthListener;
import weiboauth.OAuthToken;
import weibo.message.ShareObjectFactory;
import weiboshare.SendMessageRequest;
import weiboshare.WeiboShareApi;
import weiboshare.WeiboShareApiFactory;
import weibosso.SsoHandler;
import weibo.storage.WeiboTokenStore;

public class PlatformWeiboSSOShare extends SnsPlatform {

    /**
     * 图片消息
     */
    public static final int TYPE_IMAGE = 2010;
    /**
     * 纯文本消息携带图片（缩略图）
     */
    public static final int TYPE_THUMB_TEXT = 2011;
    /**
     * WebPage消息
     */
    public static final int TYPE_WEBPAGE = 2012;


    public static final int SSO_REQUEST_CODE = 32973;

    /**
     * Created anew for each login. onActivityResult forwards only when this is set, so results
     * that arrive before any login in this instance are dropped.
     */
    private SsoHandler ssoHandler;

    /**
     * Built once by getAuthInfo and reused for the life of the instance.
     */
    private AuthInfo authInfo;
    /**
     * Created on the first setActivity, re-registered on later calls and set to null by release.
     */
    private WeiboResultReceiver receiver;

    /**
     * Only one share is tracked: the receiver reports every broadcast under whichever type
     * doExecute stored last.
     */
    private int currentAction;

    public PlatformWeiboSSOShare(Activity activity) {
        super(activity);
    }

    private boolean sendWeiboMessage(WeiboShareApi weiboShareApi, WeiboMultiMessage message) {
        SendMessageRequest request = new SendMessageRequest();
        // The transaction id is the current time in milliseconds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // Callers do not use this value; the share outcome reaches listeners only through
        // WeiboResultReceiver.
        boolean res = weiboShareApi.sendRequest(getActivity(), request);
        SNSLog.info("sendMessage:" + res + " currentAction:" + currentAction);
        return res;
    }

    // the Weibo client must be installed and recent enough
    private static boolean isWeiboClientSupported(WeiboShareApi weiboShareApi) {
        // Both checks must pass. An installed client that reports a supported API below 10351
        // counts as unsupported.
        return weiboShareApi.isWeiboAppInstalled() && weiboShareApi.getWeiboAppSupportApi() >= 10351;
    }

    @Override
    protected void start(ActionParams params, final ActionStatus statusHandler) {

        // With no usable activity, the call returns without notifying anyone.
        if(!isActivityAvailable())
            return;

        // Only LoginParams are handled; any other ActionParams do nothing.
        if (params instanceof LoginParams) {
            LoginParams loginParams = (LoginParams) params;

            WeiboShareApi weiboShareApi = WeiboShareApiFactory.create(getActivity(), getConfig().getAppKey());
            weiboShareApi.registerApp();
            if (!isWeiboClientSupported(weiboShareApi)) {
                // The default text is used only when the caller left tipsMessage empty. It is
                // written back into the params, so a reused params object keeps it.
                if (TextUtils.isEmpty(loginParams.tipsMessage))
                    loginParams.tipsMessage = getActivity().getString(WeiboResources.StringRes.share_uninstalled_sina);
                // showToast defaults to true, and then the user only sees a toast while no
                // listener is told. When it is false, the listener gets -1006 with the text
                // instead.
                if (loginParams.showToast)
                    Toast.makeText(getActivity(), loginParams.tipsMessage, Toast.LENGTH_SHORT).show();
                else
                    notifyListener(loginParams.getType(), new PlatformResponse(-1006, loginParams.tipsMessage));
                return;
            }

            ssoHandler = new SsoHandler(getActivity(), getAuthInfo());
            ssoHandler.authorize(new AuthListener() {

                @Override
                public void onComplete(Bundle values) {
                    SNSLog.info("onComplete");
                    // Guards against SDK callbacks that arrive after the activity is no longer
                    // available.
                    if(!isActivityAvailable())
                        return;

                    String token = values.getString("access_token");
                    String expires_in = values.getString("expires_in");
                    String uid = values.getString("uid");
                    String userName = values.getString("userName");
                    String refresh_token = values.getString("refresh_token");

                    OAuthToken accessToken = new OAuthToken(token, expires_in);
                    accessToken.setRefreshToken(refresh_token);
                    if (accessToken.isSessionValid()) {
                        // The token, uid and optional user name are saved before the listener
                        // runs, so isLoggedIn already returns true inside the success callback.
                        WeiboTokenStore.saveToken(getActivity(), accessToken, uid);
                        if (null != userName) {
                            WeiboTokenStore.saveUserName(getActivity(), userName);
                        }
                        // Code 0 under 65537 reaches onAuthorizeSucceeded in SNSExtendsActivity.
                        notifyListener(65537, new PlatformResponse(0, getActivity().getString(WeiboResources.StringRes.login_success)));
                        // statusHandler runs only after a valid token is stored. Cancel, exception
                        // and invalid-session paths never run it.
                        if (null != statusHandler) {
                            statusHandler.execute();
                        }
                    } else {
                        // For an invalid session, the user only sees a toast and no listener is
                        // told. Any returned code is appended to the message.
                        String code = values.getString("code");
                        String message = getActivity().getString(WeiboResources.StringRes.weibosdk_demo_toast_auth_failed);
                        if (!TextUtils.isEmpty(code)) {
                            message = message + "\nObtained the code: " + code;
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancel() {
                    SNSLog.info("onCancel");
                    if(!isActivityAvailable())
                        return;
                    // Reported without a response, so SNSExtendsActivity maps it to onSignedOut,
                    // not to a failure callback.
                    notifyListener(65537);
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    SNSLog.info("onWeiboException");
                    if(!isActivityAvailable())
                        return;
                    // -1006 under 65537 falls to onPlatformFailure in SNSExtendsActivity.
                    notifyListener(65537, new PlatformResponse(-1006, e.getMessage()));
                }
            });
        }
    }

    @Override
    protected void doExecute(@NonNull ShareParams params) {
        // currentAction is set before the share starts so that a later broadcast is tied to this
        // type. An unknown ShareParams subclass does nothing and leaves currentAction unchanged.
        if(params instanceof ImageShareParams){
            ImageShareParams param = (ImageShareParams) params;
            currentAction = param.getType();
            shareImage(param);
        }else if(params instanceof TextThumbShareParams){
            TextThumbShareParams param = (TextThumbShareParams) params;
            currentAction = param.getType();
            shareTextWithThumb(param);
        }else if(params instanceof WebpageShareParams){
            WebpageShareParams param = (WebpageShareParams) params;
            currentAction = param.getType();
            shareWebpage(param);
        }
    }

    public void cancel(int actionType) {

    }

    @Override
    protected PlatformResponse createResponse(int actionType) {
        return null;
    }

    protected void doLogout(ActionStatus statusHandler) {

    }

    @Override
    protected void doStart(ActionStatus status) {
        // Logs in with default LoginParams, so a missing client shows a toast, and passes status
        // on to run after a successful login.
        start(new LoginParams(), status);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    private void shareImage(ImageShareParams params) {
        // Needs text or a live bitmap. For example, only an imagePath with empty content and no
        // bitmap fails here with -1004.
        if ((!TextUtils.isEmpty(params.content) || SnsUtil.isBitmapAlive(params.imageBitmap))) {
            WeiboShareApi weiboShareApi = WeiboShareApiFactory.create(getActivity(), getConfig().getAppKey());
            weiboShareApi.registerApp();
            if (!isWeiboClientSupported(weiboShareApi)) {
                if (TextUtils.isEmpty(params.tipsMessage))
                    params.tipsMessage = getActivity().getString(WeiboResources.StringRes.share_uninstalled_sina);
                if (params.showToast)
                    Toast.makeText(getActivity(), params.tipsMessage, Toast.LENGTH_SHORT).show();
                else
                    notifyListener(params.getType(), new PlatformResponse(-1006, params.tipsMessage), params.listener);
                return;
            }

            // Sent before the message leaves. SNSExtendsActivity ignores -1001 for share types.
            notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener);
            WeiboMultiMessage message = new WeiboMultiMessage();
            if (!TextUtils.isEmpty(params.content))
                message.textObject = ShareObjectFactory.createTextObject(params.content);

            // When both are given, the file path wins over the bitmap.
            if (!TextUtils.isEmpty(params.imagePath)) {
                message.imageObject = ShareObjectFactory.createImageObjectFromPath(params.imagePath);
            } else if (SnsUtil.isBitmapAlive(params.imageBitmap)) {
                message.imageObject = ShareObjectFactory.createImageObject(params.imageBitmap);
            }
            sendWeiboMessage(weiboShareApi, message);

        } else {
            SNSLog.error("params error"+ params.content+" imagBitmap:"+SnsUtil.isBitmapAlive(params.imageBitmap));
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
        }
    }

    private void shareTextWithThumb(TextThumbShareParams params) {
        // The url and a live thumbnail are both required; content is optional.
        if (TextUtils.isEmpty(params.url) || !SnsUtil.isBitmapAlive(params.thumbImage)) {
            SNSLog.error("params error"+ params.url+" thumbImg:"+SnsUtil.isBitmapAlive(params.thumbImage));
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
            return;
        }


        WeiboShareApi weiboShareApi = WeiboShareApiFactory.create(getActivity(), getConfig().getAppKey());
        weiboShareApi.registerApp();
        if (!isWeiboClientSupported(weiboShareApi)) {
            if (TextUtils.isEmpty(params.tipsMessage))
                params.tipsMessage = getActivity().getString(WeiboResources.StringRes.share_uninstalled_sina);
            if (params.showToast)
                Toast.makeText(getActivity(), params.tipsMessage, Toast.LENGTH_SHORT).show();
            else
                notifyListener(params.getType(), new PlatformResponse(-1006, params.tipsMessage), params.listener);
            return;
        }

        notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener);
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(params.content))
            message.textObject = ShareObjectFactory.createTextObject(params.content);

        // Builds the same webpage object as shareWebpage, so the two share kinds differ only in
        // the type stored in currentAction.
        message.mediaObject = ShareObjectFactory.createWebpageObject(params.title, params.description, params.url, params.thumbImage);
        sendWeiboMessage(weiboShareApi, message);
    }

    private void shareWebpage(WebpageShareParams params) {
        if (TextUtils.isEmpty(params.url) || !SnsUtil.isBitmapAlive(params.thumbImage)) {
            SNSLog.error("params error"+ params.url+" thumbImg:"+SnsUtil.isBitmapAlive(params.thumbImage));
            notifyListener(params.getType(), PlatformResponse.create(getActivity(), -1004), params.listener);
            return;
        }


        WeiboShareApi weiboShareApi = WeiboShareApiFactory.create(getActivity(), getConfig().getAppKey());
        weiboShareApi.registerApp();
        if (!isWeiboClientSupported(weiboShareApi)) {
            if (TextUtils.isEmpty(params.tipsMessage))
                params.tipsMessage = getActivity().getString(WeiboResources.StringRes.share_uninstalled_sina);
            if (params.showToast)
                Toast.makeText(getActivity(), params.tipsMessage, Toast.LENGTH_SHORT).show();
            else
                notifyListener(params.getType(), new PlatformResponse(-1006, params.tipsMessage), params.listener);
            return;
        }

        notifyListener(params.getType(), new PlatformResponse(-1001, ""), params.listener);
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(params.content))
            message.textObject = ShareObjectFactory.createTextObject(params.content);

        message.mediaObject = ShareObjectFactory.createWebpageObject(params.title, params.description, params.url, params.thumbImage);
        sendWeiboMessage(weiboShareApi, message);
    }

    @Override
    public int[] getPermissionCodes() {
        // This platform asks for no permissions.
        return EMPTY_IDS;
    }

    public void release() {
        Context context = getActivity();
        // Does nothing without an activity or after an earlier release. The field is cleared only
        // when unregistering succeeds, and any exception is reported, not thrown.
        if (context != null && null != receiver) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

        }
    }

    public void signOut() {
        if(!isActivityAvailable())
            return;
        WeiboTokenStore.clearToken(getActivity());
        // Action 65538 with code 0 goes, in SNSExtendsActivity, to onPlatformResult and not to
        // onSignedOut.
        notifyListener(65538, new PlatformResponse(0, getActivity().getString(WeiboResources.StringRes.logout_success)));
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        // Must match WeiboBaseActivity.ACTION_MESSAGE_FILTER, written out here as a literal.
        IntentFilter intentFilter = new IntentFilter("com.renvozo.libmtsns.Weibo.MessageFilter");
        if (null == receiver) {
            receiver = new WeiboResultReceiver();
        }
        // Registered with each activity set. The receiver object is kept, so a release before
        // moving to a new activity avoids leaving it registered with the old one.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
    }

    @Override
    public boolean isLoggedIn() {
        // Login state comes only from the stored token, not from ssoHandler, so it survives new
        // instances.
        return WeiboTokenStore.hasValidToken(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    private AuthInfo getAuthInfo() {
        if (authInfo == null) {
            // The default scope is used only when the configured scope is empty.
            String scope = "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "invitation_write";
            // The config is loaded under PlatformSinaWeibo.class, not this class, so the login app
            // key and redirect URL come from that platform's settings.
            PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig) ActivityResultDispatcher.loadConfig(getActivity(), PlatformSinaWeibo.class);
            scope = (TextUtils.isEmpty(config.getScope())) ? scope : config.getScope();
            authInfo = new AuthInfo(getActivity(), config.getAppKey(), config.getRediretUrl(), scope);
        }
        return authInfo;
    }

    /**
     * Receives the share result that WeiboBaseActivity broadcasts.
     */
    class WeiboResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity is gone are ignored.
            if(!isActivityAvailable())
                return;
            String curPackage = intent.getStringExtra("package");
            String packageName = SnsUtil.getAppPackageName(context);
            SNSLog.info("Weibo receiver:" + curPackage + " curPack:" + packageName);
            // Only broadcasts stamped with this app's package are handled; a missing package extra
            // is ignored.
            if (TextUtils.isEmpty(curPackage) || !curPackage.equals(packageName))
                return;

            // A missing errCode becomes -1, which falls to the default case and reports -1006.
            int errCode = intent.getIntExtra("errCode", -1);
            SNSLog.debug("Weibo Receiver running errCode:" + errCode + " errMsg:" + intent.getStringExtra("errMsg"));
            switch (errCode) {
                case 0:
                    notifyListener(currentAction, PlatformResponse.create(context, 0));
                    break;

                // Code 1 is reported without a response. Code 2 becomes -1011 with the
                // share-failed text.
                case 1:
                    notifyListener(currentAction);
                    break;

                case 2:
                    notifyListener(currentAction,
                            new PlatformResponse(-1011, context.getString(WeiboResources.StringRes.share_fail)));
                    break;

                default:
                    notifyListener(currentAction, PlatformResponse.create(context, -1006));
                    break;
            }
        }
    }

    /**
     * getType returning 0 is replaced in every public subclass. The initializer clears needLogin,
     * so shares do not require a login first.
     */
    private static class BaseShareParams extends ShareParams{
        @Override
        protected int getType() {
            return 0;
        }
        public String tipsMessage;
        public boolean showToast = true;

        {
             needLogin = false;
        }
    }

    /**
     * Same tips and toast options as the share params; showToast defaults to true.
     */
    public static class LoginParams extends ActionParams {
        public String tipsMessage;
        public boolean showToast = true;
    }

    public static class ImageShareParams extends BaseShareParams{
        @Override
        protected int getType() {
            return TYPE_IMAGE;
        }

        public Bitmap imageBitmap;
        public String imagePath;
    }

    public static class TextThumbShareParams extends BaseShareParams{
        @Override
        protected int getType() {
            return TYPE_THUMB_TEXT;
        }

        public String title;
        public String description;
        public Bitmap thumbImage;
        public String url;
    }

    public static class WebpageShareParams extends BaseShareParams{
        @Override
        protected int getType() {
            return TYPE_WEBPAGE;
        }

        public String title;
        public String description;
        public Bitmap thumbImage;
        public String url;
        public String dataUrl;
        public String dataHdUrl;
        public int duration;
    }

    /**
     * Has zero length, so handing out this one array gives callers nothing to change.
     */
    public static final int[] EMPTY_IDS={};
}
