package account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.nortadex.mine.bean.UserInfo;

import storage.KeyValueCache;

/**
 * The signed-in account of the community pages. Whether someone is signed in, and the token, come
 * from {@link app.user.AccountManager} (the account module's host); the community user id and the
 * cached profile are kept here, in the "account" table, so they survive a restart.
 */
public class AccountManager {

    private static final String TABLE = "account";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_INFO = "user_info";

    private static final AccountManager INSTANCE = new AccountManager();

    private final Gson gson = new Gson();
    private UserInfo userInfo;
    private boolean userInfoRead;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return app.user.AccountManager.getInstance().isLoggedIn();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean checkLogin() {
        return isLogin();
    }

    /** The community user id set at sign-in, else the account module's; 0 when signed out. */
    public long getUserId() {
        if (!isLogin()) {
            return 0L;
        }
        long userId = KeyValueCache.getLong(TABLE, KEY_USER_ID, 0L);
        return userId > 0 ? userId : app.user.AccountManager.getInstance().getUserId();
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

    /** Ends the account module's sign-in. */
    public void clearToken() {
        app.user.AccountManager.getInstance().logout();
    }
}
