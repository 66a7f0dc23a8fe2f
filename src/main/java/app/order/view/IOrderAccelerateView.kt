/*
 * Callback that reports a successful accelerate request together with a message string.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IOrderAccelerateView : IBaseView {
    fun accelerateSuccess(msg: String)
}
