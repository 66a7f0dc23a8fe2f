/*
 * Handles /search links according to the searchType query parameter. An empty type, normal, or any
 * unknown value starts a keyword search with the query parameter. exact starts a category search,
 * but the link is refused when activityId is present and not a number. A category search uses
 * activityId when it is given, and otherwise the categoryId3s and paramCodes values; either way it
 * passes the optional titleKeyword. buildSearchUrl builds an exact link that this handler accepts.
 */
package deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;

import java.util.Locale;

public class SearchLinkHandler implements UriHandler {
    private static final String searchPath = "/search";
    private static final String activityIdParam = "activityId";
    private static final String searchTypeParam = "searchType";
    private static final String queryParam = "query";
    private static final String categoryIdsParam = "categoryId3s";
    private static final String paramCodesParam = "paramCodes";
    private static final String titleKeywordParam = "titleKeyword";
    private static final String exactType = "exact";
    private static final String normalType = "normal";
    @Override
    public boolean handle(String path, Uri uri, Context context) {
        // This is a prefix test, so /search and /search/anything both match. A null uri declines
        // instead of failing later on getQueryParameter.
        if (TextUtils.isEmpty(path) ||
                !path.startsWith(searchPath) ||
                uri == null) {
            return false;
        }

        String searchType = uri.getQueryParameter(searchTypeParam);
        // With no type, a keyword search runs. The query may itself be null and is passed on as
        // read.
        if (TextUtils.isEmpty(searchType)) {
            searchByQuery(uri, context);
            return true;
        }

        switch (searchType) {
            case exactType:
                // Returning false lets the router try later handlers for this link.
                if (hasInvalidActivityId(uri)) {
                    return false;
                }
                searchByCategory(uri, context);
                break;
            // normal shares the default branch, so an unknown type such as fuzzy also searches by
            // keyword.
            case normalType:
            default:
                searchByQuery(uri, context);
                break;
        }

        return true;
    }

    /**
     * An absent or empty id counts as valid (false), because searchByCategory then falls back to
     * category ids. abc, or 99999999999999999999 (too large for a long), is invalid.
     */
    private static boolean hasInvalidActivityId(Uri uri) {
        String activityId = uri.getQueryParameter(activityIdParam);
        if (TextUtils.isEmpty(activityId)) {
            return false;
        }
        try {
            Long.parseLong(activityId);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void searchByQuery(Uri uri, Context context) {
        String query = uri.getQueryParameter(queryParam);
        ModuleServiceManager.getSearchProvider().searchItems(context, query);
    }

    /**
     * build search url
     * @param activityId 活动id
     * @return 精确搜索的deep link
     * example : mallapp://wap.mall.example/search?activityId=23&searchType=exact
     */
    public static String buildSearchUrl(long activityId) {
        // The fixed locale keeps the %d output independent of the device's settings.
        return String.format(Locale.CHINA, "mallapp://wap.mall.example%s?%s=%d&%s=%s", searchPath, activityIdParam, activityId, searchTypeParam, exactType);
    }

    private void searchByCategory(Uri uri, Context context) {
        // handle has already rejected unparseable ids, so parsing here is expected to succeed. Any
        // exception is dropped and nothing opens.
        String activityId = uri.getQueryParameter(activityIdParam);
        String titleKeyword = uri.getQueryParameter(titleKeywordParam);
        if (!TextUtils.isEmpty(activityId)) {
            try {
                long id = Long.parseLong(activityId);
                ModuleServiceManager.getSearchProvider().launchPageOfSearchCategory(context, id, titleKeyword);
            }catch (Exception e) {

            }

        } else {
            String categoryIds = uri.getQueryParameter(categoryIdsParam);
            String paramCodes = uri.getQueryParameter(paramCodesParam);
            ModuleServiceManager.getSearchProvider().launchPageOfSearchCategory(context, categoryIds, paramCodes, titleKeyword);
        }
    }
}
