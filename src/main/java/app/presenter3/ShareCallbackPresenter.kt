/*
 * Reports a share action for one SKU to the server and passes the result to an IShareCallbackView.
 * share may show loading, builds a JSON body, creates the call through ApiClient and ApiService,
 * and hands it to RequestHelper with a callback. Each callback path first hides loading under the
 * same flag. It then calls shareCallback when the response code is zero, or dataError tagged
 * "shareCallback" otherwise.
 */
package app.presenter3

import android.content.Context
import app.view3.IShareCallbackView
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import network.ApiClient
import network.ApiService
import network.RequestHelper
import network.ResponseCallback

class ShareCallbackPresenter(context: Context, shareCallback: IShareCallbackView) {

    private val context: Context = context
    private val view: IShareCallbackView = shareCallback

    /**
     * isShowLoading controls both showLoading here and every hideLoading below, so a false value
     * never touches the loading indicator.
     */
    fun share(isShowLoading: Boolean, skuId: String, uuid: String, shareChannel: String) {
        isShowLoading.apply {
            if (this) {
                view.showLoading()
            }
        }

        val map = HashMap<String, String?>()
        map["uuid"] = uuid
        map["actionType"] = shareChannel

        // The body is one JSON string with keys uuid and actionType; for example, uuid u1 and
        // channel wx give an object holding "uuid":"u1" and "actionType":"wx".
        val call = ApiClient.getInstance(context).create(ApiService::class.java).shareCallback(skuId, Gson().toJson(map))

        RequestHelper.request(context, call, object : ResponseCallback {

            override fun onSuccess(response: BaseResponse?) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                // A null response or any nonzero code counts as failure; msg is then null when
                // response itself is null.
                if (response != null && response.code == 0) {
                    view.shareCallback()
                } else {
                    view.dataError("shareCallback", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                view.dataError("shareCallback", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                isShowLoading.apply {
                    if (this) {
                        view.hideLoading()
                    }
                }
                view.dataError("shareCallback", errMsg)
            }
        })
    }
}
