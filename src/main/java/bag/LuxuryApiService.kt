/*
 * Retrofit GET for luxury center data, returned as a raw BaseResponse.
 */
package bag

import com.zentera.trytry.framework.BaseResponse
import retrofit2.Call
import retrofit2.http.GET

interface LuxuryApiService {
    @GET("accounts/me_v2/try")
    fun luxuryCenter(): Call<BaseResponse>
}
