/*
 * Declares the screen callbacks for showing a pay charge and its result.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface PayChargeView : IBaseView {

    fun showPayCharge(needAssociateMobile: String)

    fun showPayChargeResult(chargeStr: String, needAssociateMobile: String)

}
