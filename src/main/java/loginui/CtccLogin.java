/*
 * Static quick-login state for a second operator, read by LoginHelper. ctccReady gates
 * preGetPhone, and a non-empty phone overrides the other operator's number in getPhone. The fetch
 * methods only log. checkTokenExpired compares the elapsed seconds with tokenTimeoutSeconds and
 * turns enabled off once that limit is exceeded.
 */
package loginui;

import android.app.Activity;
import android.content.Context;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;

public class CtccLogin
{
    public static boolean ctccReady;
    public static String ctccToken = "";
    public static String phone = "";
    public static long lastTokenTime;
    public static String accessToken;
    private static int tokenTimeoutSeconds;
    public static String token;
    public static boolean enabled = true;

    public static void preGetPhone(Context context)
    {
        AccountSdkLog.debug("quickLogin preGetPhoneCTCC():");
    }

    public static void getCtccToken(Activity activity, final int code, final CommonWebView webView)
    {
        AccountSdkLog.debug("quickLogin getCTCCToken():" + ctccToken);
    }

    public static void preGetPhoneAgain2(final Activity activity, final int code, final
    CommonWebView webView)
    {
        AccountSdkLog.debug("quickLogin preGetPhoneAgain():");
    }

    public static void checkTokenExpired()
    {
        // Both times are cut to whole seconds before subtracting. Example: lastTokenTime 5,000 ms
        // and now 12,500 ms give 12 - 5 = 7 seconds, and enabled turns false only if that is
        // greater than the timeout.
        if (System.currentTimeMillis() / 1000L - lastTokenTime / 1000L  > tokenTimeoutSeconds)
        {
            enabled = false;
        }
    }


}
