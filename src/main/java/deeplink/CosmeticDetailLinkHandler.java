/*
 * Opens a cosmetic detail page for /cosmetic_detail/<digits> paths, declining empty, negative or
 * unparseable ids.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;

public class CosmeticDetailLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/cosmetic_detail/([0-9]{1,64})$";

    public CosmeticDetailLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        // 解析cosmeticId
        if (TextUtils.isEmpty(group)) {
            return false;
        }

        try {
            long cosmeticId = Long.parseLong(group);
            if (cosmeticId < 0) {
                return false;
            }
            ModuleServiceManager.getCosmeticProvider().launch(context, cosmeticId);
        } catch (Throwable e) {
            Debug.c(e);
            return false;
        }

        return true;
    }
}
