package com.renvozo.nortadex.data.http;

/**
 * The services the tag search pages use, from ApiClient.
 */
public class SearchServiceProvider {

    public static SearchService getService() {
        return ApiClient.getSearchService();
    }

    public static ItemService getItemService() {
        return ApiClient.getItemService();
    }
}
