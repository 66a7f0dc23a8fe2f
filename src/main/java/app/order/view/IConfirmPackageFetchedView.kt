/*
 * Callback a view implements to learn that an order status change succeeded.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IConfirmPackageFetchedView : IBaseView {
    fun changeOrderStatusSuccess()
}
