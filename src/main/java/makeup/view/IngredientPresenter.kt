/*
 * Loads the ingredient data for a SKU and gives an IngredientModel to an IngredientView. Without
 * isSuit it calls the plain endpoint. Otherwise it puts isSuit into the data query. A code 0
 * response is parsed through a Gson round trip. Anything else goes to dataError tagged
 * makeupIngredient, and loading is hidden only if it was shown.
 */
package makeup.view

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.makeup.bean.IngredientModel
import makeup.api.MakeupApiService
import network.ApiClient
import network.RequestHelper
import network.ResponseCallback
import java.net.URLEncoder

class IngredientPresenter(private val context: Context, private val view: IngredientView) {

    fun loadIngredient(showLoading: Boolean, skuId: String, isSuit: String?) {
        if (showLoading) {
            view.showLoading()
        }
        val service = ApiClient.getClient(context).create(MakeupApiService::class.java)
        // TextUtils.isEmpty treats null and "" alike, so either one sends no data query.
        val call = if (TextUtils.isEmpty(isSuit)) {
            service.getIngredients(skuId)
        } else {
            // isSuit is sent as URL-encoded JSON in the "data" query
            val queryDataMap: MutableMap<String, Int> = HashMap()
            // isSuit must be an integer string or parseInt throws before any request; "1" becomes
            // {"isSuit":1}, then %7B%22isSuit%22%3A1%7D after encoding.
            queryDataMap["isSuit"] = Integer.parseInt(isSuit!!)
            val queryData: String = URLEncoder.encode(Gson().toJson(queryDataMap), "UTF-8")
            service.getIngredients(skuId, queryData)
        }
        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    view.hideLoading()
                }
                if (response != null && response.code == 0) {
                    val resultList = response.data
                    val resultJson = Gson().toJson(resultList)
                    val result: IngredientModel = Gson().fromJson(resultJson, IngredientModel::class.java)
                    view.showIngredient(result)
                } else {
                    view.dataError("makeupIngredient", response?.msg)
                }
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("makeupIngredient", errMsg)
            }

            override fun onFailure(code: Int, errMsg: String) {
                if (showLoading) {
                    view.hideLoading()
                }
                view.dataError("makeupIngredient", errMsg)
            }
        })
    }

}
