/*
 * Callback that passes the view three tip strings: bindCardTip, authTip and riskPrompt.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IOrderCancelTipView : IBaseView {
    fun freePledgeTip(bindCardTip: String, authTip: String, riskPrompt: String)
}
