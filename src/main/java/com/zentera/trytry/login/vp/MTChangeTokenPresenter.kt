/*
 * Refreshes the session token by first handing any token cached in KeyValueStore to the view. It
 * then asks TokenApi for a new token, sending the old token and, when the user id is nonzero, that
 * id encrypted. Results reach the view only through its getTokenSuccess and dataError callbacks.
 * The reply arrives asynchronously through Retrofit's enqueue.
 */
package com.zentera.trytry.login.vp

import android.text.TextUtils
import com.zentera.common.utils.CryptoUtils
import com.zentera.trytry.framework.MTBaseResponse
import com.zentera.trytry.login.bean.MTTokenBean
import com.zentera.trytry.utils.JNIKeyUtils
import com.zentera.trytry.utils.UserSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import api.TokenApi
import network.ApiClient
import storage.KeyValueStore

class MTChangeTokenPresenter(private val view: IMTChangeTokenView) {

    fun changeToken(showLoading: Boolean) {
        val oldToken = UserSession.getToken()
        val uid: Long? = UserSession.getUserId()

        // Gives up only when there is no token and the id is exactly 0. With no token and a null
        // id, the request still goes ahead.
        if (TextUtils.isEmpty(oldToken) && (uid != null && uid == 0L)) {
            view.dataError("changeToken", "")
            return
        }

        // The cached token is reported before the request, so getTokenSuccess can fire twice: once
        // here and once when the reply arrives.
        if (!TextUtils.isEmpty(KeyValueStore.getString("token"))) {
            view.getTokenSuccess(KeyValueStore.getString("token")!!)
        }
        if (showLoading) {
            view.showLoading()
        }
        val tokenApi = ApiClient.getRetrofit().create(TokenApi::class.java)

        // The branch below tests this second read, and the encrypted value uses the same read.
        val uid1: Long? = UserSession.getUserId()
        val call: Call<MTBaseResponse<MTTokenBean>>
        // The encrypted user id is only sent when it is not 0
        if (uid1 != null && uid1 != 0L) {
            call = tokenApi.changeToken(
                    oldToken
                    , CryptoUtils.encrypt(
                    uid1.toString(),
                    JNIKeyUtils.getGiftConfigSign()
            )
            )
        } else {
            call = tokenApi.changeToken(
                    oldToken
                    , null
            )
        }
        call.enqueue(object : Callback<MTBaseResponse<MTTokenBean>> {
            override fun onFailure(call: Call<MTBaseResponse<MTTokenBean>>, t: Throwable) {
                // t.message is nullable in Kotlin and is passed on unchanged.
                view.dataError("changeToken", t.message)
            }

            override fun onResponse(call: Call<MTBaseResponse<MTTokenBean>>, response: Response<MTBaseResponse<MTTokenBean>>) {
                // A null body, as Retrofit gives for non-2xx replies, is reported through
                // dataError.
                if (null != response.body()) {
                    // A reply whose token is null or empty counts as a failure. refreshToken runs
                    // only after the view has received the new token.
                    if (TextUtils.isEmpty(response.body()!!.data.token)) {
                        view.dataError("changeToken", "")
                    } else {
                        view.getTokenSuccess(response.body()!!.data.token)
                        UserSession.refreshToken()
                    }
                } else {
                    view.dataError("changeToken", "")
                }

            }
        })
    }
}
