/*
 * Extends IBaseView with one callback that receives the added address's Long id.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IAddressAddView: IBaseView{
    fun addressAddSuccess(addressId: Long)
}
