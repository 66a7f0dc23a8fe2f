/*
 * Opens a content detail page for /product/<digits> paths.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class ProductLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/product/([0-9]{1,64})$";

    public ProductLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        if (group == null) {
            return false;
        }
        long productId = -1;
        // A parse failure, such as a 20-digit id overflowing long, is swallowed and leaves -1.
        // That declines the link without logging.
        try {
            productId = Long.parseLong(group);
        } catch (NumberFormatException e) {

        }
        // 解析productId
        if (productId != -1) {
            ModuleServiceManager.getContentProvider().launchContentDetail(context, productId);
            return true;
        }

        return false;
    }
}
