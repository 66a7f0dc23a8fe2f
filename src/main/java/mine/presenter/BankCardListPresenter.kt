/*
 * Fetches a list of bank cards, optionally filtered by card type, and passes the list and four tip
 * texts to an IBankCardListView. getBankCardList picks the call from cardType, gives it to
 * RequestHelper under the tag "myBankCard" and reacts in one of three callbacks. A response with
 * code 0 is converted into a BankCardListBean. Any other outcome ends in dataError with the same
 * tag. The loading indicator is shown before the request and hidden in each callback only when
 * showLoading is true.
 */
package mine.presenter

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.net.ApiClient
import com.zentera.trytry.framework.net.ApiService
import com.zentera.trytry.framework.net.RequestHelper
import com.zentera.trytry.framework.net.ResponseCallback
import com.zentera.trytry.mine.bean.BankCardListBean
import mine.view.IBankCardListView
import retrofit2.Call
import java.net.URLEncoder
import java.util.HashMap

class BankCardListPresenter(private val context: Context,
                            private val cardListView: IBankCardListView) {

    fun getBankCardList(showLoading: Boolean, cardType: Int) {
        if (showLoading)
            cardListView.showLoading()
        val apiService = ApiClient.create(context).create(ApiService::class.java)

        // A card type of -1 requests the list without a filter
        val call: Call<BaseResponse> =
                when (cardType) {
                    -1 -> apiService.getBankCardList(null)
                    else -> {
                        // For cardType 2 the parameter is the URL-encoded form of a JSON object
                        // holding cardType 2; for -1 no object is built at all.
                        val map: MutableMap<String, Any> = HashMap()
                        map["cardType"] = cardType
                        val param = URLEncoder.encode(Gson().toJson(map))
                        apiService.getBankCardList(param)
                    }
                }

        // The tag "myBankCard" is repeated in every dataError call below.
        RequestHelper.request(context, call, "myBankCard", false, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading)
                    cardListView.hideLoading()
                if (response != null && response.code == 0) {
                    val data = Gson().toJson(response.data)
                    val cardListRes: BankCardListBean = Gson().fromJson(data, BankCardListBean::class.java)
                    // On one successful response the view gets the list first and then the tips,
                    // all taken from the same bean.
                    cardListView.showBankCardList(cardListRes.list)
                    cardListView.showTips(
                            cardListRes.noBankCardTips,
                            cardListRes.withdrawConfirmTips,
                            cardListRes.withdrawTips,
                            cardListRes.addBankCardTips)
                } else {
                    // Reached for a null response or any non-zero code; msg is null when the
                    // response is null.
                    cardListView.dataError("myBankCard", response?.msg)
                }
            }

            override fun onFailure(errMsg: String) {
                if (showLoading)
                    cardListView.hideLoading()
                cardListView.dataError("myBankCard", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading)
                    cardListView.hideLoading()
                cardListView.dataError("myBankCard", errMsg)
            }
        })
    }

}
