/*
 * Fetches the skin analysis result for an order number and routes it to the view. When showLoading
 * is true, the loading indicator is shown before the call, and each callback hides it first. The
 * closure captures the same flag, so show and hide stay paired. On a code-0 response, the status
 * field in the data picks the branch: 0 or absent calls unknownResult, and any other value calls
 * getResultSuccess with the url field. Non-zero codes, failures and errors go to dataError, tagged
 * skinAnalyzeResult.
 */
package app.skin.vp

import android.content.Context
import app.skin.api.SkinApiService
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import org.json.JSONObject
import network.ApiClient
import network.RequestHelper
import network.ResponseCallback

class SkinAnalyzeResultPresenter (context: Context,view: ISkinAnalyzeResultView) {
    private val mContext = context
    private val mView = view

    fun getSkinAnalyzeResult(showLoading:Boolean,orderNo:String){
        if (showLoading) {
            mView.showLoading()
        }

        val apiService = ApiClient.instance(mContext).create(SkinApiService::class.java)

        val call = apiService.getSkinAnalyzeResult(orderNo)

        RequestHelper.enqueue(mContext, call, object :ResponseCallback{
            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    mView.hideLoading()
                }
                if (response != null && response.code == 0){
                    val jsonStr = Gson().toJson(response.data)
                    val obj = JSONObject(jsonStr)
                    // Status defaults to 0, so data without a status counts as unknown. For
                    // example, {"status":2,"url":"x"} gives getResultSuccess("x").
                    var status = 0
                    if (obj.has("status")) {
                        status = obj.getInt("status")
                    }
                    if (status == 0){
                        mView.unknownResult()
                    }else{
                        // A missing url still counts as success and passes an empty string.
                        var url = ""
                        if (obj.has("url")){
                            url = obj.get("url").toString()
                        }
                        mView.getResultSuccess(url)
                    }

                }else{
                    // The response itself may be null here, so the message passed on can be null.
                    mView.dataError("skinAnalyzeResult",response?.msg)
                }

            }

            override fun onFailure(errMsg: String) {
                if (showLoading) {
                    mView.hideLoading()
                }
                mView.dataError("skinAnalyzeResult",errMsg)
            }

            override fun onError(code: Int, errMsg: String) {
                if (showLoading) {
                    mView.hideLoading()
                }
                mView.dataError("skinAnalyzeResult",errMsg)
            }

        })

    }
}
