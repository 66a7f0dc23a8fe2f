/*
 * Extends IBaseView with one callback that hands over a fetched ArrayList of AddressBean entries.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.AddressBean

interface IAddressListView: IBaseView{
    fun getAddressListSuccess(addressList: ArrayList<AddressBean>)
}
