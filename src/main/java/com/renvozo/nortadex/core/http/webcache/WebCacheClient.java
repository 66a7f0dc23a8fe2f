/*
 * Builds one Retrofit instance for the web-cache service when the class loads, and creates the
 * AssetsApi proxy from it on first use. The base URL is picked once from the HostConfig flags. The
 * HTTP client logs full bodies and adds an optional network interceptor when that interceptor's
 * class can be loaded.
 */
package com.renvozo.nortadex.core.http.webcache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.http.HostConfig;
import com.renvozo.nortadex.core.http.interceptor.HttpLoggingWriteInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebCacheClient {

    static final String PROD_URL = "https://m.webcache.example/";
    static final String PRE_URL = "http://pre-m.test.webcache.example/";
    static final String BETA_URL = "http://beta-m.test.webcache.example/";
    private static AssetsApi assetsApi;
    /**
     * This must stay above the static block, because static initializers run in textual order and
     * the block reads BASE_URL.
     */
    static final String BASE_URL = defaultBaseUrl();

    /**
     * The pre-release flag is checked first, so it wins when both flags are set; with neither flag
     * set, production is used.
     */
    private static String defaultBaseUrl() {
        if (HostConfig.isPreApi()) {
            return PRE_URL;
        } else if (HostConfig.isBetaApi()) {
            return BETA_URL;
        }
        return PROD_URL;
    }

    static final Retrofit retrofit;

    static {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingWriteInterceptor interceptor = new HttpLoggingWriteInterceptor();
        interceptor.setLevel(HttpLoggingWriteInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
        try {
            // The class is loaded by name, so the build works without that library. If the class
            // is absent, the exception is only logged and the client is built without the
            // interceptor.
            Class <?> clazz = Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor");
            Interceptor stetho = (Interceptor) clazz.newInstance();
            builder.addNetworkInterceptor(stetho);
        } catch (Exception e) {
            Debug.a(e);
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build();
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static AssetsApi getAssetsApi() {
        if (assetsApi == null) {
            synchronized (WebCacheClient.class) {
                if (assetsApi == null) {
                    assetsApi = getRetrofit().create(AssetsApi.class);
                }
            }
        }
        return assetsApi;
    }

}
