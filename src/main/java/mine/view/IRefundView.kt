/*
 * Keeps a refund success callback with no arguments apart from refundPart, which carries a String
 * message.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IRefundView: IBaseView{
    fun refundSuccess()
    fun refundPart(msg: String)
}
