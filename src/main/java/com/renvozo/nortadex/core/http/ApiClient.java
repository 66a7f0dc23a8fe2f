/*
 * Builds one shared OkHttp client and Retrofit instance, then keeps one generated implementation
 * of each service interface in static fields for the whole app. init must run before anything else
 * is used: until then getRetrofit and every service getter return null, and getErrorHandler throws
 * a NullPointerException because config is unset. init chains the interceptors, a disk cache and
 * 30-second timeouts onto one client and fixes Gson's date format. It then asks Retrofit for each
 * service. Calling init again rebuilds everything against the base URL re-read through
 * HostConfig.refreshApiBaseUrl and replaces all stored instances.
 */
package com.renvozo.nortadex.core.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.apputils.test.TestUtil;
import com.renvozo.appbase.AppConfig;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.http.error.ErrorCallback;
import com.renvozo.nortadex.core.http.interceptor.Dns4OkInterceptor;
import com.renvozo.nortadex.core.http.interceptor.HttpLoggingWriteInterceptor;
import com.renvozo.nortadex.core.http.interceptor.RetrofitInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * app所有的接口通过该类执行，提供相应的服务实例
 */
public abstract class ApiClient {

    /**
     * Used for the connect, read and write timeouts alike: 30 * 1000 = 30000 ms, applied
     * separately to each of the three phases.
     */
    public static final int TIMEOUT_MILLIS = 30 * 1000;

    private static Retrofit retrofit;

    private static AppApi appApi;
    private static LocationApi locationApi;
    private static NortadexMainApi nortadexMainApi;
    private static ItemApi itemApi;
    private static CommunityApi communityApi;
    private static FeedbackApi feedbackApi;
    private static MessageApi messageApi;
    private static ProductUploadApi productUploadApi;
    private static CommunityApi2 communityApi2;
    private static RecommendApi recommendApi;
    private static EvraRoApi evraRoApi;
    private static CategoryApi categoryApi;
    private static PromotionApi promotionApi;
    private static SearchService searchService;
    private static CosmeticApi cosmeticApi;
    private static FeedApi feedApi;
    /**
     * Kept from init so getErrorHandler can hand out its error handler later; null before the
     * first init.
     */
    private static HttpClientConfig config;
    private static TrytryApi trytryApi;
    /**
     * 初始化
     */
    public static void init(final HttpClientConfig config) {
        ApiClient.config = config;
        final Context context = BaseApplication.getApplication();
        // Read once per init call, so every service created below keeps this URL; a later URL
        // change takes effect only after init runs again.
        final String baseUrl = HostConfig.refreshApiBaseUrl();
        // okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // dns拦截器
        builder.addInterceptor(new Dns4OkInterceptor());
        // 缓存
        File cacheDir = new File(context.getCacheDir(), "retrofit");
        // 200 * 1024 * 1024 = 209,715,200 bytes, which still fits in an int before being widened
        // to long.
        long maxSize = 200 * 1024 * 1024; //200 MB
        builder.cache(new Cache(cacheDir, maxSize));
        // 配置文件处理拦截器
        RetrofitInterceptor interceptor = new RetrofitInterceptor(context, config);
        // OkHttp runs application interceptors in the order they were added, so this one handles
        // an outgoing request after Dns4OkInterceptor and before the logging interceptor.
        builder.addInterceptor(interceptor);
        // log
        if (AppConfig.debuggable
                && TestUtil.getOkhttpLogSwitch(AppConfig.debuggable)) {
            HttpLoggingWriteInterceptor loggingInterceptor = new HttpLoggingWriteInterceptor();
            loggingInterceptor.setLevel(HttpLoggingWriteInterceptor.Level.BODY);
            // Added last among the application interceptors, so what gets logged reflects any
            // changes made by the two interceptors above.
            builder.addInterceptor(loggingInterceptor);
            //暴露网络请求接口给chrome调试
            try {
                // Loaded by name so the build still works without the Stetho library; any failure
                // to load or instantiate it is caught below and setup continues without it.
                Class<?> clasz = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
                Interceptor stethoInterceptor = (Interceptor) clasz.newInstance();
                // As a network interceptor it sees only requests that actually reach the network,
                // not responses served from the cache set up above.
                builder.addNetworkInterceptor(stethoInterceptor);
            } catch (Exception e) {
                Debug.a(e);
            }
        }
        // 连接、写、读超时
        builder.connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        // gson
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // This local shadows the static field, which is set only at the end, so getRetrofit keeps
        // returning the previous instance, or null, while the services are being created.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        // Each create call returns a proxy implementation of the interface, and all of them share
        // the client, base URL and Gson converter built above.
        communityApi2 = retrofit.create(CommunityApi2.class);
        communityApi = retrofit.create(CommunityApi.class);
        messageApi = retrofit.create(MessageApi.class);
        itemApi = retrofit.create(ItemApi.class);
        nortadexMainApi = retrofit.create(NortadexMainApi.class);
        searchService = retrofit.create(SearchService.class);
        appApi = retrofit.create(AppApi.class);
        feedbackApi = retrofit.create(FeedbackApi.class);
        productUploadApi = retrofit.create(ProductUploadApi.class);
        locationApi = retrofit.create(LocationApi.class);
        recommendApi = retrofit.create(RecommendApi.class);
        evraRoApi = retrofit.create(EvraRoApi.class);
        categoryApi = retrofit.create(CategoryApi.class);
        promotionApi = retrofit.create(PromotionApi.class);
        cosmeticApi = retrofit.create(CosmeticApi.class);
        feedApi = retrofit.create(FeedApi.class);
        trytryApi = retrofit.create(TrytryApi.class);
        ApiClient.retrofit = retrofit;
    }

    /**
     * Delegates to the config stored by init and throws a NullPointerException if init has not
     * run.
     */
    public static ErrorCallback getErrorHandler() {
        return config.getRetrofitErrorHandler();
    }

    public static Retrofit getRetrofit() {
        return ApiClient.retrofit;
    }

    /**
     * Like every other service getter, returns the instance from the most recent init, or null
     * before the first one.
     */
    public static LocationApi getLocationApi() {
        return locationApi;
    }

    public static ProductUploadApi getProductUploadApi() {
        return productUploadApi;
    }

    public static CommunityApi2 getCommunityApi2() {
        return communityApi2;
    }

    public static ItemApi getItemApi() {
        return ApiClient.itemApi;
    }

    public static MessageApi getMessageApi() {
        return ApiClient.messageApi;
    }

    public static NortadexMainApi getNortadexMainApi() {
        return ApiClient.nortadexMainApi;
    }

    public static SearchService getSearchService() {
        return ApiClient.searchService;
    }

    public static CommunityApi getCommunityApi() {
        return ApiClient.communityApi;
    }

    public static AppApi getAppApi() {
        return ApiClient.appApi;
    }

    public static RecommendApi getRecommendApi() {
        return ApiClient.recommendApi;
    }

    public static FeedbackApi getFeedbackApi() {
        return feedbackApi;
    }

    public static EvraRoApi getEvraRoApi() {
        return evraRoApi;
    }

    public static CategoryApi getCategoryApi() {
        return categoryApi;
    }

    public static PromotionApi getPromotionApi() {
        return promotionApi;
    }

    public static CosmeticApi getCosmeticApi() {
        return cosmeticApi;
    }

    public static FeedApi getFeedApi() {
        return feedApi;
    }

    public static TrytryApi getTrytryApi() {
        return trytryApi;
    }
}
