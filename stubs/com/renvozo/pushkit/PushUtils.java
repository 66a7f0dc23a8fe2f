package com.renvozo.pushkit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvozo.pushkit.sdk.info.PushInfo;

import org.json.JSONException;
import org.json.JSONObject;

import pushlog.Logger2;

/**
 * Stand-in for the push SDK's helpers (the SDK is not available here). A payload that a channel
 * delivers (to DispatchReceiver) is read as the SDK's schema, a JSON object with the push's "id"
 * (and title, desc, uri, url, extra, taskType), and handed to the app's receiver (the
 * MeituPushReceiver that the manifest registers for ACTION_MESSAGE) as the SDK's broadcast, as is
 * a channel's token. There is no push service to start or server to report to: those are logged.
 */
public final class PushUtils {

    /** The SDK's broadcast to the app's receiver. */
    public static final String ACTION_MESSAGE = "com.renvozo.pushkit.action.MESSAGE";

    /** The push in a payload, or null when the payload is not the SDK's schema. */
    public static PushInfo parsePushInfo(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (!json.has("id")) {
                return null;
            }
            PushInfo info = new PushInfo();
            info.id = json.optString("id", null);
            info.title = json.optString("title", null);
            info.desc = json.optString("desc", null);
            info.uri = json.optString("uri", null);
            info.url = json.optString("url", null);
            info.extra = json.has("extra") ? json.get("extra").toString() : null;
            info.taskType = json.optString("taskType", null);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void handlePushInfo(PushInfo pushInfo, Context context) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("key_action", 10000).putExtra("key_push_info", pushInfo));
    }

    public static void handleToken(Context context, String token) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("key_action", 10001).putExtra("key_token", token));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void startService(Context context) {
        Logger2.log("no push service to start");
    }

    public static void initPush(Context context, String appKey, boolean debug) {
        Logger2.log("init appKey=" + appKey);
    }

    public static String getAppKey() {
        return null;
    }

    public static void syncPushState(Context context) {
        Logger2.log("no push state to sync");
    }

    public static void reportMessage(Context context, String id, String taskType) {
        Logger2.log("received id=" + id + " taskType=" + taskType);
    }

    public static void reportClick(Context context, String taskId, String taskType) {
        Logger2.log("clicked taskId=" + taskId + " taskType=" + taskType);
    }

    private PushUtils() {
    }
}
