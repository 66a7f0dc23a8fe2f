/*
 * Builds the parameter map for each Weibo call and hands it, wrapped in a MultipartRequest, to
 * RequestManager through run. Calls that take a token argument use it as given. checkFriendship
 * and followUser instead read the token, and for the check also the uid, from WeiboTokenStore, so
 * they depend on an earlier sign-in having stored them. Each request object's isSync flag picks
 * executeSync or executeAsync, and the same callback is passed either way.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.content.Context;

import com.renvozo.libmtsns.net.i.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import multipart.MultipartRequest;
import requestqueue.RequestManager;
import weibo.storage.WeiboTokenStore;

/**
 * The Weibo open API calls of PlatformSinaWeibo, each run through RequestManager under its URL
 * (which PlatformSinaWeibo.cancel uses as the tag).
 */
class SinaWeiboRequest {

    /**
     * This is the base for most endpoints here; the photo upload and token revocation use their
     * own URLs.
     */
    private static final String API = "https://api.weibo.com/2/";

    static void uploadPhoto(String token, PlatformSinaWeibo.ShareStatus share, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        params.put("status", share.content);
        // share.filePath must not be null, since new File(null) throws a NullPointerException
        // before any request is made.
        params.put("pic", new File(share.filePath));
        // The location is sent only when both coordinates are present; a single coordinate is
        // dropped.
        if (share.latitude != null && share.longitude != null) {
            params.put("lat", share.latitude);
            params.put("long", share.longitude);
        }
        run(share.isSync, callback, new MultipartRequest("https://upload.api.weibo.com/2/statuses/upload.json", params));
    }

    static void checkFriendship(Context context, PlatformSinaWeibo.FriendshipCheck check, RequestCallback callback) {
        Map<String, Object> params = tokenParams(context);
        // The source is the stored uid of the signed-in user; the target is matched by screen
        // name, not by id.
        params.put("source_id", WeiboTokenStore.readUid(context));
        params.put("target_screen_name", check.target);
        // The third argument true is passed here as in the other lookups (at_users, users/show);
        // the calls that change something use the two-argument constructor.
        run(check.isSync, callback, new MultipartRequest(API + "friendships/show.json", params, true));
    }

    static void followUser(Context context, PlatformSinaWeibo.FollowUser follow, RequestCallback callback) {
        Map<String, Object> params = tokenParams(context);
        params.put("screen_name", follow.target);
        run(follow.isSync, callback, new MultipartRequest(API + "friendships/create.json", params));
    }

    static void queryAtUsers(String token, PlatformSinaWeibo.AtUsersSearch search, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        params.put("q", search.keyword);
        // The map holds Objects, so this Integer, the File in uploadPhoto and the strings all
        // share one parameter map.
        params.put("type", 0);
        run(search.isSync, callback, new MultipartRequest(API + "search/suggestions/at_users.json", params, true));
    }

    static void revokeToken(String token, PlatformSinaWeibo.Logout logout, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        run(logout.isSync, callback, new MultipartRequest("https://api.weibo.com/oauth2/revokeoauth2", params));
    }

    static void queryUserInfo(String token, String uid, boolean sync, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        params.put("uid", uid);
        run(sync, callback, new MultipartRequest(API + "users/show.json", params, true));
    }

    /**
     * The token is read from storage on every call, so a token saved later is picked up without
     * any caching here.
     */
    private static Map<String, Object> tokenParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", WeiboTokenStore.readAccessToken(context));
        return params;
    }

    private static void run(boolean sync, RequestCallback callback, MultipartRequest request) {
        if (sync) {
            RequestManager.getInstance().executeSync(callback, request);
        } else {
            RequestManager.getInstance().executeAsync(callback, request);
        }
    }
}
