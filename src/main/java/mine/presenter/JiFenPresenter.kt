/*
 * Fetches the user's points from the server and reports the result to an IJiFenView. getJiFen
 * builds the call through ApiClient and ApiService and hands it to RequestHelper under the tag
 * "jiFen". Each callback routes back to the view: a parsed JiFenBean on success, and dataError for
 * anything else.
 */
package mine.presenter

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.mine.bean.JiFenBean
import com.zentera.trytry.mine.view.IJiFenView
import td.ApiClient
import td.ApiService
import td.RequestHelper
import td.ResponseCallback

class JiFenPresenter constructor(private val context: Context, private val jiFenView: IJiFenView) {

    fun getJiFen(showLoading: Boolean) {
        if (showLoading) {
            jiFenView.showLoading()
        }
        val call = ApiClient.getInstance(context).create(ApiService::class.java).getJiFen()
        RequestHelper.request(context, call, "jiFen", false, object :ResponseCallback{
            override fun onError(code: Int, errMsg: String) {
                // Loading is hidden on each path only when it was shown, so showLoading keeps show
                // and hide paired.
                if (showLoading) {
                    jiFenView.hideLoading()
                }
                jiFenView.dataError("jiFen",errMsg)
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    jiFenView.hideLoading()
                }
                jiFenView.dataError("jiFen",errMsg)
            }

            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    jiFenView.hideLoading()
                }
                // Only code 0 counts as success; a null response or any other code goes to
                // dataError, whose message is null when the response is null.
                if(response!=null && response.code==0){
                    // response.data is serialized back to JSON and parsed again so Gson can turn
                    // the untyped payload into a JiFenBean.
                    val bean = Gson().fromJson<JiFenBean>(Gson().toJson(response.data),JiFenBean::class.java)
                    jiFenView.getJiFenSuccess(bean)
                }else{
                    jiFenView.dataError("jiFen",response?.msg)
                }

            }
        })

    }

}
