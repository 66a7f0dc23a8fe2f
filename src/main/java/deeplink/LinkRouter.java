/*
 * Router contract for deep links given as a Uri, as a string, or through an intent.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * 服务于deep link的路由接口
 */
public interface LinkRouter {
    boolean route(Uri uri, Context context);

    boolean route(String uri, Context context);

    boolean routeIntent(Uri uri, Context context);
}
