/*
 * Starts a fixed activity, with no extras, whenever the whole path matches the given regular
 * expression.
 */
package deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <li>Pattern匹配成功后直接打开某个Activity</li>
 */
public class PatternIntentHandler implements UriHandler {

    private final String pattern;
    private final Class activityClass;

    public PatternIntentHandler(final String pattern, Class activityClass) {
        this.pattern = pattern;
        this.activityClass = activityClass;
    }

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        // Null or blank paths are declined before any pattern is compiled.
        if (path == null || path.trim().length() == 0) {
            return false;
        }

        // The pattern is compiled on each call. matches() needs the entire path to fit, so ^/a$
        // accepts /a but not /a/b.
        Matcher matcher = Pattern.compile(pattern).matcher(path);
        if (matcher.matches()) {
            Intent intent = new Intent(context, activityClass);
            context.startActivity(intent);
            return true;
        }

        return false;
    }
}
