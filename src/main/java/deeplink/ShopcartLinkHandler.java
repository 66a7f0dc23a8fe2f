/*
 * Opens the shopping cart for any path beginning with /shoppingcart, ignoring whatever follows the
 * prefix.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class ShopcartLinkHandler implements UriHandler {

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if ((path != null) && path.startsWith("/shoppingcart")) {
            ModuleServiceManager.getShopcartProvider().launchPageOfShopcart(context);
            return true;
        }
        return false;
    }
}
