package account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import model.UserInfo;

/**
 * The WeChat sign-in of the share SDK, kept in its own preferences file: the auth code, the access
 * token with its open id, and the last user info answer with the time it was saved.
 */
public class AccountStore {

    private static final String PREFS_NAME = "com_weixin_sdk_android";
    private static final String KEY_AUTH_CODE = "auth_code";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USERINFO_UPDATE_TIME = "USERINFO_UPDATE_TIME";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveAuthCode(Context context, String code) {
        prefs(context).edit().putString(KEY_AUTH_CODE, code).apply();
    }

    public static void saveAccessToken(Context context, String token) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveOpenId(Context context, String openId) {
        prefs(context).edit().putString(KEY_OPEN_ID, openId).apply();
    }

    public static String getOpenId(Context context) {
        return prefs(context).getString(KEY_OPEN_ID, "");
    }

    public static boolean saveUserInfo(Context context, String json) {
        return prefs(context).edit().putString(KEY_USER_INFO, json)
                .putLong(KEY_USERINFO_UPDATE_TIME, System.currentTimeMillis()).commit();
    }

    public static UserInfo getUserInfo(Context context) {
        return parseUserInfo(prefs(context).getString(KEY_USER_INFO, null));
    }

    /**
     * True when no user info was saved or it is older than interval seconds.
     */
    public static boolean isUserInfoExpired(Context context, long interval) {
        long saved = prefs(context).getLong(KEY_USERINFO_UPDATE_TIME, 0);
        long delta = System.currentTimeMillis() - saved;
        return delta < 0 || delta > interval * 1000;
    }

    /**
     * The WeChat sns/userinfo answer, or null when it is empty or not JSON.
     */
    public static UserInfo parseUserInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            UserInfo info = new UserInfo();
            info.openId = object.optString("openid");
            info.nickName = object.optString("nickname");
            info.gender = String.valueOf(object.optInt("sex"));
            info.avatarUrl = object.optString("headimgurl");
            info.rawJson = json;
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
