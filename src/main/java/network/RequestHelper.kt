package network

import android.content.Context
import com.renvozo.nortadex.R
import com.zentera.trytry.framework.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Runs a presenter's request in the background and hands the outcome to its callback on the main
 * thread. A request that gets no answer fails with the app's no-network message.
 */
object RequestHelper {

    @JvmStatic
    fun request(context: Context, call: Call<BaseResponse>, callback: ResponseCallback) {
        val noNetwork = context.getString(R.string.common_net_error)
        call.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                if (response.isSuccessful) {
                    callback.onSuccess(response.body())
                } else {
                    callback.onError(response.code(), response.message())
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                callback.onError(if (t is IOException) noNetwork else t.toString())
            }
        })
    }
}
