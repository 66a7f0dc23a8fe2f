/*
 * Loads the makeup course list for an IMakeupCourseListView. getMakeupCourseList optionally shows
 * a loader and sends the request through RequestHelper. Each callback path hides that loader
 * before passing on either the parsed list or an error tagged "requestReportMakeupCourseList".
 */
package beauty

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.beauty.BeautyApiService
import com.zentera.trytry.beauty.bean.MakeupCourseListModel
import com.zentera.trytry.framework.ApiClient
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.RequestHelper
import com.zentera.trytry.framework.ResponseCallback

class MakeupCoursePresenter(val context: Context, val view: IMakeupCourseListView) {
    fun getMakeupCourseList(showLoading: Boolean) {
        if (showLoading) {
            view.showLoading()
        }
        val beautyService = ApiClient.getRetrofit(context).create(BeautyApiService::class.java)
        val call = beautyService.makeupCourseList()
        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    view.hideLoading()
                }
                // A null response makes the safe call yield null, which is not 0, so it falls to
                // the error branch; inside this branch response is known to be non-null.
                if (response?.code == 0) {
                    // data goes back to JSON and is parsed as MakeupCourseListModel, and only its
                    // list reaches the view.
                    val model = Gson().fromJson<MakeupCourseListModel>(Gson().toJson(response.data), MakeupCourseListModel::class.java)
                    view.getMakeupCourseListSuccess(model.list)
                } else {
                    view.dataError("requestReportMakeupCourseList", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("requestReportMakeupCourseList", errMsg)
            }

            override fun onFailure(code: Int, errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("requestReportMakeupCourseList", errMsg)
            }
        })
    }
}
