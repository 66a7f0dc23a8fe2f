/*
 * Retrofit declaration of the one GET call that returns the asset descriptor.
 */
package com.renvozo.nortadex.core.http.webcache;

import retrofit2.http.GET;
import retrofit2.Call;

public interface AssetsApi {
    @GET("/native/assets")
    Call<AssetsVO> fetchAssets();
}
