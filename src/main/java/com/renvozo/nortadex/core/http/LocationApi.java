/*
 * Declares one geolocation lookup as a Retrofit interface, read into RetrofitLocateResult rather
 * than RetrofitResult.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.locate.MpLocationVO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 定位相关
 */
public interface LocationApi {

    /**
     * An absolute URL here replaces the Retrofit base URL, so this call goes to its own service
     * whatever base URL is configured.
     */
    @GET(value = "https://service.photoapp.example/geo/v1/location/gps")
    Call<RetrofitLocateResult<MpLocationVO>> getLocationByGps(@Query(value = "latitude") float latitude,
                                                              @Query(value = "longitude") float longitude);

}
