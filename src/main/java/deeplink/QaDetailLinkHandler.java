/*
 * Opens a question detail page for /qa/detail/<digits> paths.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;

public class QaDetailLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/qa/detail/([0-9]{1,64})$";

    public QaDetailLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        // 解析qaId
        try {
            // The id can only be digits, so the one parse failure is overflow beyond the long
            // range. That is logged and declines the link.
            long qaId = Long.parseLong(group);
            ModuleServiceManager.getLanvaVoProvider().launchSkinTorroTiaQuestionDetailPage(context, qaId);
            return true;
        } catch (NumberFormatException e) {
            Debug.c(e);
        }

        return false;
    }
}
