/*
 * Wraps the current account. Login state and user id are read from account.AccountManager, the
 * access token from the registered AccountHost, and user details from a cached UserInfoVO.
 * getUserInfo() prefers the copy set by setUserInfo() or refreshUserInfo(); otherwise it builds
 * one from the user that account.AccountManager has cached, provided the ids match.
 * refreshUserInfo() sends two independent requests, whose results land in userInfo and
 * userIndexInfo. logout() clears both caches along with the stored id and token.
 */
package app.user;

import com.renvozo.nortadex.core.bean.user.UserIndexInfoVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.ApiClient;
import com.renvozo.nortadex.core.http.error.RetrofitException;

/**
 * 当前账号：登录状态（用户 id）读写 account.AccountManager，令牌来自账号模块注册的 AccountHost，
 * 用户资料由 refreshUserInfo() 从服务器取回并缓存；取回之前是登录时存下的资料。
 */
public class AccountManager {
    /**
     * Single instance; the caches below are shared process-wide.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * 账号模块（登录 SDK）对本类提供的能力
     */
    public interface AccountHost {
        boolean isAccountValid();

        String getAccessToken();

        /** 服务器要求重新登录，或用户退出 */
        void onRequireLogin();

        void onAccountUpdated(long userId, String name, String picUrl, String phone);
    }

    /**
     * Null until setAccountHost is called, and every use checks for null.
     */
    private AccountHost accountHost;
    /**
     * Returned only while its id equals the logged-in id, so a copy left from an earlier login is
     * ignored.
     */
    private UserInfoVO userInfo;
    /**
     * Filled by the second request in refreshUserInfo and read only by hasReported.
     */
    private UserIndexInfoVO userIndexInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setAccountHost(AccountHost accountHost) {
        this.accountHost = accountHost;
    }

    private static account.AccountManager account() {
        return account.AccountManager.getInstance();
    }

    public boolean isLoggedIn() {
        return account().isLogin();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 登录结果已被接受，即已登录
     */
    public boolean isProtocolAccepted() {
        return isLoggedIn();
    }

    /**
     * @return 访问令牌：账号模块的会话有效时即有（社区账号的用户 id 在用它初始化之后才有），否则为 null
     */
    public String getAccountKey() {
        // Null when no host is registered or the host reports its session as invalid.
        return accountHost != null && accountHost.isAccountValid() ? accountHost.getAccessToken() : null;
    }

    /**
     * @return 当前用户的 id，未登录时为 0
     */
    public long getUserId() {
        return account().getUserId();
    }

    public long getUid() {
        return getUserId();
    }

    public long getCurrentUserId() {
        return getUserId();
    }

    /**
     * @return 缓存的当前用户资料（尚未取回时为登录时存下的），未登录或都没有时为 null
     */
    public UserInfoVO getUserInfo() {
        UserInfoVO user = userInfo;
        // Example: with cached user 7 and a logged-in id of 8, this falls through to the saved
        // copy.
        if (user != null && isLoggedIn() && user.getUserId() == getUserId()) {
            return user;
        }
        // 登录与「我的」页把资料存在 account.AccountManager：取回之前先用它
        com.renvozo.nortadex.mine.bean.UserInfo saved = account().getCachedUser();
        if (saved == null || saved.getUserId() != getUserId()) {
            return null;
        }
        // The fresh object copies only id, nick, avatar and type; its other fields keep their
        // defaults.
        user = new UserInfoVO();
        user.setUserId(saved.getUserId());
        user.setUserNick(saved.getUserNick());
        user.setHeadPic(saved.getHeadPic());
        user.setType(saved.getType());
        return user;
    }

    public UserInfoVO getCurrentUser() {
        return getUserInfo();
    }

    public void setUserInfo(UserInfoVO userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            // The id is written to account.AccountManager, which getUserId() reads.
            account().setUserId(userInfo.getUserId());
        }
        if (userInfo != null && accountHost != null) {
            // The host hears the new id, nick and avatar; phone is passed as null.
            accountHost.onAccountUpdated(userInfo.getUserId(), userInfo.getUserNick(), userInfo.getHeadPic(), null);
        }
    }

    /**
     * 是否已有肌肤测评报告（随 refreshUserInfo 取回）
     */
    public boolean hasReported() {
        return isLoggedIn() && userIndexInfo != null && userIndexInfo.isHasReport();
    }

    /**
     * 从服务器重新取当前用户的资料与首页统计
     */
    public void refreshUserInfo() {
        // When logged out, no request is sent and both caches keep their values.
        if (!isLoggedIn()) {
            return;
        }
        ApiClient.getCommunityApi().getUser(getUserId()).enqueue(new ApiCallback<UserInfoVO>() {
            @Override
            public void onResult(UserInfoVO rsp, RetrofitException error) {
                // A failed or empty reply leaves the previous userInfo in place.
                if (error == null && rsp != null) {
                    setUserInfo(rsp);
                }
            }
        });
        ApiClient.getCommunityApi().getUserIndexInfo().enqueue(new ApiCallback<UserIndexInfoVO>() {
            @Override
            public void onResult(UserIndexInfoVO rsp, RetrofitException error) {
                // With no error, even a null body replaces userIndexInfo, which makes
                // hasReported() false.
                if (error == null) {
                    userIndexInfo = rsp;
                }
            }
        });
    }

    /**
     * 退出登录：清空用户 id、令牌与缓存的资料，并通知账号模块
     */
    public void logout() {
        // The caches are cleared before the host is notified, so getUserInfo() no longer returns
        // the refreshed copy.
        userInfo = null;
        userIndexInfo = null;
        account().clearUser();
        account().clearToken();
        if (accountHost != null) {
            accountHost.onRequireLogin();
        }
    }
}
