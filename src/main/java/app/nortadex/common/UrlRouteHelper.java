/*
 * Opens a screen chosen by a numeric route type, passing uri as its argument. Most types parse uri
 * as a long id for a module provider from ModuleServiceManager. The web types pass it as a page
 * address along with two extra strings, and the native extra type hands it to DeepLinkRouter.
 * routeByType makes the same call with empty extra strings. openAboutNortadex instead asks
 * AboutUrlsRequest for a URL for the given type and routes it as a deep link when one comes back.
 */
package app.nortadex.common;

import android.content.Context;
import android.text.TextUtils;

import app.request.AboutUrlsRequest;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import deeplink.DeepLinkRouter;

/**
 * 按跳转类型做路由的工具类
 */

public class UrlRouteHelper {
    private static final String TAG = "UrlRouteHelper";

    /**
     * @param context context
     * @param uri     跳转参数
     */
    public static void routeByType(Context context, String uri, int type) {
        // Fills both web view arguments with empty strings.
        routeByTypeWithParams(context, "", "", uri, type);
    }

    /**
     * @param context context
     * @param uri     跳转参数
     */
    public static void routeByTypeWithParams(Context context, String firstWebviewArg, String secondWebviewArg, String uri, int type) {
        // Any Throwable from a branch is logged and swallowed, for example a NumberFormatException
        // when uri is "abc" for an id type, so a bad route simply does nothing.
        try {
            switch (type) {
                case RouteType.TYPE_TOPIC_DETAIL:
                    ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(context, Long.parseLong(uri));
                    break;
                case RouteType.TYPE_SUBJECT_DETAIL:
                    ModuleServiceManager.getContentProvider().launchPageOfSubjectDetail(context, uri);
                    break;
                case RouteType.TYPE_ITEM:
                    ModuleServiceManager.getItemProvider().launch(context, Long.parseLong(uri));
                    break;
                case RouteType.TYPE_MY_HOME:
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(context, Long.parseLong(uri));
                    break;
                case RouteType.TYPE_CONTENT_DETAIL:
                    ModuleServiceManager.getContentProvider().launchContentDetail(context, Long.parseLong(uri));
                    break;
                case RouteType.TYPE_MAIN_TAB:
                    // Ignores uri and always selects main tab 1.
                    ModuleServiceManager.getHomeProvider().selectMainTab(context, 1);
                    break;
                case RouteType.TYPE_WEBVIEW:
                // Three type values all lead to the same web view launch.
                case RouteType.TYPE_WEBVIEW_FALLBACK:
                case RouteType.TYPE_WEBVIEW_FALLBACK_2:
                    ModuleServiceManager.getWebviewProvider().launchPageOfWebview(context, uri, firstWebviewArg, secondWebviewArg);
                    break;
                case RouteType.TYPE_NATIVE_EXTRA:
                    // A new router is created for each call.
                    DeepLinkRouter router = new DeepLinkRouter();
                    router.route(uri, context);
                    break;
                case RouteType.TYPE_COSMETIC:
                    ModuleServiceManager.getCosmeticProvider().launch(context, Long.parseLong(uri));
                    break;
                case RouteType.TYPE_BEAUTY_PLAN:
                    ModuleServiceManager.getLanvaVoProvider().launchPageOfMelmeRia(context, Long.parseLong(uri));
                    break;
                case RouteType.TYPE_SKIN_DRESSER:
                    ModuleServiceManager.getLanvaVoProvider().launchSkinTorroTiaQuestionDetailPage(context, Long.parseLong(uri));
                    break;
                // Types with no case, such as 9, 10 or 12, do nothing.
                default:
            }
        } catch (Throwable e) {
            Debug.j(TAG, e.getMessage());
        }
    }

    /**
     * Route codes as they arrive from callers. 9, 10 and 12 are not defined.
     */
    private static class RouteType {
        private static final int TYPE_TOPIC_DETAIL         = 0; // 话题详情
        private static final int TYPE_SUBJECT_DETAIL       = 1; // 专题详情
        private static final int TYPE_WEBVIEW              = 2; // 网页
        private static final int TYPE_ITEM                 = 3; // 商品详情
        private static final int TYPE_MY_HOME              = 4; // 个人主页
        private static final int TYPE_CONTENT_DETAIL       = 5; // 内容详情
        private static final int TYPE_MAIN_TAB             = 6; // 首页标签页
        private static final int TYPE_WEBVIEW_FALLBACK     = 7; // 网页
        private static final int TYPE_WEBVIEW_FALLBACK_2     = 8; // 网页
        private static final int TYPE_NATIVE_EXTRA         = 11; //原生页面扩展类型，走deeplink路由
        private static final int TYPE_COSMETIC             = 13; //美妆详情页，参数为id
        private static final int TYPE_BEAUTY_PLAN          = 14; //美肤计划，参数为id
        private static final int TYPE_SKIN_DRESSER         = 15; //美肤问题详情，参数为id
    }

    /**
     * 打开关于我们
     */
    public static void openAboutNortadex(final Context context, int type) {
        // A new request is made on every call, and the screen opens only when onType is called
        // back.
        new AboutUrlsRequest(new AboutUrlsRequest.TypeCallback() {
            @Override
            public void initAppearAnimations() {
            }

            @Override
            public void onType(AboutNortadexTypeVO vo) {
                // A null response or an empty URL leaves the user where they are. The context
                // stays held by the callback until it runs.
                if (vo != null && !TextUtils.isEmpty(vo.getUrl())) {
                    DeepLinkRouter router = new DeepLinkRouter();
                    router.route(vo.getUrl(), context);
                }
            }
        }).loadType(type);
    }

}
