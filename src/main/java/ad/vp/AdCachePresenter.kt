/*
 * Fetches the ad cache list from the server and warms Glide's disk cache with each entry's image,
 * so later displays can load from disk. getAdCache builds the service from ApiClient and hands the
 * call to RequestHelper, and the callback does the work. Errors, failures and non-zero codes end
 * with nothing preloaded.
 */
package ad.vp

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.zentera.trytry.ad.AdApiService
import com.zentera.trytry.ad.bean.AdCacheModel
import com.zentera.trytry.ad.bean.AdSSPBean
import com.zentera.trytry.framework.ApiClient
import com.zentera.trytry.framework.BaseResponse
import com.zentera.trytry.framework.RequestHelper
import com.zentera.trytry.framework.ResponseCallback

class AdCachePresenter(private val context: Context) {

    fun getAdCache() {
        val service = ApiClient.getRetrofit(context).create(AdApiService::class.java)
        val call = service.adCache()
        RequestHelper.request(context, call, object : ResponseCallback {
            override fun onSuccess(response: BaseResponse?) {
                if (response != null && response.code == 0) {
                    // The untyped data is written back to JSON and parsed again as AdCacheModel to
                    // get a typed object.
                    val model = Gson().fromJson<AdCacheModel>(Gson().toJson(response.data), AdCacheModel::class.java)
                    // 预加载广告图片到磁盘缓存
                    val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    for (cacheBean: AdSSPBean in model.list) {
                        // The application context keeps the preload off any screen's lifecycle,
                        // and DATA keeps the original downloaded bytes.
                        Glide.with(context.applicationContext).load(cacheBean.imgUrl).apply(requestOptions).preload()
                    }
                }
            }

            override fun onError(errMsg: String) {
            }

            override fun onFailure(code: Int, errMsg: String) {
            }

        })
    }
}
