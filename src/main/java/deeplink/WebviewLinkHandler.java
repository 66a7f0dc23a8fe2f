/*
 * Turns /launch-webview and /activity links into in-app web pages and provides a builder for such
 * links. handle picks a branch by path prefix. /launch-webview hands the decoded redirect
 * parameter to openWebPage, which opens trusted hosts in the app and otherwise asks the user
 * before giving the address to an external viewer. /activity passes the entire deep link string to
 * the web page. buildWebviewUrl produces links that handleLaunchWebview reads back.
 */
package deeplink;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import com.renvozo.appbase.AppConfig;

import java.util.Locale;

public class WebviewLinkHandler implements UriHandler {
    private static final String launchWebviewPath = "/launch-webview";
    private static final String redirectParam = "redirect";

    private static final String activityPath = "/activity";
    /**
     * Trusted domains for isTrustedHost; each one also admits its subdomains.
     */
    private static final String[] hosts = {"mall.example", "mallweb.example", "mallapp.example"};

    @Override
    public boolean handle(String path, Uri uri, Context context) {
        if (path == null) {
            return false;
        }

        boolean handled = false;
        // Only these two prefixes are accepted; any other path returns false, so the router moves
        // on.
        if (path.startsWith(launchWebviewPath)) {
            handled = handleLaunchWebview(path, uri, context);
        } else if (path.startsWith(activityPath)) {
            handled = handleActivity(path, uri, context);
        }

        return handled;
    }

    private boolean handleLaunchWebview(String path, Uri uri, Context context) {
        // getQueryParameter decodes the value, so an address encoded by buildWebviewUrl comes back
        // in its original form. A missing or empty redirect declines the link.
        String redirect = uri.getQueryParameter(redirectParam);
        if (TextUtils.isEmpty(redirect)) {
            return false;
        }
        openWebPage(context, redirect);
        return true;
    }

    /**
     * Opens the address in the app's web page when its host is trusted; otherwise asks first and
     * opens it in another browser. DeepLinkRouter's mtopen://m?to=webview links come here too.
     */
    static void openWebPage(Context context, String redirect) {
        // Debuggable builds skip the host check and open every address in the app.
        if (AppConfig.debuggable || isTrustedHost(redirect)) {
            ModuleServiceManager.getWebviewProvider().launchPageOfWebview(context, redirect);
        } else {
            // The external viewer is started only from the positive button; cancel has no
            // listener, so nothing is opened.
            new CommonDialog.Builder(context)
                    .setMessage("当前链接可能存在风险，是否在第三方浏览器中打开?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The address is parsed again and sent as a plain ACTION_VIEW intent,
                            // so the system picks an app that can view it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect));
                            context.startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    private boolean handleActivity(String path, Uri uri, Context context) {
        // The web page receives the whole deep link, scheme and query included, not a redirect
        // parameter.
        String url = uri.toString();
        ModuleServiceManager.getWebviewProvider().launchPageOfWebview(context, url);
        return true;
    }

    /**
     * build webview deep link url
     * @param deepLinkUrl 要打开的网页地址
     * @return 打开网页的deep link，地址为空时返回空字符串
     * example : mallapp://wap.mall.example/launch-webview?redirect=https%3A%2F%2Fwap.malldev.example%2FskinBeauty
     */
    public static String buildWebviewUrl(String deepLinkUrl) {
        // Null or empty input yields an empty string rather than a link.
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return "";
        }else {
            return String.format(Locale.CHINA, "mallapp://wap.mall.example%s?%s=%s", launchWebviewPath, redirectParam, Uri.encode(deepLinkUrl));
        }
    }

    private static boolean isTrustedHost(String redirectUrl) {
        // 仅当链接的host为hosts中的域名或其子域名时视为可信
        String host = Uri.parse(redirectUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lowercasing lets MALL.example match. For example, a.mallweb.example ends with
        // .mallweb.example and passes. evilmall.example neither equals mall.example nor ends with
        // .mall.example, so it fails.
        host = host.toLowerCase(Locale.ROOT);
        for (String trustedHost : hosts) {
            if (host.equals(trustedHost) || host.endsWith("." + trustedHost)) {
                return true;
            }
        }
        return false;
    }
}
