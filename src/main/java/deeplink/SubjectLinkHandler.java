/*
 * Opens a subject detail page for /subject/<key> or /subjecthome/<key>, where the key is any one
 * segment without slashes; a match is always accepted.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

public class SubjectLinkHandler extends RegexLinkHandler {
    private static final String pattern = "^/(subject|subjecthome)/([^/]+)$";

    public SubjectLinkHandler() {
        super(pattern);
    }

    @Override
    public boolean handleMatch(final String group/*专题的唯一key*/, Uri uri, Context context) {
        ModuleServiceManager.getContentProvider().launchPageOfSubjectDetail(context, group);
        return true;
    }

    @Override
    protected int getGroupIndex() {
        return 2;
    }
}
