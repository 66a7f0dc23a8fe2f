/*
 * Base for handlers that match the whole path against one regular expression and pass a single
 * capture group to handleMatch. Subclasses choose the group by overriding getGroupIndex.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RegexLinkHandler implements UriHandler {

    private String pattern;

    public RegexLinkHandler(final String pattern) {
        this.pattern = pattern;
    }

    public String matchGroup(String str, final String pattern) {
        // The pattern is compiled on every call and must match the entire string. A non-match
        // gives null, which declines the link.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(str);

        // 如果匹配到了，则返回getGroupIndex()所指分组的内容
        if (m.matches()) {
            return m.group(getGroupIndex());
        }

        return null;
    }

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        // path must be non-null, because Pattern.matcher throws on null; dispatch guarantees this.
        String matchedGroup = this.matchGroup(path, pattern);
        if (matchedGroup == null) {
            return false;
        }

        return handleMatch(matchedGroup, uri, context);
    }

    protected int getGroupIndex() {
        return 1;
    }

    public abstract boolean handleMatch(final String group, Uri uri, Context context);
}
