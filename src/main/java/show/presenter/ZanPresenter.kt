/*
 * Sends a zan request for one show order id and reports the outcome to the view. Success passes
 * the server message to onZanSuccess, while a non-zero code, a null response or a transport error
 * goes to dataError tagged "zan".
 */
package show.presenter

import android.content.Context
import com.zentera.trytry.show.view.IZanView
import com.zentera.trytry.framework.BaseResponse
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class ZanPresenter(private val context: Context,private val zanView: IZanView) {

    /**
     * Each callback hides the loading indicator only when showLoading was true, keeping it paired
     * with the showLoading call above.
     */
    fun zan(showLoading: Boolean, showOrderId:Long) {
        if (showLoading)  zanView.showLoading()
        RequestHelper.request(context,ApiClient.get(context).create(ApiService::class.java).zan(showOrderId),"zan",false,object : ResponseCallback{
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)  zanView.hideLoading()
                if (response?.code == 0 && response != null){
                    // The only part of a successful response used is its message text.
                    this@ZanPresenter.zanView.onZanSuccess(response.msg)
                }else{
                    this@ZanPresenter.zanView.dataError("zan",response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading)  zanView.hideLoading()
                this@ZanPresenter.zanView.dataError("zan",errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading)  zanView.hideLoading()
                this@ZanPresenter.zanView.dataError("zan",errMsg)
            }
        })
    }
}
