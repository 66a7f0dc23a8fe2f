/*
 * Extends IBaseView with a logout callback whose message may be null, so implementers must handle
 * its absence.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface ILogoutView:IBaseView {
    fun logoutSuccess(msg:String?)
}
