/*
 * Opens one of three skin-care pages for the exact paths /dresser, /dresser/list and
 * /dresser/share, compared without regard to case.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

/**
 * <li>护肤必备</li>
 * <li>我的护肤</li>
 * <li>肤质分享</li>
 */
public class DresserLinkHandler implements UriHandler {
    private static final String dresserPath = "/dresser";
    private static final String dresserSharePath = "/dresser/share";
    private static final String dresserListPath = "/dresser/list";

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        // A missing uri also declines, even though only the path is compared.
        if (TextUtils.isEmpty(path) || uri == null) {
            return false;
        }
        // Only exact matches count, so /dresser/list/5 or /dresser/ is not handled and the method
        // returns false.
        if (dresserPath.equalsIgnoreCase(path)) {//护肤必备
            ModuleServiceManager.getLanvaVoProvider().launchPageOfNewDresser(context);
        } else if (dresserListPath.equalsIgnoreCase(path)) {//我的护肤
            ModuleServiceManager.getLanvaVoProvider().launchPageOfMyDresser(context);
        } else if (dresserSharePath.equalsIgnoreCase(path)) {//肤质分享
            ModuleServiceManager.getLanvaVoProvider().launchDresserSharePage(context, 2);
        } else {
            return false;
        }

        return true;
    }
}
