/*
 * Loads one page of the points log and passes its text and entries to an IJiFenRecordView.
 * getJiFenRecord packs the page number and a fixed page size into a JSON query string and sends it
 * through RequestHelper under the tag "jiFenRecord". On code 0 it unwraps a JiFenListItemBean into
 * the view's success callback; errors and other codes go to dataError.
 */
package mine.presenter

import android.content.Context
import com.google.gson.Gson
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.mine.bean.JiFenListItemBean
import com.zentera.trytry.mine.view.IJiFenRecordView
import td.ApiClient
import td.ApiService
import td.RequestHelper
import td.ResponseCallback
import java.net.URLEncoder

class JiFenRecordPresenter constructor(private val context: Context, private val jiFenRecordView: IJiFenRecordView) {

    companion object{
        /**
         * Entries per page, sent with every request as pageSize.
         */
        val PAGE_SIZE = 20
    }
    /**
     * currentPage is forwarded unchanged; the caller chooses the page numbering.
     */
    fun getJiFenRecord(showLoading: Boolean,currentPage:Int) {
        if (showLoading) {
            jiFenRecordView.showLoading()
        }
        val params = HashMap<String,Int>()
        params.put("currentPage",currentPage)
        params.put("pageSize",PAGE_SIZE)
        // For page 2 the argument is a JSON object holding currentPage 2 and pageSize 20,
        // URL-encoded by the one-argument URLEncoder.encode, which uses the platform default
        // charset.
        val call = ApiClient.getInstance(context).create(ApiService::class.java).getJiFenRecord(
            URLEncoder.encode(Gson().toJson(params))
        )
        RequestHelper.request(context, call, "jiFenRecord", false, object :ResponseCallback{
            override fun onError(code: Int, errMsg: String) {
                if (showLoading) {
                    jiFenRecordView.hideLoading()
                }
                jiFenRecordView.dataError("jiFenRecord",errMsg)
            }

            override fun onError(errMsg: String) {
                if (showLoading) {
                    jiFenRecordView.hideLoading()
                }
                jiFenRecordView.dataError("jiFenRecord",errMsg)
            }

            override fun onSuccess(response: BaseResponse?) {
                if (showLoading) {
                    jiFenRecordView.hideLoading()
                }
                if(response!=null && response.code==0){
                    // The bean is split so the view receives bonuspointLogText and
                    // bonusPointLogList as separate arguments.
                    val bean = Gson().fromJson<JiFenListItemBean>(Gson().toJson(response.data),JiFenListItemBean::class.java)
                    jiFenRecordView.getJiFenRecordSuccess(bean.bonuspointLogText,bean.bonusPointLogList)
                }else{
                    jiFenRecordView.dataError("jiFenRecord",response?.msg)
                }

            }
        })
    }

}
