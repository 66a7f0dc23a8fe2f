package session;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import model.UserInfo;

/**
 * The Facebook sign-in of the share SDK, kept in its own preferences file: the access token, the
 * user's name, and the last "me" answer with the time it was saved.
 */
public class FacebookSession {

    private static final SessionPrefs PREFS = new SessionPrefs("com_facebook_sdk_session");
    private static final String KEY_NAME = "name";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_TIME = "user_time";

    public static void clear(Context context) {
        PREFS.clear(context);
    }

    public static void saveAccessToken(Context context, String token) {
        PREFS.saveAccessToken(context, token);
    }

    public static String getAccessToken(Context context) {
        return PREFS.getAccessToken(context);
    }

    public static void saveName(Context context, String name) {
        PREFS.of(context).edit().putString(KEY_NAME, name).apply();
    }

    public static boolean saveUser(Context context, String json) {
        return PREFS.of(context).edit().putString(KEY_USER, json)
                .putLong(KEY_USER_TIME, System.currentTimeMillis()).commit();
    }

    public static UserInfo getUser(Context context) {
        return parseUser(PREFS.of(context).getString(KEY_USER, null));
    }

    /**
     * True when no user was saved or it is older than interval seconds.
     */
    public static boolean isExpired(Context context, long interval) {
        return PREFS.isExpired(context, KEY_USER_TIME, interval);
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
