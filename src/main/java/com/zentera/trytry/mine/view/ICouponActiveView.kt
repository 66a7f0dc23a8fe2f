/*
 * Declares success and failure callbacks for activation, each passing a message.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView

interface ICouponActiveView : IBaseView {

    fun activeSuccess(msg: String)

    fun activeFailure(msg: String)
}
