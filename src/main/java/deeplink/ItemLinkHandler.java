/*
 * Opens a product detail page for /item/<id> or /detail/<id> paths, passing an optional
 * share_token read from the link's query rather than from the path.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;


public class ItemLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/(item|detail)/([0-9]{1,64})(\\?(.*))?$";

    public ItemLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        // 解析goodsId
        if (TextUtils.isEmpty(group)) {
            return false;
        }

        try {
            // A 20-digit id overflows long and throws. Throwable is caught, which also covers
            // failures inside launch, and the link is logged and declined.
            long productId = Long.parseLong(group);
            if (productId < 0) {
                return false;
            }

            // 解析分享口令
            String shareToken = uri.getQueryParameter("share_token");
            ModuleServiceManager.getItemProvider().launch(context, productId, shareToken);
        } catch (Throwable e) {
            Debug.c(e);
            return false;
        }

        return true;
    }

    @Override
    protected int getGroupIndex() {
        return 2;
    }
}
