/*
 * Lazily creates and caches one implementation of each of two Retrofit API interfaces, both built
 * from RetrofitManager's shared Retrofit instance.
 */
package com.renvozo.nortadex.galderel.retrofit;

import com.renvozo.nortadex.core.http.NortadexMainApi;

/**
 * Retrofit api service
 */

public class RetrofitServices {

    private static volatile GaldeRelApi primaryService = null;
    private static volatile NortadexMainApi secondaryService = null;

    public static GaldeRelApi getPrimaryService() {
        if (primaryService == null) {
            // Double-checked locking on the class; the volatile fields make a fully created proxy
            // visible to other threads, and both getters share this lock.
            synchronized (RetrofitServices.class) {
                if (primaryService == null) {
                    // Requires RetrofitManager.init to have run, otherwise getRetrofit returns
                    // null and this throws.
                    primaryService = RetrofitManager.getRetrofit().create(GaldeRelApi.class);
                }
            }
        }
        return primaryService;
    }

    public static NortadexMainApi getSecondaryService() {
        if (secondaryService == null) {
            synchronized (RetrofitServices.class) {
                if (secondaryService == null) {
                    secondaryService = RetrofitManager.getRetrofit().create(NortadexMainApi.class);
                }
            }
        }
        return secondaryService;
    }

}
