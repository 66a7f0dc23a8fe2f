/*
 * View callback with two outcomes: success delivers a ShowSuccessBean, and hasSubmit receives a
 * message string.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.show.bean.ShowSuccessBean

interface IShowOrderView : IBaseView {
    fun showOrderSuccess(showOrderBean: ShowSuccessBean)
    fun hasSubmit(msg: String)
}
