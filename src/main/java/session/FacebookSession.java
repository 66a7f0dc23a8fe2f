package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import model.UserInfo;

/**
 * The Facebook sign-in of the share SDK, kept in its own preferences file: the access token, the
 * user's name, and the last "me" answer with the time it was saved.
 */
public class FacebookSession {

    private static final String PREFS_NAME = "com_facebook_sdk_session";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_TIME = "user_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void saveAccessToken(Context context, String token) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveName(Context context, String name) {
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    public static boolean saveUser(Context context, String json) {
        return prefs(context).edit().putString(KEY_USER, json)
                .putLong(KEY_USER_TIME, System.currentTimeMillis()).commit();
    }

    public static UserInfo getUser(Context context) {
        return parseUser(prefs(context).getString(KEY_USER, null));
    }

    /**
     * True when no user was saved or it is older than interval seconds.
     */
    public static boolean isExpired(Context context, long interval) {
        long delta = System.currentTimeMillis() - prefs(context).getLong(KEY_USER_TIME, 0);
        return delta < 0 || delta > interval * 1000;
    }

    /**
     * The "me" answer (id, name, gender, link), or null when it is empty or not JSON.
     */
    public static UserInfo parseUser(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            UserInfo info = new UserInfo();
            info.openId = object.optString("id");
            info.nickName = object.optString("name");
            info.gender = object.optString("gender");
            info.rawJson = json;
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
