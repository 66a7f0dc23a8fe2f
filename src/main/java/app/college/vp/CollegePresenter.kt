/*
 * Fetches one page of college articles. It packs the page size, page number and category ids into
 * a map, serializes the map to JSON, URL-encodes it and sends it as the data query parameter. When
 * showLoading is true, the callback hides the loading indicator on every path. It then passes
 * either the parsed rows or an error tagged requestCollege to the view.
 */
package app.college.vp

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.college.bean.CollegeListModel
import com.zentera.trytry.framework.BaseResponse
import java.net.URLEncoder
import java.util.HashMap
import network.ApiClient
import network.RequestHelper
import network.ResponseCallback
import app.college.api.CollegeApiService

/**
 * 大学列表
 */
class CollegePresenter(private val context: Context, private val view: ICollegeView){

    /**
     * showLoading:是否有正在加载提示
     * current:分页展示数据的current
     * categoryIds:大学类目的id
     */
    fun getCollegeList(showLoading: Boolean, current: Int, categoryIds: String? = null) {
        if(showLoading){
            view.showLoading()
        }
        //默认请求是20规格，不够时，请求pageSize = 20,page = 2 ...
        val collegeService = ApiClient.getInstance(context)
                .createService(CollegeApiService::class.java)
        val maps = HashMap<String, Any>() //data
        maps["rows"] = 20
        maps["page"] = current
        // A null categoryIds is sent as an empty string, so the key is always present in the JSON.
        if(categoryIds == null){
            maps["categoryIds"] = ""
        }else{
            maps["categoryIds"] = categoryIds
        }
        // Encoding here matters because the query is declared with encoded = true, so Retrofit
        // passes it on unchanged; for example {"rows":20 becomes %7B%22rows%22%3A20.
        val json2 = URLEncoder.encode(Gson().toJson(maps), "UTF-8")
        val call = collegeService.getCollege(json2)
        val responseCallback = object : ResponseCallback{

            override fun onSuccess(response: BaseResponse?) {
                if(showLoading){
                    view.hideLoading()
                }
                // Code 0 is success: the rows list of the re-parsed CollegeListModel goes to the
                // view. A null response or any other code reports the server message instead.
                if (response != null && response.code == 0) {
                    val requestCollegeList = Gson().fromJson(Gson().toJson(response.data), CollegeListModel::class.java)
                    val collegeList = requestCollegeList.rows
                    view.getCollegeListSuccess(collegeList)
                } else {
                    view.dataError("requestCollege", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if(showLoading){
                    view.hideLoading()
                }
                view.dataError("requestCollege", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if(showLoading){
                    view.hideLoading()
                }
                view.dataError("requestCollege", errMsg)
            }
        }
        RequestHelper.request(context, call, responseCallback)
    }
}
