/*
 * Extends IBaseView with one callback that carries the AddressBean produced by a successful
 * update.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.AddressBean

interface IAddressUpdateView: IBaseView{
    fun addressUpdateSuccess(addressBean: AddressBean)
}
