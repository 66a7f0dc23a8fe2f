package network

import android.content.Context

/**
 * The presenters' services, made on the app's Retrofit client (core ApiClient: the selected host,
 * its interceptors, cache and Gson).
 */
object ApiClient {

    @JvmStatic
    fun getInstance(context: Context): ApiClient = this

    fun <T> createService(service: Class<T>): T =
            com.renvozo.nortadex.core.http.ApiClient.getRetrofit().create(service)
}
