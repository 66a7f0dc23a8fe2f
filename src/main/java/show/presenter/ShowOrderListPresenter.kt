/*
 * Loads one page of shown orders for the list view. getShowOrderList builds a JSON query of page
 * number and PAGE_SIZE, URL-encodes it and sends it through RequestHelper. Every callback hides
 * the loading indicator only if it was shown, then delivers the parsed list or an error tagged
 * "showOrderList".
 */
package show.presenter

import android.content.Context
import com.zentera.trytry.show.view.IShowOrderListView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.index.bean.ShowOrderListBean
import java.net.URLEncoder
import java.util.HashMap
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class ShowOrderListPresenter (private val context: Context,private val showOrderView: IShowOrderListView){

    /**
     * The presenter keeps no paging state, so the caller picks which page to load.
     */
    fun getShowOrderList(showLoading: Boolean,currentPage:Int) {
        if (showLoading)  showOrderView.showLoading()

        val client = ApiClient.get(context).create(ApiService::class.java)
        val params = HashMap<String,Any>()
        params.put("currentPage",currentPage)
        params.put("pageSize", PAGE_SIZE)
        // For page 3 this yields JSON with currentPage 3 and pageSize 20, encoded into one string
        // argument.
        var ps = URLEncoder.encode(Gson().toJson(params))
        RequestHelper.request(context,client.showOrderList(ps),"showOrderList",false,object : ResponseCallback{
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)  showOrderView.hideLoading()
                if (response?.code == 0 && response != null){
                    // response.data is untyped, so it is serialized again and re-read as
                    // ShowOrderListBean to get a typed object.
                    val showOrderListBean = Gson().fromJson<ShowOrderListBean>(Gson().toJson(response.data),ShowOrderListBean::class.java)
                    this@ShowOrderListPresenter.showOrderView.onShowOrderListSuccess(showOrderListBean.orderShowList)
                }else{
                    this@ShowOrderListPresenter.showOrderView.dataError("showOrderList",response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading)  showOrderView.hideLoading()
                this@ShowOrderListPresenter.showOrderView.dataError("showOrderList",errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading)  showOrderView.hideLoading()
                this@ShowOrderListPresenter.showOrderView.dataError("showOrderList",errMsg)
            }
        })


    }

    companion object{
        /**
         * Orders per page, sent with every list request.
         */
        val PAGE_SIZE= 20
    }
}
