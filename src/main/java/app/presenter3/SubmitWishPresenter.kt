/*
 * Submits a wish (price and comment) for one SKU and reports the outcome to an IWishSubmitView.
 * submitWish may show loading, serializes the two fields into a JSON body, and sends the call
 * through RequestHelper. Every callback first hides loading when isShowLoading is true. A zero
 * response code leads to submitWishSuccess with the server message; any other result goes to
 * dataError tagged "submitWish".
 */
package app.presenter3

import android.content.Context
import app.view3.IWishSubmitView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class SubmitWishPresenter(context: Context, wishView: IWishSubmitView) {

    private val context: Context = context
    private val view: IWishSubmitView = wishView

    fun submitWish(isShowLoading: Boolean, skuId: String, price: String, comment: String) {
        isShowLoading.apply {
            if (this) {
                view.showLoading()
            }
        }
        // price and comment go into the JSON body, while skuId is passed to submitWish as its own
        // argument.
        val map = HashMap<String, String?>()
        map["price"] = price
        map["comment"] = comment
        val call = ApiClient.getInstance(context).create(ApiService::class.java).submitWish(skuId, Gson().toJson(map))

        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                // Only code 0 counts as success, and the server's msg is passed through to the
                // view unchanged.
                if (response != null && response.code == 0) {
                    view.submitWishSuccess(response.msg)
                } else {
                    view.dataError("submitWish", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                view.dataError("submitWish", errMsg)
            }
            // The numeric code is ignored; both error overloads report only errMsg under the
            // submitWish tag.
            override fun onError(code: Int, errMsg: String) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                view.dataError("submitWish", errMsg)
            }
        })
    }
}
