/*
 * Opens the red-packet page for paths beginning with /red-envelope, passing the second path
 * segment when one exists.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class RedEnvelopeLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/red-envelope")) {
            // /red-envelope/abc splits into an empty string, red-envelope and abc, so items[2] is
            // abc. /red-envelope and /red-envelope/ give two items, because split drops trailing
            // empties, and open the page without an argument.
            String[] items = path.split("/");
            if (items.length >= 3) {
                ModuleServiceManager.getMarketProvider().launchPageOfMyRedpacket(context, items[2]);
            } else {
                ModuleServiceManager.getMarketProvider().launchPageOfMyRedpacket(context);
            }
            return true;
        }
        return false;
    }
}
