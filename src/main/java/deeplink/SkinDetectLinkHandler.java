/*
 * Opens the skin detection camera for the path /skindetect, compared without regard to case.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

/**
 *  <li>深度测肤</li>
 */
public class SkinDetectLinkHandler implements UriHandler {
    private static final String skinDetectPath = "/skindetect";

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        // A null path gives false, since equalsIgnoreCase returns false for null.
        if (skinDetectPath.equalsIgnoreCase(path)) {//深度测肤
            ModuleServiceManager.getLanvaVoProvider().showDetectCamera(context);
        } else {
            return false;
        }

        return true;
    }
}
