package app.college.api

import com.zentera.trytry.framework.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 *大学API接口
 */
interface CollegeApiService {

    /**
     * 获取college分类列表
     */
    @GET("articles/categories/tree")
    fun getCollegeFilter(): Call<BaseResponse>

    /**
     * 获取college数据列表
     */
    @GET("articles/list_v2")
    fun getCollege(@Query("data", encoded = true) queryData: String): Call<BaseResponse>
}
