/*
 * Requests a payment charge for an order and sends the outcome to IPayChargeView. getPayCharge can
 * show a loading indicator, wraps the channel in JSON and sends it with the order number through
 * RequestHelper. Each callback hides the indicator only when it was shown. Every failure or
 * non-success response goes to dataError under the "payCharge" tag.
 */
package presenter

import android.content.Context
import app.order.view.IPayChargeView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.order.bean.ChargeRespBean
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback
import java.net.URLEncoder
import java.util.HashMap

class PayChargePresenter(private val context: Context, private val payView: IPayChargeView) {

    /**
     * @param channel 具体支付方式, account_balance 表示余额
     * @param orderNo 订单号
     */
    fun getPayCharge(showLoading: Boolean, channel: String, orderNo: String) {
        if (showLoading) {
            payView.showLoading()
        }
        val apiService = ApiClient.getInstance(context).create(ApiService::class.java)

        val params = HashMap<String, String>()
        params["channel"] = channel

        // The body is a one-key JSON object. For example, channel "account_balance" becomes
        // {"channel":"account_balance"}, which is URL-encoded before it is sent.
        val json = Gson().toJson(params)

        val call = apiService.payCharge(orderNo, URLEncoder.encode(json))
        RequestHelper.request(context, call, "payCharge", false, object : ResponseCallback {

            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    payView.hideLoading()
                }
                if (response != null && response.code == 0) {
                    // Serializing response.data back to JSON and parsing it again turns it into a
                    // typed ChargeRespBean.
                    val reps = Gson().toJson(response.data)
                    val payChargeBean = Gson().fromJson(reps, ChargeRespBean::class.java)
                    // For the balance channel only needAssociateMobile reaches the view; any other
                    // channel also receives the charge.
                    if ("account_balance" == channel) {
                        payView.showPayCharge(payChargeBean.needAssociateMobile)
                    } else {
                        payView.showPayChargeResult(payChargeBean.charge, payChargeBean.needAssociateMobile)
                    }
                } else {
                    // A null response or any nonzero code ends up here; the message is null when
                    // the response itself is null.
                    payView.dataError("payCharge", response?.msg)
                }
            }

            override fun onFailure(errMsg: String) {
                if (showLoading) {
                    payView.hideLoading()
                }
                payView.dataError("payCharge", errMsg)
            }

            override fun onError(errCode: Int, errMsg: String) {
                if (showLoading) {
                    payView.hideLoading()
                }
                payView.dataError("payCharge", errMsg)
            }
        })
    }
}
