package weiboshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Weibo SDK's (not served) share API. Whether the Weibo app is installed is
 * asked of the package manager; its API level is taken as the app's version code. Sharing
 * through the Weibo app is not rebuilt: no request is handed on (sendRequest answers false) and
 * no answer comes back to handleIntent.
 */
public class WeiboShareApi {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context context;

    WeiboShareApi(Context context, String appKey) {
        this.context = context;
    }

    public boolean registerApp() {
        return isWeiboAppInstalled();
    }

    public boolean isWeiboAppInstalled() {
        return weiboPackage() != null;
    }

    public int getWeiboAppSupportApi() {
        PackageInfo info = weiboPackage();
        return info == null ? -1 : info.versionCode;
    }

    public boolean sendRequest(Context context, WeiboRequest request) {
        return false;
    }

    public boolean handleIntent(Intent intent, WeiboHandler.RequestListener listener) {
        return false;
    }

    private PackageInfo weiboPackage() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
