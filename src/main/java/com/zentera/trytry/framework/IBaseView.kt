package com.zentera.trytry.framework

/**
 * What every view contract shares: its presenter shows and hides the loading state around a
 * request and hands a failed request on by the request's name and the server's message.
 */
interface IBaseView {
    fun showLoading()
    fun hideLoading()
    fun dataError(apiName: String, msg: String?)
}
