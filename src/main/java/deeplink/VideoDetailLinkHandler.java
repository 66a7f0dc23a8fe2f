/*
 * Opens a video detail page for /videodetail/<digits> paths through the home provider.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;

public class VideoDetailLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/videodetail/([0-9]{1,64})(\\?(.*))?$";

    public VideoDetailLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        if (group == null) {
            return false;
        }

        // 解析videoId
        try {
            // Only an id too large for a long can fail to parse. That failure is logged and the
            // router goes on to later handlers.
            long videoId = Long.parseLong(group);
            ModuleServiceManager.getHomeProvider().launchPageOfEvraRoDetail(context, videoId);
            return true;
        } catch (NumberFormatException e) {
            Debug.c(e);
        }

        return false;
    }
}
