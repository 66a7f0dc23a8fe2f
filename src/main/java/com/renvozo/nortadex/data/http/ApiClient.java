/*
 * Keeps one instance of each data/http service interface, built on whatever Retrofit the core
 * ApiClient currently returns. Every getter first calls ensureServices. That method compares the
 * core Retrofit by identity with the one last used and, when they differ, including on the first
 * call, rebuilds all six services together.
 */
package com.renvozo.nortadex.data.http;

import retrofit2.Retrofit;

/**
 * Creates the data/http services on the app's Retrofit client (core ApiClient, same host,
 * interceptors and cache), again whenever that client is rebuilt.
 */
public class ApiClient {
    /**
     * The core Retrofit the cached services were built on; null until the first getter runs.
     */
    private static Retrofit retrofit;
    private static HomeService homeService;
    private static ItemService itemService;
    private static AccountService accountService;
    private static SearchService searchService;
    private static TradeService tradeService;
    private static PublishService publishService;

    /**
     * Synchronized so that two threads seeing a new Retrofit do not both rebuild the set, and so
     * that retrofit and the services always change together.
     */
    private static synchronized void ensureServices() {
        Retrofit current = com.renvozo.nortadex.core.http.ApiClient.getRetrofit();
        if (current != retrofit) {
            retrofit = current;
            homeService = current.create(HomeService.class);
            itemService = current.create(ItemService.class);
            accountService = current.create(AccountService.class);
            searchService = current.create(SearchService.class);
            tradeService = current.create(TradeService.class);
            publishService = current.create(PublishService.class);
        }
    }

    public static HomeService getHomeService() {
        ensureServices();
        return homeService;
    }

    public static ItemService getItemService() {
        ensureServices();
        return itemService;
    }

    public static AccountService getAccountService() {
        ensureServices();
        return accountService;
    }

    public static SearchService getSearchService() {
        ensureServices();
        return searchService;
    }

    public static TradeService getTradeService() {
        ensureServices();
        return tradeService;
    }

    public static PublishService getPublishService() {
        ensureServices();
        return publishService;
    }
}
