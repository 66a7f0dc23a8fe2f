/*
 * Reports a group red bag share: reportShare builds the argument-free DiscoverApi call and passes
 * it to RequestHelper with null.
 */
package vp

import android.content.Context
import api.DiscoverApi
import network.ApiClient
import network.RequestHelper

class GroupRedBagShareReportPresenter(private val context: Context) {

    fun reportShare() {
        val api = ApiClient.getInstance(context).create(DiscoverApi::class.java)
        val call = api.reportGroupRedBagShare()
        RequestHelper.execute(context, call, null)
    }

}
