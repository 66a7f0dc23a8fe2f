/*
 * Asks the server to send an authorization code for account logoff and reports the outcome to an
 * ILogoffAuthCodeView. sendAuthCode sends the request through RequestHelper under the tag
 * "logoffAuthCode". Success needs only response code 0 and carries no payload, so the view just
 * gets sendAuthCodeSuccess.
 */
package mine.presenter

import android.content.Context
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.mine.view.ILogoffAuthCodeView
import td.ApiClient
import td.ApiService
import td.RequestHelper
import td.ResponseCallback

class LogoffAuthPresenter constructor(private val context: Context, private val logoffView: ILogoffAuthCodeView) {

    fun sendAuthCode(showLoading: Boolean){
        if(showLoading){
            logoffView.showLoading()
        }
        val call = ApiClient.getInstance(context).create(ApiService :: class.java).sendLogoffAuthCode()
        // Unlike the points presenters, this calls the RequestHelper.request overload without the
        // extra boolean argument.
        RequestHelper.request(context,call,"logoffAuthCode",object :ResponseCallback{
            override fun onError(code: Int, errMsg: String) {
                if(showLoading){
                    logoffView.hideLoading()
                }
                logoffView.dataError("logoffAuthCode",errMsg)
            }

            override fun onError(errMsg: String) {
                if(showLoading){
                    logoffView.hideLoading()
                }
                logoffView.dataError("logoffAuthCode",errMsg)
            }

            override fun onSuccess(response: BaseResponse?) {
                if(showLoading){
                    logoffView.hideLoading()
                }
                // A null response or a nonzero code goes to dataError, with a null message when
                // the response is null.
                if(response!=null && response.code==0){
                    logoffView.sendAuthCodeSuccess()
                }else{
                    logoffView.dataError("logoffAuthCode",response?.msg)
                }
            }
        })
    }
}
