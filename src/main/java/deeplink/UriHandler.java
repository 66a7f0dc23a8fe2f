package deeplink;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {

    /**
     * @param path path of the uri
     * @param uri the full uri
     * @return true if handled
     */
    boolean handle(String path, Uri uri, Context context);
}
