/*
 * Selects main tab 1 for any path beginning with /mall. It only sees paths that the handlers
 * registered before it have declined.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class MallLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/mall")) {
            ModuleServiceManager.getHomeProvider().selectMainTab(context, 1);
            return true;
        }
        return false;
    }
}
