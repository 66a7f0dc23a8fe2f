/*
 * Opens a user's home page for /user/<digits> paths.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;

public class UserLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/user/([0-9]{1,64})$";

    public UserLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        if (group == null) {
            return false;
        }

        // 解析userId
        try {
            // The pattern rules out anything but digits, so the only parse error is an id beyond
            // the long range. That error is logged and the link is declined.
            long userId = Long.parseLong(group);
            if (userId != -1) {
                ModuleServiceManager.getMineProvider().launchPageOfMyHome(context, userId);
                return true;
            }
        } catch (NumberFormatException e) {
            Debug.c(e);
        }

        return false;
    }
}
