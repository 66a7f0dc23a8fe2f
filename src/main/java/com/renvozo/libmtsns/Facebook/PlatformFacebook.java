/*
 * Adapts the Facebook Android SDK to the SnsPlatform contract: doStart runs login, and doExecute
 * routes each ShareParams subclass by its runtime type to a photo share, link share, app invite,
 * page fetch, feed post, permission revoke or session restore. Outcomes go through notifyListener
 * under the request's getType code, with 65537 for login, 65538 for logout and reauthorizeCode for
 * publish re-authorization. Each in-flight SDK call is wrapped in a CancellableCallback and stored
 * in pendingRequests under that code, so a new call with the same code cancels the old one, and
 * logout cancels them all. Login and dialog results come back through a lazily created
 * CallbackManager, which onActivityResult must feed.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookGraphResponseException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.Utility;
import com.facebook.internal.WebDialog;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.libmtsns.framwork.core.PlatformListener;
import com.renvozo.libmtsns.framwork.core.SnsPlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import model.PageInfo;
import model.UserInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import response.PlatformResponse;
import session.FacebookSession;

public class PlatformFacebook extends SnsPlatform {

    public static class ShareMessageRequest extends ShareParams {
        public String appLinkUrl;
        public String name;
        public String caption;
        public String description;

        @Override
        protected int getType() {
            return shareMessageCode;
        }
    }


    /**
     * Posted by shareFeed to a page feed. account must carry a page access token, such as a
     * PageInfo returned by fetchPages, and each empty text field is left out of the post.
     */
    public static class ShareFeedRequest extends ShareParams {
        public PageInfo account;
        public String message;
        public String link;
        public String picture;
        public String name;
        public String caption;
        public String description;

        @Override
        protected int getType() {
            return shareFeedCode;
        }
    }

    /**
     * contentUrl is required. title and description are always passed to the builder, while
     * imageUrl is added only when it is non-empty.
     */
    public static class ShareLinkRequest extends ShareParams {
        public String title;
        public String imageUrl;
        public String contentUrl;
        public String description;
        public String shareTag;

        @Override
        protected int getType() {
            return shareLinkCode;
        }

    }

    /**
     * Has no fields of its own. On success the pages read from me/accounts are passed as the extra
     * argument to notifyListener.
     */
    public static class FetchPagesRequest extends ShareParams {
        @Override
        protected int getType() {
            return fetchPagesCode;
        }
    }

    /**
     * bitmap must be non-null and not recycled. The inherited content field becomes the photo
     * caption.
     */
    public static class SharePhotoRequest extends ShareParams {
        public Bitmap bitmap;

        @Override
        protected int getType() {
            return sharePhotoCode;
        }
    }

    /**
     * appLinkUrl is required. previewImageUrl is passed to the builder as is, even when it is
     * empty.
     */
    public static class AppInviteRequest extends ShareParams {
        public String appLinkUrl;
        public String previewImageUrl;

        @Override
        protected int getType() {
            return appInviteCode;
        }
    }

    /**
     * Returns the stored session user. If the session has expired or holds no user, a fresh login
     * starts instead.
     */
    public static class RestoreLoginRequest extends ShareParams {
        @Override
        protected int getType() {
            return loginCode;
        }
    }

    /**
     * Sends a DELETE to me/permissions using the current access token.
     */
    public static class RevokePermissionRequest extends ShareParams {
        @Override
        protected int getType() {
            return revokePermissionCode;
        }
    }

    private static final long TIMEOUT_MS = 60 * 1000;//60s
    private static final String PICTURE_PARAM = "picture";
    private static final String PHOTOS_PATH = "me/photos";
    private static final String FEED_PATH = "feed";
    /**
     * Graph permission names, each checked against the granted set of the current AccessToken.
     */
    public static final String MESSAGE_PARAM = "message";
    public static final String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
    public static final String PERMISSION_MANAGE_PAGES = "manage_pages";
    public static final String PERMISSION_PUBLISH_PAGES = "publish_pages";
    public static final String PERMISSION_USER_LOCATION = "user_location";
    /**
     * Request codes 6001 to 6009. Each ShareParams subclass returns one from getType, and that
     * code keys pendingRequests and every listener notification for the request. The values must
     * therefore stay distinct from one another and from the login and logout codes 65537 and
     * 65538.
     */
    public static final int sharePhotoCode = 6000 + 1;
    public static final int loginCode = 6000 + 2;
    public static final int shareMessageCode = 6000 + 3;
    public static final int shareLinkCode = 6000 + 4;

    public static final int appInviteCode = 6000 + 5;
    public static final int fetchPagesCode = 6000 + 6;
    public static final int shareFeedCode = 6000 + 7;
    public static final int revokePermissionCode = 6000 + 8;

    public static final int reauthorizeCode = 6000 + 9;


    /**
     * Stays null until a login, invite or permission request asks getCallbackManager for it, which
     * is why onActivityResult checks it first.
     */
    private CallbackManager callbackManager;
    /**
     * Holds at most one live callback per request code. putRequest cancels whatever it replaces,
     * and each wrapper removes its own entry when it finishes.
     */
    SparseArray<CancellableCallback> pendingRequests = new SparseArray<CancellableCallback>();


    /**
     * The SDK is initialized with the application context before the app id is set from
     * PlatformFacebookConfig. The WebDialog theme is set through a static setter, so it applies to
     * every web dialog.
     */
    public PlatformFacebook(Activity activity) {
        super(activity);
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        WebDialog.setWebDialogTheme(R.style.sns_progressdialog);
        FacebookSdk.setApplicationId(((PlatformFacebookConfig)getConfig()).getAppKey());
    }

    @Override
    protected void doStart(ActionStatus event) {
        // The event, if any, runs only after login completes and the user has been saved; see
        // fetchMeAndFinish.
        startLogin(event, true);
    }

    /**
     * Any earlier session is wiped from both the local store and the SDK first, so every login
     * starts from scratch. The chain begins with the publish stage (retried true) and
     * native-with-fallback behaviour. Nothing happens when no activity is available.
     */
    private void startLogin(ActionStatus event, boolean canUseWebFallback){
        if(isActivityAvailable()){
            FacebookSession.clear(getActivity());
            LoginManager.getInstance().logOut();
            doLoginRequest(event, getScopes(), false, true);
        }
    }

    /**
     * Splits the configured scope on commas without trimming. For example, "email,user_location"
     * gives [email, user_location], while "email, x" keeps the leading space in " x". An empty or
     * null setting gives null rather than an empty list, and the list returned is fixed-size.
     */
    private List<String> getScopes(){
        String scopeStr = ((PlatformFacebookConfig)getConfig()).getScope();
        List<String> scopes = null;
        if(!TextUtils.isEmpty(scopeStr)){
            scopes = Arrays.asList(scopeStr.split(","));
        }
        return scopes;
    }

    @Override
    protected void doExecute(ShareParams params) {
        // Unknown request types, and any call made while no activity is available, are dropped
        // without notifying the listener.
        if(isActivityAvailable()){
            if (params instanceof SharePhotoRequest) {
                sharePhoto((SharePhotoRequest) params);
            } else if (params instanceof RestoreLoginRequest) {
                restoreLogin((RestoreLoginRequest) params);
            } else if (params instanceof AppInviteRequest) {
                sendAppInvite((AppInviteRequest) params);
            }else if (params instanceof ShareLinkRequest) {
                shareLink((ShareLinkRequest)params);
            }else if (params instanceof ShareMessageRequest) {
                // A message share is sent as an app invite. Only appLinkUrl and imagePath (as
                // preview image) carry over; name, caption and description are not used. Its
                // results keep the message-share code.
                AppInviteRequest request = new AppInviteRequest() {
                    @Override
                    protected int getType() {
                        return shareMessageCode;
                    }
                };
                request.appLinkUrl = ((ShareMessageRequest)params).appLinkUrl;
                request.previewImageUrl = params.filePath;
                sendAppInvite(request);
            }else if (params instanceof FetchPagesRequest) {
                fetchPages((FetchPagesRequest)params);
            }else if (params instanceof ShareFeedRequest) {
                shareFeed((ShareFeedRequest)params);
            }else if (params instanceof RevokePermissionRequest) {
                revokePermission((RevokePermissionRequest)params);
            }
        }
    }

    private void revokePermission(final RevokePermissionRequest request) {
        // The wrapper is registered under revokePermissionCode before the request starts, so a
        // repeated revoke cancels delivery to the earlier one.
        CancellableCallback callback = new CancellableCallback<>(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                pendingRequests.remove(request.getType());
                FacebookRequestError requestError = response.getError();
                if(requestError != null){
                    // retry is false, so an OAuth error is reported as -1006 with the Graph
                    // message and login is not restarted.
                    handleRequestError(request.getType(), requestError, request.listener, false);
                }else{
                    notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener);
                }
            }
        });
        putRequest(request.getType(), callback);
        final GraphRequest permissionRequest =
                new GraphRequest(AccessToken.getCurrentAccessToken(), "me/permissions",
                        null, HttpMethod.DELETE, callback);
        permissionRequest.executeAsync();
    }

    private void shareFeed(final ShareFeedRequest request) {
        // Checks run in order. A missing page token gives -1004. A missing publish_pages grant
        // gives -1002 plus a permission prompt with no callback, so the caller must resend once it
        // is granted. Otherwise -1001 is sent before the POST.
        if(request.account == null || TextUtils.isEmpty(request.account.accessToken)){
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1004), request.listener);
        }else{
            if(!hasAllPermissions(Arrays.asList(PERMISSION_PUBLISH_PAGES))){
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002), request.listener);
                requestPermissions(Arrays.asList(PERMISSION_PUBLISH_PAGES), null);
            }else{
                notifyListener(request.getType(), new PlatformResponse(-1001, ""), request.listener);
                Bundle params = new Bundle();
                if (!TextUtils.isEmpty(request.message)) {
                    params.putString(MESSAGE_PARAM, request.message);
                }
                if (!TextUtils.isEmpty(request.link)) {
                    params.putString("link", request.link);
                }
                if (!TextUtils.isEmpty(request.picture)) {
                    params.putString(PICTURE_PARAM, request.picture);
                }
                if (!TextUtils.isEmpty(request.name)) {
                    params.putString("name", request.name);
                }
                if (!TextUtils.isEmpty(request.caption)) {
                    params.putString("caption", request.caption);
                }
                if(!TextUtils.isEmpty(request.description)){
                    params.putString("description", request.description);
                }

                // The page token goes in as the access_token parameter, and the GraphRequest
                // itself gets a null AccessToken. The post is therefore made with the page token,
                // not the user's.
                params.putString("access_token",request.account.accessToken);
                CancellableCallback callback = new CancellableCallback<>(new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        pendingRequests.remove(request.getType());
                        FacebookRequestError requestError = response.getError();
                        if(requestError != null){
                            // retry is true, so an OAuth failure here reports -1002 and restarts
                            // login through doStart.
                            handleRequestError(request.getType(), requestError, request.listener, true);
                        }else{
                            notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener);
                        }
                    }
                });
                putRequest(request.getType(), callback);
                final GraphRequest permissionRequest =
                        new GraphRequest(null, "me/feed",
                                params, HttpMethod.POST, callback);
                permissionRequest.executeAsync();
            }
        }
    }

    private void fetchPages(final FetchPagesRequest request){
        // Without manage_pages the caller gets -1002 and a permission prompt, and must ask again
        // after granting.
        if(!hasAllPermissions(Arrays.asList(PERMISSION_MANAGE_PAGES))){
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002), request.listener);
            requestPermissions(Arrays.asList(PERMISSION_MANAGE_PAGES), null);
        }else{
            notifyListener(request.getType(), new PlatformResponse(-1001, ""), request.listener);
            Bundle params = new Bundle(1);
            // Requests exactly the four fields that are copied into each PageInfo below.
            params.putString("fields", "access_token,category,name,id");
            CancellableCallback callback = new CancellableCallback<>(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    pendingRequests.remove(request.getType());
                    FacebookRequestError requestError = response.getError();
                    if(requestError != null){
                        handleRequestError(request.getType(), requestError, request.listener, true);
                    }else{
                        // A missing field becomes an empty string through optString. If the body
                        // or data is absent, the null dereference is caught and reported as -1006
                        // instead of being thrown. A data array of two pages yields a list of two
                        // PageInfo objects in the same order.
                        try {
                            JSONObject obj = response.getJSONObject();
                            JSONArray jsonArray = obj.optJSONArray("data");
                            List<PageInfo> pages = new ArrayList<PageInfo>(jsonArray.length());
                            for(int i = 0, len = jsonArray.length(); i < len; i++){
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                PageInfo info = new PageInfo();
                                info.accessToken = jsonObject.optString("access_token");
                                info.category = jsonObject.optString("category");
                                info.id = jsonObject.optString("id");
                                info.name = jsonObject.optString("name");
                                pages.add(info);
                            }
                            notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener, pages);
                        } catch (Exception e) {
                            SNSLog.error(e.getMessage());
                            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1006), request.listener);
                        }
                    }
                }
            });
            putRequest(request.getType(), callback);
            final GraphRequest permissionRequest =
                    new GraphRequest(AccessToken.getCurrentAccessToken(), "me/accounts",
                            params, HttpMethod.GET, callback);
            permissionRequest.executeAsync();
        }
    }

    private void shareLink(final ShareLinkRequest request) {
        // Needs contentUrl and publish_actions. Without publish_actions it reports -1002 and calls
        // requestPublishActions, whose outcome goes to reauthorizeCode, not to this request's
        // listener.
        if(TextUtils.isEmpty(request.contentUrl)){
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1004), request.listener);
        }else if(!hasPublishActions()){
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002), request.listener);
            requestPublishActions();
        }else{
            notifyListener(request.getType(), new PlatformResponse(-1001, ""), request.listener);
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentTitle(request.title)
                    .setContentDescription(request.description);
            if(!TextUtils.isEmpty(request.imageUrl)){
                builder.setImageUrl(Uri.parse(request.imageUrl));
            }
            if(!TextUtils.isEmpty(request.contentUrl)){
                builder.setContentUrl(Uri.parse(request.contentUrl));
            }
            ShareLinkContent content = builder.build();
            // Success is reported only while the activity is available, but cancel and error are
            // reported regardless. Errors use retry true, so an OAuth failure restarts login.
            CancellableCallback callback = new CancellableCallback<Sharer.Result>(new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if(isActivityAvailable()){
                        notifyListener(request.getType(), new PlatformResponse(0, getActivity().getString(R.string.share_success)), request.listener);
                    }
                }
                @Override
                public void onCancel() {
                    notifyListener(request.getType(), new PlatformResponse(-1008, getActivity().getString(R.string.share_cancel)), request.listener);
                }
                @Override
                public void onError(FacebookException exception) {
                    handleException(request.getType(), exception, request.listener, true);
                }
            }){
                @Override
                public void onFinished() {
                    pendingRequests.remove(request.getType());
                }
            };
            putRequest(request.getType(), callback);
            ShareApi.share(content, callback);
        }
    }

    private void sendAppInvite(final AppInviteRequest request) {
        // No permission check is made here. The dialog's result arrives through the shared
        // CallbackManager, so the host activity must forward onActivityResult. Errors use retry
        // false, so an OAuth failure does not restart login.
        if(TextUtils.isEmpty(request.appLinkUrl)){
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1004), request.listener);
        }else{
            AppInviteDialog inviteDialog = new AppInviteDialog(getActivity());
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(request.appLinkUrl)
                    .setPreviewImageUrl(request.previewImageUrl)
                    .build();
            CancellableCallback callback = new CancellableCallback<AppInviteDialog.Result>(new FacebookCallback<AppInviteDialog.Result>(){
                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener);
                }
                @Override
                public void onCancel() {
                    notifyListener(request.getType(), new PlatformResponse(-1008, getActivity().getString(R.string.com_facebook_request_canceled)), request.listener);
                }
                @Override
                public void onError(FacebookException exception) {
                    handleException(request.getType(), exception, request.listener, false);
                }
            }){
                @Override
                public void onFinished() {
                    pendingRequests.remove(request.getType());
                }
            };
            putRequest(request.getType(), callback);
            inviteDialog.registerCallback(getCallbackManager(), callback);
            inviteDialog.show(content);
        }
    }

    private void restoreLogin(RestoreLoginRequest request) {
        // FacebookSession judges expiry against the configured user interval. In both failure
        // branches the caller first gets -1002, and then a new login starts with no follow-up
        // event.
        if (FacebookSession.isExpired(getActivity(), ((PlatformFacebookConfig) getConfig()).getUserInterval())) {
            FacebookSession.clear(getActivity());
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002), request.listener);
            doStart(null);
        } else {
            UserInfo user = FacebookSession.getUser(getActivity());
            if (user == null) {
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002), request.listener);
                doStart(null);
            } else {
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), 0), request.listener, user);
            }
        }
    }

    private void sharePhoto(final SharePhotoRequest request) {
        // A null or recycled bitmap gives -1004. A missing publish_actions grant gives -1002 and
        // triggers requestPublishActions. Otherwise -1001 is sent and the photo is shared through
        // ShareApi, with its result handled as in shareLink.
        if (request.bitmap == null || request.bitmap.isRecycled()) {
            notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1004), request.listener);
        } else {
            if(!hasPublishActions()){
                notifyListener(request.getType(), PlatformResponse.create(getActivity(), -1002), request.listener);
                requestPublishActions();
            }else{
                notifyListener(request.getType(), new PlatformResponse(-1001, ""), request.listener);
                SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
                SharePhoto photo = new SharePhoto
                        .Builder()
                        .setBitmap(request.bitmap)
                        .setCaption(request.content)
                        .build();
                SharePhotoContent content = builder.addPhoto(photo).build();
                CancellableCallback callback = new CancellableCallback<Sharer.Result>(new FacebookCallback<Sharer.Result>(){
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        if(isActivityAvailable()){
                            notifyListener(request.getType(), new PlatformResponse(0, getActivity().getString(R.string.share_success)), request.listener);
                        }
                    }
                    @Override
                    public void onCancel() {
                        notifyListener(request.getType(), new PlatformResponse(-1008, getActivity().getString(R.string.share_cancel)), request.listener);
                    }
                    @Override
                    public void onError(FacebookException exception) {
                        handleException(request.getType(), exception, request.listener, true);
                    }
                }){
                    @Override
                    public void onFinished() {
                        pendingRequests.remove(request.getType());
                    }
                };
                putRequest(request.getType(), callback);
                ShareApi.share(content, callback);
            }
        }
    }

    /**
     * The old callback is cancelled before the new one is stored. For a FacebookCallback wrapper,
     * that cancel delivers onCancel to the old listener, and its onFinished removes the old entry
     * before the put.
     */
    private void putRequest(int requestCode, CancellableCallback callback){
        CancellableCallback prevCallback = pendingRequests.get(requestCode);
        if(prevCallback != null){
            prevCallback.cancel();
        }
        pendingRequests.put(requestCode, callback);
    }

    /**
     * Only a FacebookGraphResponseException carries a GraphResponse. A missing response is caught
     * as a NullPointerException and counts as not an auth error.
     */
    private boolean isGraphAuthError(FacebookException e){
        boolean graphAuthError = false;
        if(e instanceof FacebookGraphResponseException){
            try{
                FacebookRequestError requestError = ((FacebookGraphResponseException)e).getGraphResponse().getError();
                graphAuthError = isOAuthError(requestError);
            }catch(NullPointerException npe){}
        }
        return graphAuthError;
    }

    /**
     * Matches the Graph error type OAuthException, ignoring case. A null error is never an auth
     * error.
     */
    private boolean isOAuthError(FacebookRequestError requestError){
        if(requestError == null){
            return false;
        }
        return "OAuthException".equalsIgnoreCase(requestError.getErrorType());
    }

    private boolean isNetworkError(FacebookException ex){
        if(ex == null){
            return false;
        }
        return isNetworkErrorMessage(ex.getMessage());
    }

    /**
     * Classifies by case-sensitive substrings of the message. "java.net.UnknownHostException:
     * host" matches, for example, while differently worded network failures fall through to the
     * generic -1006 branch.
     */
    private boolean isNetworkErrorMessage(String message){
        if(TextUtils.isEmpty(message)){
            return false;
        }
        return message.contains("CONNECTION_FAILURE")
                || message.contains("Connection timed out")
                || message.contains("could not construct request body")
                || message.contains("java.net.ConnectException")
                || message.contains("java.net.UnknownHostException");
    }

    @Override
    public int[] getPermissionCodes() {
        // Delegates to the request-code table defined on PlatformFacebookSSOShare.
        return PlatformFacebookSSOShare.REQUEST_CODES;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login, invite and permission results only reach their callbacks through this forwarding.
        if(isActivityAvailable() && callbackManager != null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void logout() {
        // Pending callbacks are cancelled before the session is cleared, so wrapped
        // FacebookCallback listeners receive onCancel. The logout notification is sent only while
        // an activity is available.
        if (isActivityAvailable()){
            int len = pendingRequests.size();
            // Cancelling may remove the entry itself, so walk from the end
            for(int i=len-1;i>=0;i--){
                CancellableCallback callback = pendingRequests.valueAt(i);
                callback.cancel();
            }
            FacebookSession.clear(getActivity());
            LoginManager.getInstance().logOut();
            // 65538: logout action code
            notifyListener(65538, new PlatformResponse(0, getActivity().getString(R.string.logout_success)));
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Needs both an SDK token and a stored session token. When either is missing, the SDK is
        // also logged out, so this query has a side effect.
        boolean loggedIn = false;
        if(AccessToken.getCurrentAccessToken() != null && !TextUtils.isEmpty(FacebookSession.getAccessToken(getActivity()))){
            loggedIn = true;
        }else{
            LoginManager.getInstance().logOut();
        }
        return loggedIn;
    }

    @Override
    public void cancel(int requestCode) {
        // The entry is left for the wrapper's own onFinished to remove. An unknown code does
        // nothing.
        CancellableCallback callback = pendingRequests.get(requestCode);
        if(callback != null){
            callback.cancel();
        }
    }

    /**
     * Runs a two-stage login. With retried true it requests the publish permissions derived from
     * the scopes, and on success it calls itself with retried false for the read permissions. If
     * that read set is empty, it skips straight to fetchMeAndFinish. isWebOnly chooses WEB_ONLY
     * over NATIVE_WITH_FALLBACK.
     */
    private void doLoginRequest(final ActionStatus event, final Collection<String> scopes, final boolean isWebOnly, final boolean retried){
        final Set<String> permissions;
        if(retried){
            permissions = PermissionUtils.publishPermissions(scopes);
        }else{
            permissions = PermissionUtils.readPermissions(scopes);
            if(permissions.isEmpty()){
                fetchMeAndFinish(event);
                return;
            }
        }
        final Set<String> requested = permissions;
        // 65537: login action code
        CancellableCallback callback = new CancellableCallback<LoginResult>(new FacebookCallback<LoginResult>(){
            @Override
            public void onSuccess(LoginResult result) {
                if (!isActivityAvailable()) {
                    return;
                }
                // The SDK can report success even when the user declined some permissions. This
                // check turns a partial grant into a -1011 failure.
                if (!hasAllPermissions(requested)) {
                    notifyListener(65537, new PlatformResponse(-1011, getActivity().getString(R.string.login_fail)));
                    return;
                }
                if(retried){
                    doLoginRequest(event, scopes, isWebOnly, false);
                }else{
                    fetchMeAndFinish(event);
                }
            }
            @Override
            public void onCancel() {
                notifyListener(65537, new PlatformResponse(-1008, getActivity().getString(R.string.login_cancel)));
            }
            @Override
            public void onError(FacebookException exception) {
                SNSLog.debug(" exception? " + ((exception!=null)?(exception.getMessage()+" class:("+exception.getClass()+")"):" null "));
                // A cancellation whose message mentions publish permissions shows a toast and
                // retries the same stage with web-only login. Any other cancel is reported as
                // -1008.
                if (exception instanceof FacebookOperationCanceledException) {
                    String message = exception.getMessage();
                    if (message != null && message.contains("publish permissions")) {
                        ToastUtils.cancelToast();
                        ToastUtils.showToastByResId(R.string.sns_authorize_need);
                        retryLogin(event, scopes, retried);
                    } else {
                        notifyListener(65537, new PlatformResponse(-1008, getActivity().getString(R.string.login_cancel)));
                    }
                } else if (isNetworkError(exception)) {
                    notifyListener(65537, new PlatformResponse(-1005, getActivity().getString(R.string.com_facebook_network_error)));
                }else{
                    notifyListener(65537, new PlatformResponse(-1006, exception.getMessage()));
                }
            }
        }){
            @Override
            public void onFinished() {
                pendingRequests.remove(65537);
            }
        };
        putRequest(65537, callback);
        LoginManager.getInstance().registerCallback(getCallbackManager(), callback);
        // The behaviour is set on the shared LoginManager singleton, so it persists for later
        // logins until it is set again.
        if(isWebOnly){
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        }else{
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        }

        // The publish stage and the read stage go through separate SDK calls, each given only the
        // set built above.
        if (retried) {
            LoginManager.getInstance().logInWithPublishPermissions(getActivity(), permissions);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
        }
    }

    /**
     * Sends -1009 before the me request and -1010 when it answers. Login counts as successful only
     * if the user JSON has a non-empty name, parses, and is saved; only then does event run. A
     * current AccessToken must exist here, because token.getToken() is called directly.
     */
    private void fetchMeAndFinish(final ActionStatus event){
        notifyListener(65537, new PlatformResponse(-1009, ""));
        final AccessToken token = AccessToken.getCurrentAccessToken();
        FacebookSession.saveAccessToken(getActivity(), token.getToken());
        final Utility.GraphMeRequestWithCacheCallback meCallback = new Utility.GraphMeRequestWithCacheCallback(){
            @Override
            public void onSuccess(JSONObject user) {
                SNSLog.debug("executeMeRequestAsync ---- onCompleted:" + user);
                if (user != null && !TextUtils.isEmpty(user.optString("name"))) {
                    FacebookSession.saveName(getActivity(), user.optString("name"));
                    String userJsonStr = user.toString();
                    if(FacebookSession.parseUser(userJsonStr) != null && FacebookSession.saveUser(getActivity(), userJsonStr)){
                        notifyListener(65537, new PlatformResponse(0, getActivity().getString(R.string.login_success)));
                        if(event != null){
                            event.execute();
                        }
                    }else{
                        notifyListener(65537, new PlatformResponse(-1006, getActivity().getString(R.string.login_fail)));
                    }
                }else{
                    notifyListener(65537, new PlatformResponse(-1006, getActivity().getString(R.string.login_fail)));
                }
            }
            @Override
            public void onFailure(FacebookException ex) {
                // A null listener means only the platform-level login notification is sent, and
                // retry false keeps an OAuth error from restarting login.
                handleException(65537, ex, null, false);
            }
        };
        Bundle params = new Bundle(1);
        params.putString("fields", "name,location,id,gender,link");
        CancellableCallback callback = new CancellableCallback<>(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                notifyListener(65537, new PlatformResponse(-1010, ""));
                // The slot is freed here because graph-based wrappers keep the empty onFinished.
                pendingRequests.remove(65537);
                FacebookRequestError requestError = response.getError();
                if(requestError != null){
                    meCallback.onFailure(requestError.getException());
                }else{
                    meCallback.onSuccess(response.getJSONObject());
                }
            }
        });
        putRequest(65537, callback);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me",
                params, HttpMethod.GET, callback).executeAsync();
    }

    /**
     * retry decides what an OAuth error does: true reports -1002 and restarts login through
     * doStart(null), while false reports -1006 with the Graph message. Other errors are split by
     * message text into network (-1005) and other (-1006).
     */
    private void handleRequestError(int requestCode, FacebookRequestError requestError, PlatformListener listener, boolean retry){
        SNSLog.error("facebook error,message:" + requestError.getErrorMessage());
        if (isOAuthError(requestError)) {
            if(retry){
                notifyListener(requestCode, PlatformResponse.create(getActivity(), -1002), listener);
                doStart(null);
            }else{
                notifyListener(requestCode, new PlatformResponse(-1006, requestError.getErrorMessage()), listener);
            }
        }else if(isNetworkErrorMessage(requestError.getErrorMessage())){
            notifyListener(requestCode, new PlatformResponse(-1005, getActivity().getString(R.string.com_facebook_network_error)), listener);
        }else{
            notifyListener(requestCode, new PlatformResponse(-1006, requestError.getErrorMessage()), listener);
        }
    }

    /**
     * Checks run in order: Graph auth error first, handled by retry as in handleRequestError; then
     * SDK cancellation (-1008); then network text (-1005). Anything else gives -1006 with the
     * exception message.
     */
    private void handleException(int requestCode, FacebookException e, PlatformListener listener, boolean retry){
        SNSLog.error("facebook error,message:" + e.getMessage());
        if (isGraphAuthError(e)) {
            if(retry){
                notifyListener(requestCode, PlatformResponse.create(getActivity(), -1002), listener);
                doStart(null);
            }else{
                notifyListener(requestCode, new PlatformResponse(-1006, e.getMessage()), listener);
            }
        }else if(e instanceof FacebookOperationCanceledException){
            notifyListener(requestCode, new PlatformResponse(-1008, getActivity().getString(R.string.com_facebook_request_canceled)), listener);
        }else if(isNetworkError(e)){
            notifyListener(requestCode, new PlatformResponse(-1005, getActivity().getString(R.string.com_facebook_network_error)), listener);
        }else{
            notifyListener(requestCode, new PlatformResponse(-1006, e.getMessage()), listener);
        }
    }

    @Override
    protected PlatformResponse createResponse(int errorCode) {
        return null;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    public enum PermissionsState {
        NO, READ, PUBLISH, ALL
    }

    public interface PermissionsListener {
        void onPermissionsResult(PermissionsState state);
    }

    /**
     * The token is refreshed first so the check reflects current grants. With a non-null listener,
     * the result is posted to the main thread on both success and failure, and a failed refresh
     * reports NO.
     */
    public void checkPermissionsState(final PermissionsListener listener){
        AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback(){
            @Override
            public void OnTokenRefreshed(AccessToken currentAccessToken) {
                notifyPermissionsState(listener);
            }
            @Override
            public void OnTokenRefreshFailed(FacebookException exception) {
                if(listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPermissionsResult(PermissionsState.NO);
                        }
                    });
                }
            }
        });
    }

    /**
     * Bound to the main looper, so permission listeners run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both flags are read at call time, not when the runnable runs. Read only gives READ, publish
     * only gives PUBLISH, both give ALL, and neither gives NO.
     */
    private void notifyPermissionsState(final PermissionsListener listener) {
        if(listener != null){
            final boolean hasRead = hasReadPermissions();
            final boolean hasPublish = hasPublishPermissions();
            Runnable runnable = new Runnable(){
                @Override
                public void run() {
                    if(hasRead || hasPublish){
                        if(hasRead && !hasPublish){
                            listener.onPermissionsResult(PermissionsState.READ);
                        }else if(!hasRead && hasPublish){
                            listener.onPermissionsResult(PermissionsState.PUBLISH);
                        }else{
                            listener.onPermissionsResult(PermissionsState.ALL);
                        }
                    }else{
                        listener.onPermissionsResult(PermissionsState.NO);
                    }
                }
            };
            mainHandler.post(runnable);
        }
    }

    /**
     * Checks the read subset of the configured scopes against the current token.
     */
    public boolean hasReadPermissions() {
        Set<String> readPermissions = PermissionUtils.readPermissions(getScopes());
        return hasAllPermissions(readPermissions);
    }

    public boolean hasPublishActions() {
        return hasAllPermissions(Arrays.asList(PERMISSION_PUBLISH_ACTIONS));
    }
    public boolean hasPublishPermissions() {
        // Checks the publish subset of the configured scopes against the current token.
        Set<String> readPermissions = PermissionUtils.publishPermissions(getScopes());
        return hasAllPermissions(readPermissions);
    }

    /**
     * Returns false when there is no current token or the collection is null. An empty collection
     * with a token returns true, since containsAll of nothing holds. For example, with {email,
     * publish_actions} granted, asking for [publish_actions] gives true and asking for
     * [manage_pages] gives false.
     */
    public boolean hasAllPermissions(Collection<String> permissions){
        AccessToken token = AccessToken.getCurrentAccessToken();
        if(token != null){
            Set<String> authorizedPermissions = token.getPermissions();
            if (permissions != null && authorizedPermissions.containsAll(permissions)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports under reauthorizeCode with no request listener. It sends 0 if publish_actions is
     * present after login, and -1008 on cancel or when login succeeded without granting it. If the
     * permission is already granted, requestPermissions calls onSuccess(null) at once, which
     * reports 0.
     */
    public void requestPublishActions(){
        CancellableCallback callback = new CancellableCallback<LoginResult>(new FacebookCallback<LoginResult>(){
            @Override
            public void onSuccess(LoginResult loginResult) {
                if(isActivityAvailable()){
                    if(hasPublishActions()){
                        notifyListener(reauthorizeCode, new PlatformResponse(0, null));
                    }else{
                        notifyListener(reauthorizeCode, new PlatformResponse(-1008, null));
                    }
                }
            }
            @Override
            public void onCancel() {
                notifyListener(reauthorizeCode, new PlatformResponse(-1008, null));
            }
            @Override
            public void onError(FacebookException exception) {
                handleException(reauthorizeCode, exception, null, false);
            }
        }) {
            @Override
            public void onFinished() {
                pendingRequests.remove(reauthorizeCode);
            }
        };
        putRequest(reauthorizeCode, callback);
        requestPermissions(Arrays.asList(PERMISSION_PUBLISH_ACTIONS), callback);
    }

    /**
     * Returns at once through onSuccess(null) when everything is already granted. Otherwise it
     * always prompts through logInWithPublishPermissions. A null callback means no one is told the
     * result.
     */
    public void requestPermissions(Collection<String> permissions, FacebookCallback<LoginResult> callback){
        if(hasAllPermissions(permissions)){
            if(callback != null){
                callback.onSuccess(null);
            }
        }else{
            LoginManager.getInstance().registerCallback(getCallbackManager(), callback);
            LoginManager.getInstance().logInWithPublishPermissions(getActivity(), permissions);
        }
    }

    /**
     * Reruns the same login stage with web-only behaviour, posted to the UI thread.
     */
    private void retryLogin(final ActionStatus event, final Collection<String> scopes, final boolean retried){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doLoginRequest(event, scopes, true, retried);
            }
        });
    }

    /**
     * A single manager is shared by login, invite and permission requests, so they all rely on the
     * same onActivityResult forwarding.
     */
    private CallbackManager getCallbackManager(){
        if(callbackManager == null){
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Logs app activation with the configured app key. It does nothing when no activity is
     * available.
     */
    public void logActivateApp() {
        if (isActivityAvailable()) {
            AppEventsLogger.activateApp(getActivity(), getConfig().getAppKey());
        }
    }

    /**
     * Wraps either a GraphRequest.Callback or a FacebookCallback; each constructor sets only one
     * of them. After cancel, results are dropped. Every entry point calls onFinished first, which
     * subclasses override to free their pendingRequests slot.
     */
    class CancellableCallback<RESULT>
            implements GraphRequest.Callback, FacebookCallback<RESULT>{
        private boolean cancelled = false;

        private GraphRequest.Callback graphCallback;
        private FacebookCallback<RESULT> resultCallback;

        public CancellableCallback(GraphRequest.Callback callback) {
            this.graphCallback = callback;
        }

        public CancellableCallback(FacebookCallback<RESULT> callback) {
            this.resultCallback = callback;
        }

        /**
         * onCancel runs before the flag is set. A wrapped FacebookCallback therefore receives one
         * onCancel from the cancel itself, and every later SDK result is dropped. For a graph
         * wrapper, cancel in effect only sets the flag.
         */
        public void cancel() {
            onCancel();
            this.cancelled = true;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            onFinished();
            if (!cancelled && graphCallback != null) {
                this.graphCallback.onCompleted(response);
            }
        }

        @Override
        public void onSuccess(RESULT result) {
            onFinished();
            if (!cancelled && resultCallback != null) {
                this.resultCallback.onSuccess(result);
            }
        }

        @Override
        public void onCancel() {
            onFinished();
            if (!cancelled && resultCallback != null) {
                this.resultCallback.onCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            onFinished();
            if (!cancelled && resultCallback != null) {
                this.resultCallback.onError(error);
            }
        }

        /**
         * Hook with no default action, called on every outcome, whether cancelled or not, before
         * any delivery.
         */
        public void onFinished(){

        }
    }
}
