/*
 * Extends IBaseView with one callback that reports the resulting open state as an Int, not a
 * Boolean.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IOpenFreePledgeView : IBaseView{
    fun changeSuccess(isOpen: Int)
}
