/*
 * Extends IBaseView with one callback that receives the obtained token as a String.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IAuthTokenView:IBaseView {

    fun getTokenSuccess(token: String)
}
