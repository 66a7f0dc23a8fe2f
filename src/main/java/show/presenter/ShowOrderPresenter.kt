/*
 * Submits a show entry for an order, with text and file names, and reports the result to the view.
 * showOrder packs the fields into a JSON map and sends it through RequestHelper. The callback
 * sends server code 0 to the share data, code 1 to onHasSubmit and everything else to dataError
 * tagged "showOrder". In each path the loading indicator is hidden first, only if it was shown.
 */
package show.presenter

import android.content.Context
import com.zentera.trytry.show.view.IShowOrderView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.show.bean.ShowSuccessBeanResp
import java.util.ArrayList
import java.util.HashMap
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class ShowOrderPresenter(private val context: Context,private val showOrderView: IShowOrderView) {

    fun showOrder(showLoading: Boolean,orderNo:String, content:String,fileNames:ArrayList<String>) {
        if (showLoading)  showOrderView.showLoading()
        var map = HashMap<String,Any>()
        map.put("orderId",orderNo)
        map.put("content",content)
        map.put("fileNames",fileNames)
        var apiService = ApiClient.get(context).create(ApiService::class.java)
        // The JSON is passed as is, without URL encoding.
        var param = Gson().toJson(map)
        RequestHelper.request(context,apiService.showOrder(param),object : ResponseCallback{
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)  showOrderView.hideLoading()
                if (response?.code == 0 && response != null){
                    val showOrderBeanResp = Gson().fromJson<ShowSuccessBeanResp>(Gson().toJson(response.data),ShowSuccessBeanResp::class.java)
                    this@ShowOrderPresenter.showOrderView.onShowOrderSuccess(showOrderBeanResp.shareData)
                }else if (response?.code == 1 && response != null){
                    this@ShowOrderPresenter.showOrderView.onHasSubmit(response.msg)
                }else{
                    // Null responses land here too, so the message passed may be null.
                    this@ShowOrderPresenter.showOrderView.dataError("showOrder",response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading)  showOrderView.hideLoading()
                this@ShowOrderPresenter.showOrderView.dataError("showOrder",errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading)  showOrderView.hideLoading()
                this@ShowOrderPresenter.showOrderView.dataError("showOrder",errMsg)
            }
        })
    }
}
