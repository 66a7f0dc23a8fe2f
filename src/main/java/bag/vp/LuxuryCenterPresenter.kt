/*
 * Loads the luxury center data for an ILuxuryCenterView. getLuxuryCenter optionally shows a loader
 * and sends the request through RequestHelper. Every callback path hides the loader again before
 * reporting either the parsed model or an error tagged "luxuryCenter".
 */
package bag.vp

import android.content.Context
import com.google.gson.Gson
import bag.LuxuryApiService
import com.zentera.trytry.bag.bean.LuxuryCenterModel
import com.zentera.trytry.framework.ApiClient
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.RequestHelper
import com.zentera.trytry.framework.ResponseCallback

class LuxuryCenterPresenter(private val context: Context, private val view: ILuxuryCenterView) {
    fun getLuxuryCenter(showLoading: Boolean) {
        if (showLoading) {
            view.showLoading()
        }
        val luxuryApi = ApiClient.getRetrofit(context).create(LuxuryApiService::class.java)
        val call = luxuryApi.luxuryCenter()
        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                // Hidden only when it was shown, so a silent refresh with showLoading false never
                // touches the loader.
                if (showLoading) {
                    view.hideLoading()
                }
                if (response != null && response.code == 0) {
                    val centerModel = Gson().fromJson<LuxuryCenterModel>(Gson().toJson(response.data), LuxuryCenterModel::class.java)
                    view.getLuxuryCenterSuccess(centerModel)
                } else {
                    // Reached on a null response or any non-zero code, and msg may then be null.
                    view.dataError("luxuryCenter", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("luxuryCenter", errMsg)
            }

            // onError and onFailure are handled the same way, and the code is not passed on.
            override fun onFailure(code: Int, errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("luxuryCenter", errMsg)
            }

        })
    }
}
