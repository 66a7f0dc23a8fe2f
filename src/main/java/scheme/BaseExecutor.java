/*
 * Base for handlers of a command uri: it keeps the context and uri given at construction and reads
 * query parameters as strings, ints or booleans, and each subclass decides in execute what the
 * command does.
 */
package scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import report.ErrorReporter;

abstract class BaseExecutor {

    protected static final String tag = "BaseExecutor";
    private final Context context;
    private final Uri uri;

    public BaseExecutor(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * 解析前将#号暂时转换成@_@，取值后再转换回来
     */
    public String getQueryParameter2(String key) {
        if (uri != null) {
            // A raw '#' would make Uri.parse end the query at a fragment, which would cut off
            // every parameter after it.
            String value = Uri.parse(escapeHash(uri.toString())).getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                return unescapeHash(value);
            }
        }
        return null;
    }

    public int getIntParam(String key) {
        String intStr = getQueryParameter2(key);
        // A missing parameter gives 0, and text that is not an int, such as "abc", is reported and
        // also gives 0; "version=12" gives 12.
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        }
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return 0;
        }
    }

    public boolean getBoolParam(String key) {
        String boolStr = getQueryParameter2(key);
        // Only the text "true", in any letter case, yields true; a missing parameter or any other
        // text yields false.
        return TextUtils.isEmpty(boolStr) ? false : Boolean.valueOf(boolStr);
    }

    public abstract boolean execute();

    private String escapeHash(String url) {
        return url.replaceAll("#", "@_@");
    }

    private String unescapeHash(String url) {
        return url.replaceAll("@_@", "#");
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUriString() {
        return uri == null? "" : uri.toString();
    }

    public String getDecodedUri() {
        return uri == null? null : Uri.decode(uri.toString());
    }
}
