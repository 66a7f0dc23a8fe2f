/*
 * Declares the Retrofit HTTP endpoints for makeup listings, details, ingredients, head list,
 * comments, wishes, licenses and page data; each returns an unexecuted Call of BaseResponse for
 * the caller to run.
 */
package makeup.api

import com.zentera.trytry.framework.BaseResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MakeupApiService {

    /**
     * With encoded set to true, Retrofit sends data as given, so the caller must URL-encode it
     * first.
     */
    @GET("makeups")
    fun getMakeups(@Query(value = "data", encoded = true) data: String): Call<BaseResponse>

    @GET("makeups/{id}")
    fun getMakeupDetail(@Path("id") id: String): Call<BaseResponse>

    @GET("ingredients/{id}")
    fun getIngredientDetail(@Path("id") id: String): Call<BaseResponse>

    /**
     * A null queryData makes Retrofit omit the data parameter, so the default sends only the path.
     */
    @GET("makeups/{id}/ingredients")
    fun getIngredients(@Path("id") skuId: String, @Query(value = "data", encoded = true) queryData: String? = null): Call<BaseResponse>

    @GET("beautify/head_list")
    fun getHeadList(): Call<BaseResponse>

    @FormUrlEncoded
    @POST("makeups/{id}/comments")
    fun submitComment(@Path("id") id: String, @Field("data") formData: String): Call<BaseResponse>

    @POST("makeups/{id}/wish")
    fun addWish(@Path("id") id: String): Call<BaseResponse>

    @GET("makeups/{id}/licenses")
    fun getMakeupLicenses(@Path("id") id: String): Call<BaseResponse>

    @GET("learn_makeup/whole_page")
    fun getLearnMakeupPage(): Call<BaseResponse>

}
