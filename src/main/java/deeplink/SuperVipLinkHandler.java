/*
 * Opens the super VIP page for any path beginning with /apply-vip; the rest of the path is
 * ignored.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class SuperVipLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/apply-vip")) {
            ModuleServiceManager.getVipProvider().launchSuperVipActivity(context);
            return true;
        }
        return false;
    }
}
