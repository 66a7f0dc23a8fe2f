/*
 * Loads the category tree for the college filter menu: it builds a CollegeApiService call, hands
 * it with a callback to RequestHelper.request, and reports the outcome to the view. When
 * showLoading is true, the loading indicator is shown before the request and hidden in each of the
 * three callback paths, so the two always stay paired.
 */
package app.college.vp

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.college.bean.CollegeFilterModel
import com.zentera.trytry.framework.BaseResponse
import network.ApiClient
import network.RequestHelper
import network.ResponseCallback
import app.college.api.CollegeApiService

/**
 *筛选大学类目
 */
class CollegeFilterPresenter(private val context: Context,
                             private val view: ICollegeFilterView) {

    fun getCollegeFilter(showLoading: Boolean){
        if(showLoading){
            view.showLoading()
        }
        val collegeService = ApiClient.getInstance(context)
                .createService(CollegeApiService::class.java)

        val call = collegeService.getCollegeFilter()
        val responseCallback = object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if(showLoading){
                    view.hideLoading()
                }
                // Only code 0 counts as success; a null response or any other code goes to
                // dataError with the tag requestCollegeFilter and the server message, which may be
                // null.
                if (response != null && response.code == 0) {
                    // Serializing response.data and parsing it again maps whatever shape it holds
                    // onto CollegeFilterModel, whose tree list is passed to the view.
                    val requestCollegeFilter = Gson().fromJson(Gson().toJson(response.data), CollegeFilterModel::class.java)
                    val filterList = requestCollegeFilter.tree
                    view.getCollegeFilterSuccess(filterList)
                } else {
                    view.dataError("requestCollegeFilter", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if(showLoading){
                    view.hideLoading()
                }
                view.dataError("requestCollegeFilter", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if(showLoading){
                    view.hideLoading()
                }
                view.dataError("requestCollegeFilter", errMsg)
            }
        }
        RequestHelper.request(context, call, responseCallback)
    }
}
