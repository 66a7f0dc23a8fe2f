/*
 * Declares the Retrofit endpoints for skin analysis. Each returns an unexecuted Call of
 * BaseResponse that callers must enqueue or execute themselves.
 */
package app.skin.api

import com.zentera.trytry.framework.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface SkinApiService {

    //上传面部图片
    @Multipart
    @POST("skin_analysis/pic")
    fun uploadFacePicture(@Part file: MultipartBody.Part, @Part("data") data: RequestBody): Call<BaseResponse>


    //获取美肤分析结果
    @GET("skin_analysis/status/{orderNo}")
    fun getSkinAnalyzeResult(@retrofit2.http.Path("orderNo") orderNo: String): Call<BaseResponse>

    /**
     * Sends the whole payload as one url-encoded form field named data, whereas the upload sends
     * its data as a multipart part.
     */
    @FormUrlEncoded
    @POST("skin_analysis/pic_mtmz")
    fun getH5Report(@Field("data") formData: String): Call<BaseResponse>

}
