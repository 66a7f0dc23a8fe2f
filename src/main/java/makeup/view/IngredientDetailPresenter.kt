/*
 * Loads one ingredient's detail for an IngredientDetailView. It builds the Retrofit call and runs
 * it through RequestHelper. On code 0 it converts the untyped data into an IngredientDetailModel
 * before showing it. Any other code, an error or a failure goes to dataError under the
 * makeupIngredientDetail tag. The loading indicator is hidden on every path, but only when this
 * call showed it.
 */
package makeup.view

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.makeup.bean.IngredientDetailModel
import makeup.api.MakeupApiService
import network.ApiClient
import network.RequestHelper
import network.ResponseCallback

class IngredientDetailPresenter(private val context: Context, private val view: IngredientDetailView) {

    fun loadIngredientDetail(showLoading: Boolean, id: String) {
        if (showLoading) {
            view.showLoading()
        }
        val call = ApiClient.getClient(context).create(MakeupApiService::class.java).getIngredientDetail(id)
        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    view.hideLoading()
                }
                if (response != null && response.code == 0) {
                    val resultList = response.data
                    // The data field is untyped, so it is written back to JSON and parsed again to
                    // let Gson map it onto IngredientDetailModel.
                    val resultJson = Gson().toJson(resultList)
                    val result: IngredientDetailModel = Gson().fromJson(resultJson, IngredientDetailModel::class.java)
                    view.showIngredientDetail(result)
                } else {
                    // A null response reaches here too, passing a null message to dataError.
                    view.dataError("makeupIngredientDetail", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("makeupIngredientDetail", errMsg)
            }

            override fun onFailure(code: Int, errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("makeupIngredientDetail", errMsg)
            }
        })
    }

}
