/*
 * Requests an H5 report link for a picture URL and passes the outcome to the view. getH5Report
 * sends the URL as a JSON string, enqueues the call through RequestHelper, and on code 0 reads
 * reportLink from the response data. Every other path ends in getH5ReportError: a non-zero or null
 * response, a missing or malformed reportLink, a failure or an error. Each path calls exactly one
 * of the two view methods.
 */
package app.skin.vp

import android.content.Context
import app.skin.api.SkinApiService
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import org.json.JSONException
import org.json.JSONObject
import network.ApiClient
import network.RequestHelper
import network.ResponseCallback

class SkinAnalyzeH5ReportPresenter(context: Context,view: ISkinAnalyzeH5ReportView) {

    private val mContext = context
    private val mView = view

    fun getH5Report(picUrl:String){
        val apiService = ApiClient.instance(mContext).create(SkinApiService::class.java)

        val map = HashMap<String,Any>()
        map["picUrl"] = picUrl

        // The API takes its parameters as one JSON string, for example {"picUrl":"a.jpg"}.
        val json = Gson().toJson(map)

        val call = apiService.getH5Report(json)

        RequestHelper.enqueue(mContext, call, object : ResponseCallback{
            override fun onSuccess(response: BaseResponse?) {
                // Only code 0 reaches the success callback; any other code reports an error.
                if (response != null && response.code == 0){
                    try {
                        // The data is serialized back to JSON text so that org.json can read it. A
                        // missing reportLink makes getString throw JSONException, which lands in
                        // the error branch.
                        val jsonStr = Gson().toJson(response.data)
                        val obj = JSONObject(jsonStr)
                        mView.getH5ReportSuccess(obj.getString("reportLink"))
                    } catch (e: JSONException) {
                        mView.getH5ReportError()
                    }
                } else {
                    mView.getH5ReportError()
                }
            }

            override fun onFailure(errMsg: String) {
                mView.getH5ReportError()
            }

            override fun onError(code: Int, errMsg: String) {
                mView.getH5ReportError()
            }

        })
    }


}
