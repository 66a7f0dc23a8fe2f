/*
 * Declares screen callbacks for a payment result that succeeded or is unknown.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface PayResultView : IBaseView{

    fun showPayResultSuccess()

    fun showPayResultUnknown()
}
