/*
 * Address change outcomes: an error with an optional message, a warning that carries an address
 * id, or success.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IOrderModifyAddressView : IBaseView {
    fun modifyError(msg: String?)
    fun modifyWarn(addressId: Long, msg: String)
    fun modifySuccess()
}
