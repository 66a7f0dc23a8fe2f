/*
 * Persists the OAuth token, uid, user name and cached user-profile JSON in one SharedPreferences
 * file, so a later launch can skip logging in. saveToken writes the token fields that loadToken
 * and hasValidToken read back. saveUserInfo stores the profile JSON with a timestamp that
 * isUserInfoExpired compares against, and loadUserInfo turns that JSON into a WeiboUserInfo
 * through parseUserInfo. Every method opens the preferences by name on each call, and only some
 * guard against a null context.
 */
package weibo.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.SNSLog;

import weiboauth.OAuthToken;
import weibouser.WeiboUserInfo;

import org.json.JSONObject;

/**
 * <p>
 * 保存{@link OAuthToken}到SharedPreference中，
 * 以便下次直接从SharedPreference中读取不需要重新登陆
 */

public class WeiboTokenStore {

    private static final String PREFS_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USERINFO_UPDATE_TIME = "USERINFO_UPDATE_TIME";

    /**
     * 保存{@link OAuthToken}
     *
     * @param token token{@link OAuthToken}
     */
    public static void saveToken(Context context, OAuthToken token, String uid) {
        // A null context or token writes nothing; uid is written as passed, without checks.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, uid);
        editor.putString(KEY_ACCESS_TOKEN, token.getAccessToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresIn());
        editor.commit();
    }
    public static String readAccessToken(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Only whether the token is empty is logged; the value itself is masked as ***.
        SNSLog.info("readToken: pref:" + (TextUtils.isEmpty(pref.getString(KEY_ACCESS_TOKEN, "")) ? "empty" : "***"));
        return pref.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * 读取Refresh Token
     */
    public static String  readRefreshToken(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SNSLog.info("refreshToken: pref:" + (TextUtils.isEmpty(pref.getString(KEY_REFRESH_TOKEN, "")) ? "empty" : "***"));
        return pref.getString(KEY_REFRESH_TOKEN, "");
    }


    /**
     * 从SharedPreferences读取{@link OAuthToken}
     *
     * @return 返回token{@link OAuthToken}
     */
    public static OAuthToken loadToken(Context context) {
        if (context == null) {
            return null;
        }
        // Missing keys give empty token strings and an expiry of 0; the result is null only when
        // context is null.
        OAuthToken token = new OAuthToken();
        SharedPreferences pref = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        token.setAccessToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresIn(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    /**
     * 清空SharedPreferences中数据保存的信息。
     */
    public static void clearToken(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Clears the whole file, not just the token keys, so the user name, uid and cached user
        // info are removed too.
        editor.clear();
        editor.commit();
    }

    /**
     * 判断是否检测到有效的Token。
     */
    public static boolean hasValidToken(Context context) {
        if (context == null) {
            return false;
        }
        OAuthToken token = loadToken(context);
        // Validity is decided entirely by isSessionValid on the freshly loaded token.
        return token.isSessionValid();
    }

    /**
     * 保存用户名
     *
     * @param userName 待保存的用户信息
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_USER_NAME, userName);
        editor.commit();
    }

    /**
     * 读取用户名
     */
    public static String readUserName(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString(KEY_USER_NAME, "");
    }

    /**
     * 获取用户信息
     */
    public static WeiboUserInfo loadUserInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing entry reads as null, which parseUserInfo turns into a null result.
        String userInfo = pref.getString(KEY_USER_INFO, null);
        return parseUserInfo(userInfo);
    }

    /**
     * 保存用户信息
     */
    public static boolean saveUserInfo(Context context, String userInfo){
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_USER_INFO, userInfo);
        // This save time, in milliseconds, is what isUserInfoExpired measures from.
        editor.putLong(KEY_USERINFO_UPDATE_TIME, System.currentTimeMillis());
        return editor.commit();
    }

    public static String readUid(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).
                getString(KEY_UID, "");
    }

    /**
     * 判断用户信息是否过期
     */
    public static boolean isUserInfoExpired(Context context, long expireIn) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no saved time, updateTime is 0 and the difference is the whole current epoch time,
        // so the info counts as expired for any expireIn below that span.
        long updateTime = pref.getLong(KEY_USERINFO_UPDATE_TIME, 0);
        long deltaTime = System.currentTimeMillis() - updateTime;
        // A negative difference means the saved time lies ahead of the device clock. The timestamp
        // is then reset to now and the info is reported as expired.
        if (deltaTime < 0) {
            pref.edit().putLong(KEY_USERINFO_UPDATE_TIME, System.currentTimeMillis()).commit();
            return true;
        }
        // expireIn is in seconds. With expireIn 3600, info saved 3,700,000 ms ago is expired and
        // info saved 3,500,000 ms ago is not.
        return (deltaTime > expireIn * 1000);
    }

    public static WeiboUserInfo parseUserInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        WeiboUserInfo result = new WeiboUserInfo();
        try {
            JSONObject userinfo = new JSONObject(jsonStr);
            result.screenName = userinfo.optString("screen_name");
            // Only "m" maps to "1"; any other value, including a missing gender, maps to "2".
            result.gender = (userinfo.optString("gender").equals("m") ? "1" : "2");
            result.avatarUrl = userinfo.optString("profile_image_url");
            result.profileUrl = userinfo.optString("profile_url");
            result.rawJson = jsonStr;
            // -1 marks a missing or non-numeric field and becomes an empty string; other codes are
            // kept as decimal text.
            int temp = userinfo.optInt("province", -1);
            if (temp == -1) {
                result.province = "";
            }
            else {
                result.province = temp + "";
            }
            temp = userinfo.optInt("city", -1);
            if (temp == -1) {
                result.city = "";
            }
            else {
                result.city = temp + "";
            }
            SNSLog.info("weibo province:" + result.province + " city:" + result.city);
            return result;
        } catch (Exception e) {
            SNSLog.error(e.toString());
            return null;
        }
    }

}
