/*
 * Builds the single Retrofit instance used by this module's API services and keeps the
 * HttpClientConfig it was given for later error handling. init must run before getRetrofit or
 * getErrorHandler: until then getRetrofit returns null and getErrorHandler throws
 * NullPointerException from the null delegate. Each init call replaces both statics, but services
 * already created from the older instance keep using it.
 */
package com.renvozo.nortadex.galderel.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.appbase.AppConfig;
import com.renvozo.apputils.test.TestUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.nortadex.core.http.HttpClientConfig;
import com.renvozo.nortadex.core.http.HostConfig;
import com.renvozo.nortadex.core.http.error.ErrorCallback;
import com.renvozo.nortadex.core.http.interceptor.Dns4OkInterceptor;
import com.renvozo.nortadex.core.http.interceptor.HttpLoggingWriteInterceptor;
import com.renvozo.nortadex.core.http.interceptor.RetrofitInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 1.初始化retrofit{@link #init(HttpClientConfig)}
 * 2.单例方式获取retrofit{@link #getRetrofit()}
 */

public abstract class RetrofitManager {
    /**
     * Socket建立连接超时时间
     */
    public static final int SOCKET_TIMEOUT = 30 * 1000;

    /**
     * Set only by init; read by RetrofitServices when it creates the API proxies.
     */
    private static Retrofit sRetrofit;
    /**
     * Supplies both the interceptor's request configuration and the error handler returned by
     * getErrorHandler.
     */
    private static HttpClientConfig sRetrofitDelegate;

    public static void init(final HttpClientConfig retrofitDelegate) {
        sRetrofitDelegate = retrofitDelegate;
        // The application context is used so the cache directory does not depend on any activity.
        final Context context = BaseApplication.getApplication();

        //生成主url
        final String baseUrl = HostConfig.apiBaseUrl;

        //生成okhttp，添加拦截器
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added: Dns4OkInterceptor, then
        // RetrofitInterceptor (which stamps the app's API headers), then the logger.
        clientBuilder.addInterceptor(new Dns4OkInterceptor());

        File cacheDir = new File(context.getCacheDir(), "retrofit");
        // Responses are cached on disk in a "retrofit" folder under the app cache dir, capped at
        // 1024*1024*200 = 209,715,200 bytes (200 MiB).
        Cache cache = new Cache(cacheDir, 1024 * 1024 * 200);
        clientBuilder.cache(cache);

        // 添加拦截器
        clientBuilder.addInterceptor(new RetrofitInterceptor(context, retrofitDelegate));
        // Body logging is added only when verbose logging is on and the test switch also allows it
        // for the current debuggable flag.
        if (AppConfig.verboseLogging && TestUtil.getOkhttpLogSwitch(AppConfig.debuggable)) {
            final HttpLoggingWriteInterceptor logInterceptor = new HttpLoggingWriteInterceptor();
            logInterceptor.setLevel(HttpLoggingWriteInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logInterceptor);
        }
        final int timeOut = SOCKET_TIMEOUT;
        // The same 30,000 ms limit applies separately to connecting, reading and writing.
        clientBuilder.connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS);
        //okhttp创建
        final OkHttpClient okHttpClient = clientBuilder.build();

        //格式化时间的转换器
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        //创建retrofit对象
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    public static ErrorCallback getErrorHandler() {
        // Throws NullPointerException if init has not been called yet.
        return sRetrofitDelegate.getRetrofitErrorHandler();
    }

    public static Retrofit getRetrofit() {
        return sRetrofit;
    }
}
