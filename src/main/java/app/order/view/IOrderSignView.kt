/*
 * Callback that reports a successful sign request along with its message text.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IOrderSignView : IBaseView {
    fun signSuccess(msg: String)
}
