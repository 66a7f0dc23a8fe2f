/*
 * Routes an incoming deep link to the first registered handler that accepts its path. route and
 * routeIntent first check the link's host against the allowed list. Links on other hosts are tried
 * only in the webview-redirect form. For allowed hosts, the path goes to dispatch with the full
 * Uri; routeIntent strips a leading /intent first. dispatch walks the handler list in registration
 * order and stops at the first handler returning true, so that order decides which handler wins
 * when patterns overlap.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkRouter implements LinkRouter {
    public static final String logTag = DeepLinkRouter.class.getName();

    private static final String intentPrefix = "/intent";
    private static final String[] allowedHosts = new String[] {"mall.example", "mallapp.example"};

    /**
     * Filled once by the constructor and only read afterwards; its order is the matching priority.
     */
    private List<UriHandler> handlers = new ArrayList<>();

    public DeepLinkRouter() {
        registerHandlers();
    }

    /**
     * Prefix-matching handlers such as MallLinkHandler accept any path starting with their text,
     * for example /mallx. They only see paths that every handler registered before them has
     * declined.
     */
    private void registerHandlers() {
        handlers.add(new ItemLinkHandler());
        handlers.add(new SkinDetectLinkHandler());
        handlers.add(new DresserLinkHandler());
        handlers.add(new PlanDetailLinkHandler());
        handlers.add(new CosmeticDetailLinkHandler());
        handlers.add(new BrandLinkHandler());
        handlers.add(new WebviewLinkHandler());
        handlers.add(new CouponLinkHandler());
        handlers.add(new RedEnvelopeLinkHandler());
        handlers.add(new SuperVipLinkHandler());
        handlers.add(new QaDetailLinkHandler());
        handlers.add(new ShopcartLinkHandler());
        handlers.add(new SubjectLinkHandler());
        handlers.add(new TopicLinkHandler());
        handlers.add(new SearchLinkHandler());
        handlers.add(new IncomeLinkHandler());
        handlers.add(new VideoDetailLinkHandler());
        // 新增页面需要排查，避免和其它页面匹配规则冲突
        handlers.add(new MallLinkHandler());
        handlers.add(new UserLinkHandler());
        handlers.add(new ProductLinkHandler());
        handlers.add(new SupportLinkHandler());
    }

    @Override
    public boolean route(String uri, Context context) {
        // A null or blank string gives false without ever reaching Uri.parse.
        if (uri == null || uri.trim().length() == 0) {
            return false;
        }

        return route(Uri.parse(uri), context);
    }

    @Override
    public boolean route(Uri uri, Context context) {
        // A missing host also fails the check, so such a Uri is only tried as a webview redirect.
        if (!checkHost(uri.getHost())) {
            return routeWebviewLink(uri, context);
        }

        String path = uri.getPath();
        return dispatch(path, context, uri);
    }

    @Override
    public boolean routeIntent(Uri uri, Context context) {
        if (!checkHost(uri.getHost())) {
            return routeWebviewLink(uri, context);
        }

        String path = uri.getPath();
        // /intent/item/12 becomes /item/12 before dispatch; a path without the prefix is
        // dispatched unchanged.
        if (intentPrefix.length() > 0 && path.startsWith(intentPrefix)) {
            path = path.substring(intentPrefix.length(), path.length());
        }
        return dispatch(path, context, uri);
    }


    /**
     * A web address wrapped as mtopen://m?to=webview&url=... (a push's or a system message's
     * link) opens as a /launch-webview link does: in the app's web page on a trusted host, else only
     * after asking, in another browser (any app can send such a link). The address is put in
     * unencoded, so it is the whole rest of the link after url=, its own parameters too.
     */
    private boolean routeWebviewLink(Uri uri, Context context) {
        // Any other link on a foreign host is refused here, so no path handler ever sees it.
        if (!"m".equals(uri.getHost()) || !"webview".equals(uri.getQueryParameter("to"))) {
            return false;
        }
        String link = uri.toString();
        int at = link.indexOf("url=");
        String url = at < 0 ? null : link.substring(at + "url=".length());
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        WebviewLinkHandler.openWebPage(context, url);
        return true;
    }

    /**
     * Returns false for a null or blank host, logging the case.
     */
    private boolean checkHost(String host) {
        if (host == null || TextUtils.isEmpty(host.trim())) {
            Debug.a(logTag, "checkHost: host为空字符返回false");
            return false;
        }

        for (String allowedHost : allowedHosts) {
            if (host.contains(allowedHost)) {
                return true;
            }
        }
        return false;
    }

    private boolean dispatch(String path, Context context, Uri uri) {
        // Uri.getPath can return null, so null or blank paths are refused before any handler runs;
        // RegexLinkHandler relies on this, because Pattern.matcher throws on null.
        if (path == null || path.trim().length() == 0) {
            return false;
        }

        // The first true ends the search. A handler that declines lets later handlers try, for
        // example when an id is too large for a long.
        for (UriHandler handler : handlers) {
            if (handler.handle(path, uri, context)) {
                return true;
            }
        }
        return false;
    }
}
