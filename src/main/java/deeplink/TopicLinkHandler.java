/*
 * Opens a topic detail page for /topic/<digits> paths.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class TopicLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/topic/([0-9]{1,64})$";

    public TopicLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group, Uri uri, Context context) {
        // 解析topicId
        long topicId = -1;
        try {
            // An id beyond the long range throws and declines at once, without logging, unlike the
            // user and brand handlers.
            topicId = Long.parseLong(group);
        } catch (NumberFormatException e) {
            return false;
        }

        if (topicId == -1) {
            return false;
        }

        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(context, topicId);
        return true;
    }
}
