/*
 * Header names, plus ready-made "name: value" forms for Retrofit @Headers; POST_CACHE is the
 * header ApiCallback requires before reading the offline cache.
 */
package com.renvozo.nortadex.core.http;

public class HttpConstants {

    public final static String FROM_CACHE = "from-cache";

    public final static String DOMAIN_CDN = "domain-cdn";
    public final static String DOMAIN_CDN_TRUE = "domain-cdn: true";

    public final static String LONGITUDE = "longitude";
    public final static String LATITUDE = "latitude";

    public final static String POST_CACHE = "POST_CACHE";
    public final static String POST_CACHE_TRUE = "POST_CACHE:true";

}
