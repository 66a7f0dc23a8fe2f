/*
 * Runs two lookups for an IBankView: identifying the bank behind a card number and listing the
 * supported banks. Each method obtains an ApiService, passes its call to RequestHelper under its
 * own tag and handles success, failure and error callbacks. A response with code 0 is converted
 * into a bean, and any other outcome goes to dataError with that method's tag. The card lookup has
 * a third outcome, showNoCardInfo, for a valid response without card data. Loading is shown and
 * hidden only when the caller passes showLoading true.
 */
package mine.presenter

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.net.ApiClient
import com.zentera.trytry.framework.net.ApiService
import com.zentera.trytry.framework.net.RequestHelper
import com.zentera.trytry.framework.net.ResponseCallback
import com.zentera.trytry.mine.bean.BankCardInfoResp
import com.zentera.trytry.mine.bean.BankListBean
import mine.view.IBankView
import retrofit2.Call

class BankPresenter(private val context: Context, private val bankView: IBankView) {

    /**
     * cardNo goes to the API as it is, with no JSON wrapping or URL encoding.
     */
    fun getBankByCard(showLoading: Boolean, cardNo: String) {
        if (showLoading)
            bankView.showLoading()
        // The service is obtained on each call; the presenter keeps only the context and the view
        // as fields.
        val apiService = ApiClient.create(context).create(ApiService::class.java)
        val call: Call<BaseResponse> = apiService.getBankByCard(cardNo)

        RequestHelper.request(context, call, "bankCardInfo", false, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)
                    bankView.hideLoading()
                if (response != null && response.code == 0) {
                    val data = Gson().toJson(response.data)
                    val bankCardInfoResp : BankCardInfoResp = Gson().fromJson(data, BankCardInfoResp::class.java)
                    val cardInfo = bankCardInfoResp.cardInfo
                    // Code 0 with no cardInfo is not treated as an error: the view gets
                    // showNoCardInfo instead of dataError.
                    if (cardInfo == null)
                        bankView.showNoCardInfo()
                    else
                        bankView.showBankCardInfo(cardInfo)
                } else {
                    // Covers a null response or a non-zero code; msg is null when the response is
                    // null.
                    bankView.dataError("bankCardInfo", response?.msg)
                }
            }

            override fun onFailure(errMsg: String) {
                if (showLoading)
                    bankView.hideLoading()
                bankView.dataError("bankCardInfo", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading)
                    bankView.hideLoading()
                bankView.dataError("bankCardInfo", errMsg)
            }
        })
    }

    /**
     * Takes no request parameters; the only input is whether to show loading.
     */
    fun getSupportBankList(showLoading: Boolean) {
        if (showLoading)
            bankView.showLoading()
        val apiService = ApiClient.create(context).create(ApiService::class.java)
        val call: Call<BaseResponse> = apiService.getSupportBankList()

        RequestHelper.request(context, call, "bankList", false, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)
                    bankView.hideLoading()
                if (response != null && response.code == 0) {
                    val data = Gson().toJson(response.data)
                    val bankListBean : BankListBean = Gson().fromJson(data, BankListBean::class.java)
                    // Only the bankList field of the parsed bean reaches the view.
                    bankView.showBankList(bankListBean.bankList)
                } else {
                    bankView.dataError("bankList", response?.msg)
                }
            }

            override fun onFailure(errMsg: String) {
                if (showLoading)
                    bankView.hideLoading()
                bankView.dataError("bankList", errMsg)
            }

            // The error code is not used, so this path ends exactly like onFailure.
            override fun onError(code: Int, errMsg: String) {
                if (showLoading)
                    bankView.hideLoading()
                bankView.dataError("bankList", errMsg)
            }
        })
    }

}
