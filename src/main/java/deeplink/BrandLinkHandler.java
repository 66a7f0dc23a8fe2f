/*
 * Opens a brand's home page for paths of the form /brand/<digits>.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;

public class BrandLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/brand/([0-9]{1,64})$";

    public BrandLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        try {
            // The pattern admits up to 64 digits, so a value beyond the long range throws here.
            // The error is logged and false lets later handlers try the link.
            long brandId = Long.parseLong(group);
            if (brandId != -1) {
                ModuleServiceManager.getHomeProvider().launchPageOfBrandHome(context, brandId);
                return true;
            }
        } catch (NumberFormatException e) {
            Debug.c(e);
        }

        return false;
    }
}
