/*
 * For paths starting with /support, opens customer service when the account is logged in and the
 * login page otherwise.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import app.user.AccountManager;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class SupportLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/support")) {
            // Both branches return true, so a logged-out user's link is consumed by the login
            // page.
            if (AccountManager.getInstance().isLoggedIn()) {
                ModuleServiceManager.getMineProvider().launchPageOfQiyuCustom(context);
            } else {
                ModuleServiceManager.getMineProvider().launchPageOfAccountLogin(context);
            }
            return true;
        }
        return false;
    }
}
