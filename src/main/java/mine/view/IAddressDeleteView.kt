/*
 * Extends IBaseView with one callback, taking no arguments, that signals a deletion succeeded.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IAddressDeleteView: IBaseView{
    fun addressDeleteSuccess()
}
