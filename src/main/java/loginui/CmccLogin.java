/*
 * Static quick-login state for one operator, read by LoginHelper: tokenReady gates preGetPhone,
 * and a non-empty phone is what getPhone returns. The methods here only log or do nothing.
 */
package loginui;

import android.app.Activity;
import android.content.Context;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;

public class CmccLogin
{


    public static boolean tokenReady;
    public static String phone = "";
    public static String token;
    public static String accessToken;

    public static void preGetPhone(Context context)
    {
        AccountSdkLog.debug("quickLogin preGetPhoneCMCC():");
    }

    public static void clearPreGetPhone(Context context)
    {
    }

    public static void getCmccToken(Activity activity, final int code, final CommonWebView webView)
    {
    }
}
