/*
 * Loads the skin report overview for an IReportOverviewView. getReportOverview optionally shows a
 * loader and requests the overview through RequestHelper. It hides the loader on every path before
 * routing the outcome: a parsed model, a no-report signal, or an error tagged
 * "requestReportOverview".
 */
package beauty

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.beauty.BeautyApiService
import com.zentera.trytry.beauty.bean.SkinReportOverviewModel
import com.zentera.trytry.framework.ApiClient
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.RequestHelper
import com.zentera.trytry.framework.ResponseCallback

class ReportOverviewPresenter(val context: Context, val view: IReportOverviewView) {

    fun getReportOverview(showLoading: Boolean) {
        if (showLoading) {
            view.showLoading()
        }
        val beautyService = ApiClient.getRetrofit(context).create(BeautyApiService::class.java)
        val call = beautyService.reportOverview()
        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    view.hideLoading()
                }
                // There are three outcomes by code: 0 delivers the model, 400 calls noReport
                // instead of an error, and anything else, including a null response, goes to
                // dataError.
                when (response?.code) {
                    0 -> {
                        // The untyped data is re-serialized and parsed as SkinReportOverviewModel.
                        val model = Gson().fromJson<SkinReportOverviewModel>(Gson().toJson(response.data), SkinReportOverviewModel::class.java)
                        view.getReportOverviewSuccess(model)
                    }
                    400 -> {
                        view.noReport()
                    }
                    else -> {
                        view.dataError("requestReportOverview", response?.msg)
                    }
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("requestReportOverview", errMsg)
            }

            // The failure and error callbacks end the same way, and the code is dropped.
            override fun onFailure(code: Int, errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("requestReportOverview", errMsg)
            }
        })
    }
}
