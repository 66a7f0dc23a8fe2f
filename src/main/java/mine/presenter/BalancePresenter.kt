/*
 * Requests one page of bill records and passes the outcome to an IBalanceView. getBillList puts
 * the caller's page number and the fixed PAGE_SIZE into a JSON object, URL-encodes it and hands
 * the resulting call to RequestHelper under the tag "balance". A success callback with code 0 is
 * turned into a BillListBean for getBillListSuccess. A null response, a non-zero code, a failure
 * or an error all go to dataError with that same tag. The loading indicator is hidden in every
 * callback only when the caller asked for it to be shown.
 */
package mine.presenter

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.net.ApiClient
import com.zentera.trytry.framework.net.ApiService
import com.zentera.trytry.framework.net.RequestHelper
import com.zentera.trytry.framework.net.ResponseCallback
import com.zentera.trytry.mine.bean.BillListBean
import mine.view.IBalanceView
import retrofit2.Call
import java.net.URLEncoder
import java.util.HashMap

class BalancePresenter(private val context: Context,
                       private val balanceView: IBalanceView) {

    companion object {
        /**
         * Sent as pageSize on every request, so only the page number varies between calls.
         */
        val PAGE_SIZE = 20
    }

    fun getBillList(showLoading: Boolean, currentPage: Int) {
        // The same showLoading flag gates hideLoading in each callback, which keeps show and hide
        // paired.
        if (showLoading)
            balanceView.showLoading()
        val apiService = ApiClient.create(context).create(ApiService::class.java)

        val map: MutableMap<String, Any> = HashMap()
        map["currentPage"] = currentPage
        map["pageSize"] = PAGE_SIZE

        // For page 2 the JSON holds currentPage 2 and pageSize 20, and its braces, quotes, colons
        // and commas are percent-escaped before being sent as a single parameter.
        val param = URLEncoder.encode(Gson().toJson(map))
        val call: Call<BaseResponse> = apiService.getBalance(param)

        RequestHelper.request(context, call, "balance", false, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)
                    balanceView.hideLoading()
                if (response != null && response.code == 0) {
                    // response.data is written back to JSON text and parsed again as the concrete
                    // bean type.
                    val data = Gson().toJson(response.data)
                    val billInfo: BillListBean = Gson().fromJson(data, BillListBean::class.java)
                    balanceView.getBillListSuccess(billInfo)
                } else {
                    // msg is null here when the response itself was null.
                    balanceView.dataError("balance", response?.msg)
                }
            }
            override fun onFailure(errMsg: String) {
                if (showLoading)
                    balanceView.hideLoading()
                balanceView.dataError("balance", errMsg)

            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading)
                    balanceView.hideLoading()
                balanceView.dataError("balance", errMsg)

            }
        })
    }

}
