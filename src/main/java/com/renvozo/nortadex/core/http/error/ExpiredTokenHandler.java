/*
 * Logs the user out when a failed request reports ACCOUNT_TOKEN_EXPIRE and ignores every other
 * code.
 */
package com.renvozo.nortadex.core.http.error;

import app.user.AccountManager;

public class ExpiredTokenHandler implements ErrorCallback {

    @Override
    public void onError(RetrofitException e) {
        // A switch on a null String throws NullPointerException, so a missing exception or code
        // returns early instead.
        if (null == e || null == e.getCode()){
            return;
        }
        switch(e.getCode())
        {
            case ErrorMessages.UserErrorCodes.ACCOUNT_TOKEN_EXPIRE:
                    if (AccountManager.getInstance().isLoggedIn()) {
                        AccountManager.getInstance().logout();
                    }
                break;
        }
    }
}
