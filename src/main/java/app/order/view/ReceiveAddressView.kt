/*
 * Declares the screen callback that receives the current shipping address to display.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.AddressBean

interface ReceiveAddressView : IBaseView {

    fun showReceiveAddress(currentShippingAddressInfo: AddressBean)
}
