/*
 * Callback a view implements to learn that a send confirmation succeeded.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IConfirmSendView : IBaseView {
    fun confirmSendSuccess()
}
