package com.renvozo.nortadex.account;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountTokenStore;

/**
 * The account SDK's session as a login leaves it, for tests that start signed in.
 */
public final class AccountTestSupport {

    /** Keeps a session of this access token (and refresh token), valid for an hour. */
    public static void keepSdkSession(String accessToken, String refreshToken) {
        AccountSdkLoginConnectBean session = new AccountSdkLoginConnectBean();
        session.setAccess_token(accessToken);
        session.setRefresh_token(refreshToken);
        session.setExpires_at(System.currentTimeMillis() / 1000 + 3600);
        session.setRefresh_expires_at(System.currentTimeMillis() / 1000 + 7200);
        AccountTokenStore.keepAccessToken(session, AccountSdk.getHostClientId());
    }

    private AccountTestSupport() {
    }
}
