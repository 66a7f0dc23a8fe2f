/*
 * Asks the server whether an update is available and reports the result to an IUpdateView. update
 * optionally shows a loading indicator, sends the checkUpdate call through RequestHelper, and
 * hides the indicator in each callback only when it was shown. A successful reply is converted to
 * an UpdateBean; every other outcome reaches dataError tagged "update".
 */
package app.presenter2

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.index.bean.UpdateBean
import app.view2.IUpdateView
import td.ApiClient
import td.ApiService
import td.RequestHelper
import td.ResponseCallback

class UpdatePresenter(context: Context, updateView: IUpdateView) {
    private val context: Context
    private val updateView: IUpdateView
    init {
        this.context = context
        this.updateView = updateView
    }

    fun update(showLoading: Boolean) {
        if (showLoading) {
            updateView.showLoading()
        }
        val api = ApiClient.retrofit(context).create(ApiService::class.java)
        val call = api.checkUpdate()
        RequestHelper.request(context, call, "update", false, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    updateView.hideLoading()
                }
                // Only a non-null response with code 0 produces an UpdateBean; a null response
                // gives dataError a null message.
                if (response != null && response.code == 0) {
                    // The untyped data is turned back into JSON and then parsed into UpdateBean.
                    val updateBean = Gson().fromJson(Gson().toJson(response.data), UpdateBean::class.java)
                    updateView.success(updateBean)
                } else {
                    updateView.dataError("update", response?.msg)
                }
            }

            override fun onFailure(errMsg: String) {
                if (showLoading) {
                    updateView.hideLoading()
                }
                updateView.dataError("update", errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading) {
                    updateView.hideLoading()
                }
                updateView.dataError("update", errMsg)
            }
        })
    }
}
