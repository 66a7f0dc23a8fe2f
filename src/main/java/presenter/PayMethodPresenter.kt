/*
 * Loads the payment methods available for one order and hands them to IPayMethodView. getPayMethod
 * can show a loading indicator and runs the order's call through RequestHelper under the
 * "payMethod" tag. Each callback hides the indicator only when it was shown, and every non-success
 * outcome goes to dataError with that same tag.
 */
package presenter

import android.content.Context
import app.order.view.IPayMethodView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.order.bean.PayMethodsBean
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class PayMethodPresenter(private val context: Context, private val payMethodView: IPayMethodView) {

    /**
     * @param orderNo 订单号
     */
    fun getPayMethod(showLoading: Boolean, orderNo: String) {
        if (showLoading) {
            payMethodView.showLoading()
        }
        val apiService = ApiClient.getInstance(context).create(ApiService::class.java)
        val call = apiService.getPayMethods(orderNo)
        RequestHelper.request(context, call, "payMethod", object : ResponseCallback {

            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    payMethodView.hideLoading()
                }
                // Only code 0 counts as success; a null response or any other code falls through
                // to dataError, with a possibly null message.
                if (response != null && response.code == 0) {
                    // Serializing response.data back to JSON and parsing it again yields a
                    // PayMethodsBean, whose paymentMethods are passed on.
                    val reps = Gson().toJson(response.data)
                    val payMethodsBean = Gson().fromJson(reps, PayMethodsBean::class.java)
                    payMethodView.showPayMethods(payMethodsBean.paymentMethods)
                } else {
                    payMethodView.dataError("payMethod", response?.msg)
                }
            }

            override fun onFailure(errMsg: String) {
                if (showLoading) {
                    payMethodView.hideLoading()
                }
                payMethodView.dataError("payMethod", errMsg)
            }

            // errCode is not forwarded; as in onFailure, only the message reaches the view.
            override fun onError(errCode: Int, errMsg: String) {
                if (showLoading) {
                    payMethodView.hideLoading()
                }
                payMethodView.dataError("payMethod", errMsg)
            }
        })
    }
}
