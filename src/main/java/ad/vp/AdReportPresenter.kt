/*
 * Sends one ad report to the server, wrapped as a one-element list under the key "list", so a bean
 * serializes as {"list":[{...}]}.
 */
package ad.vp

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.zentera.trytry.ad.AdApiService
import com.zentera.trytry.ad.bean.AdReportBean
import com.zentera.trytry.framework.ApiClient
import com.zentera.trytry.framework.RequestHelper

class AdReportPresenter(private val context: Context) {
    fun reportAd(adReportBean: AdReportBean) {
        // Skipped only when id, key and partner are all empty; any one non-empty field lets the
        // report go out.
        if (TextUtils.isEmpty(adReportBean.id) && TextUtils.isEmpty(adReportBean.key) && TextUtils.isEmpty(adReportBean.partner)) {
            return
        }
        val service = ApiClient.getRetrofit(context).create(AdApiService::class.java)
        val params: HashMap<String, Any> = HashMap()
        val list: ArrayList<AdReportBean> = ArrayList(1)
        list.add(adReportBean)
        params["list"] = list
        val json = Gson().toJson(params)
        val call = service.reportAd(json)
        // No callback is passed, so the result is not observed here.
        RequestHelper.request(context, call, null)
    }
}
