package account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.nortadex.mine.bean.UserInfo;

import storage.KeyValueCache;

/**
 * The signed-in account of the community pages: its user id and the cached profile, both kept in
 * the "account" table so they survive a restart. A user id above 0 means signed in.
 */
public class AccountManager {

    private static final String TABLE = "account";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static final AccountManager INSTANCE = new AccountManager();

    private final Gson gson = new Gson();
    private UserInfo userInfo;
    private boolean userInfoRead;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Whether collecting is turned off for signed-in users; no setting in this build turns it off. */
    public static boolean isHideCollect() {
        return false;
    }

    /** Whether the cached user is a brand (business) account. */
    public static boolean isBusinessUser() {
        UserInfo user = INSTANCE.getUser();
        return user != null && user.isBrandUser();
    }

    /** Whether the cached user is a KOL. */
    public static boolean isSpecialUser() {
        UserInfo user = INSTANCE.getUser();
        return user != null && user.isKolUser();
    }

    /** Whether the cached user has a shop whose goods a post may show (a KOL or a brand). */
    public static boolean canPublishGoods() {
        return isSpecialUser() || isBusinessUser();
    }

    /** Whether the cached user may post at all (signed in). */
    public static boolean canPublishText() {
        return INSTANCE.getUser() != null;
    }

    public boolean isLogin() {
        return getUserId() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean checkLogin() {
        return isLogin();
    }

    public long getUserId() {
        return KeyValueCache.getLong(TABLE, KEY_USER_ID, 0L);
    }

    public long getUid() {
        return getUserId();
    }

    public long getCurrentUserId() {
        return getUserId();
    }

    public void setUserId(long userId) {
        KeyValueCache.putLong(TABLE, KEY_USER_ID, userId);
    }

    /**
     * The profile saved last, or null when signed out or not yet loaded.
     */
    public synchronized UserInfo getCachedUser() {
        if (!isLogin()) {
            return null;
        }
        if (!userInfoRead) {
            userInfoRead = true;
            String json = KeyValueCache.getString(TABLE, KEY_USER_INFO, null);
            userInfo = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    public UserInfo getUserInfo() {
        return getCachedUser();
    }

    public UserInfo getUser() {
        return getCachedUser();
    }

    public UserInfo getCurrentUser() {
        return getCachedUser();
    }

    public synchronized void saveUserInfo(UserInfo info) {
        userInfo = info;
        userInfoRead = true;
        KeyValueCache.putString(TABLE, KEY_USER_INFO, info == null ? null : gson.toJson(info));
    }

    /** Signs out: forgets the user id and the cached profile. */
    public void clearUser() {
        setUserId(0L);
        saveUserInfo(null);
    }

    public void clearToken() {
        KeyValueCache.putString(TABLE, KEY_ACCESS_TOKEN, null);
    }
}
