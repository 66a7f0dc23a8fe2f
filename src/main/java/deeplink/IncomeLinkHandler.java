/*
 * Opens the earnings page for any path starting with /income; the rest of the path and the query
 * are ignored.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class IncomeLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/income")) {
            ModuleServiceManager.getVipProvider().launchMyEarningsActivity(context);
            return true;
        }
        return false;
    }
}
