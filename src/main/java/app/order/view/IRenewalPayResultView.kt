/*
 * Callbacks that report a renewal payment as successful with a message, or as unknown.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IRenewalPayResultView : IBaseView {
    fun paySuccess(msg:String)
    fun payResultUnknown()
}
